package norrevex.norrevex.Fragment.Main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.Activity.MePage.HideImageActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Activity.MePage.MeAccountActivity;
import norrevex.norrevex.Activity.MePage.MeCourseActivity;
import norrevex.norrevex.Activity.MePage.MeMessageActivity;
import norrevex.norrevex.Activity.MePage.MePageRun;
import norrevex.norrevex.Activity.MePage.MyOrderActivity;
import norrevex.norrevex.Activity.MePage.SystemSetActivity;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.Entity.LoginPageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import static org.junit.Assert.assertEquals;

/** The "me" tab: its ways in, logged out and logged in, and the unread badge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeFragmentTest extends MePageRun {

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Logged out, these four rows lead to login. Downloads and settings open without it.
     */
    @Test
    public void loggedOutRowsAskForLoginButDownloadsAndSettingsOpen() throws Exception {
        MainActivity main = meTab();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
        for (int row : new int[]{R.id.iv_me_head, R.id.rl_me_course, R.id.rl_me_account, R.id.rl_me_message}) {
            assertEquals(LoginPageActivity.class.getName(), screen(tap(main, row)));
        }
        assertEquals(DownloadActivity.class.getName(), screen(tap(main, R.id.rl_me_download)));
        assertEquals(SystemSetActivity.class.getName(), screen(tap(main, R.id.rl_me_set)));
    }

    @Test
    public void loggedInShowsUserAndOpensEachScreen() throws Exception {
        logIn(1, "Alice");
        MainActivity main = meTab();
        TextView badge = (TextView) main.findViewById(R.id.tv_me_num);
        // User 1 has two unread letters.
        assertEquals("2", badge.getText().toString());
        Intent intent = tap(main, R.id.tv_me_name);
        assertEquals(HideImageActivity.class.getName(), screen(intent));
        // The user record travels as a serializable extra under "hideImage".
        LoginPageEntity.EntityBean.UserBean user = (LoginPageEntity.EntityBean.UserBean) intent.getSerializableExtra("hideImage");
        assertEquals("alice@example.com", user.getEmail());
        assertEquals("/images/avatar/1.png", user.getPicImg());
        intent = tap(main, R.id.rl_me_course);
        // The screen and the mecourse extra are compared as one string: 1 for courses, 2 for live.
        // A missing extra would read 0.
        assertEquals(MeCourseActivity.class.getName() + 1, screen(intent) + intent.getIntExtra("mecourse", 0));
        intent = tap(main, R.id.rl_me_live);
        assertEquals(MeCourseActivity.class.getName() + 2, screen(intent) + intent.getIntExtra("mecourse", 0));
        assertEquals(MyOrderActivity.class.getName(), screen(tap(main, R.id.rl_me_order)));
        assertEquals(MeAccountActivity.class.getName(), screen(tap(main, R.id.rl_me_account)));

        // the messages row hides the badge, and the home one too (MyTitleNum)
        View homePrompt = main.findViewById(R.id.tv_prompt);
        // Waiting for the home badge first shows that the messages tap is what hides it.
        waitFor(() -> homePrompt.getVisibility() == View.VISIBLE);
        assertEquals(MeMessageActivity.class.getName(), screen(tap(main, R.id.rl_me_message)));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, homePrompt.getVisibility());
        // a payment reloads the tab (payzf); the home bell hides the badge here (HomeTitleNum)
        EventBus.getDefault().post(new MessageEvent("", "payzf"));
        // The reload brings the unread badge back.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The bell on the home tab must hide this tab's badge too.
        main.findViewById(R.id.rb_home).performClick();
        tap(main, R.id.iv_news);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
