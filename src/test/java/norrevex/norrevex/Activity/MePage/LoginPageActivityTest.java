/*
 * Tests the login screen: field checks and server errors for password login, a login that survives
 * a restart, and the weibo, weixin and QQ third-party buttons. The login helper types both fields
 * and taps the button, and start builds the screen from any intent. Both are package-visible and
 * used by the bind and recovery tests. The @After sign-out clears the QQ profile that some tests
 * sign in with.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: password login, third-party login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginPageActivityTest extends AppRun {

    @After
    public void signOutOfQq() {
        ShareSDK.signInForTest(QQ.NAME, null, null, null);
    }

    /** Types account and password and taps 登录. */
    static void login(LoginPageActivity activity, String user, String pwd) {
        ((EditText) activity.findViewById(R.id.et_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.bt_login).performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife takes the next click only after this
    }

    static LoginPageActivity start(Intent intent) {
        // setup runs the activity through create, start and resume, so the returned screen is
        // visible and accepts clicks.
        return Robolectric.buildActivity(LoginPageActivity.class, intent).setup().get();
    }

    /** The "me" tab of a started MainActivity, its name line once shown. */
    private static TextView meTabName(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_me).performClick();
        // The name view exists only after the me tab is built, so the lookup is waited on rather
        // than done right after the click.
        waitFor(() -> main.findViewById(R.id.tv_me_name) != null);
        return (TextView) main.findViewById(R.id.tv_me_name);
    }

    @Test
    public void passwordLoginReloadsMeTabAndSurvivesRestart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = meTabName(main);
        // Before login the name line shows the login/register prompt, and tapping it starts the
        // login screen.
        assertEquals("登录/注册", name.getText().toString());
        name.performClick();
        LoginPageActivity page = start(shadowOf(main).getNextStartedActivity());
        login(page, "alice", "alice123");
        waitFor(page::isFinishing);
        // The same name view is watched, so this checks that the me tab updates after the login
        // screen closes.
        waitFor(() -> "Alice".equals(name.getText().toString()));

        Constants.ID = 0;   // a new process
        Constants.NAME = "";
        // A fresh MainActivity brings back both name and id from what the login saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name2 = meTabName(again);
        waitFor(() -> "Alice".equals(name2.getText().toString()));
        assertEquals(1, Constants.ID);
        // the last account is the hint, and an empty account field logs in with it
        LoginPageActivity next = start(new Intent());
        assertEquals("alice", ((EditText) next.findViewById(R.id.et_user)).getHint().toString());
        Constants.ID = 0;
        // In loginChecksFieldsAndShowsServerMessage no account was saved, so an empty account
        // field is refused. Here it falls back to the hint and logs in.
        login(next, "", "alice123");
        waitFor(next::isFinishing);
        assertEquals(1, Constants.ID);
    }

    @Test
    public void loginChecksFieldsAndShowsServerMessage() throws Exception {
        LoginPageActivity page = start(new Intent());
        // The first three checks toast at once, with no waiting, in this order: empty account,
        // empty password, then a password under six characters ("12345" has five).
        login(page, "", "alice123");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login(page, "alice", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(page, "alice", "12345");
        assertEquals("密码不能少于六位", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password reaches the server and comes back as the
        // wrong-credentials toast. The screen stays open and no id is set.
        login(page, "alice", "alice999");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(0, Constants.ID);
    }

    @Test
    public void thirdPartyLoginFailsUnlessSignedInThenAsksToBind() throws Exception {
        LoginPageActivity page = start(new Intent());
        // With no profile signed in, weibo fails with the failure toast and the latest dialog is
        // no longer showing.
        page.findViewById(R.id.ll_weibo).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // weixin asks for its client to be installed instead of logging in.
        page.findViewById(R.id.ll_weixin).performClick();
        waitFor(() -> "亲，请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // With a QQ profile that no account owns, the screen finishes and starts the bind screen
        // carrying the platform name, nickname and icon, and no user is logged in.
        ShareSDK.signInForTest(QQ.NAME, "qq-7", "小七", "/images/avatar/q7.png");
        page.findViewById(R.id.ll_qq).performClick();
        waitFor(page::isFinishing);
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(BundingLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("QQ", bind.getStringExtra("name"));
        assertEquals("小七", bind.getStringExtra("userName"));
        assertEquals("/images/avatar/q7.png", bind.getStringExtra("userIcon"));
        assertEquals(0, Constants.ID);
    }

    @Test
    public void thirdPartyLoginWithTheNetworkDownSaysItFailed() throws Exception {
        LoginPageActivity page = start(new Intent());
        ShareSDK.signInForTest(QQ.NAME, "qq-7", "小七", "/images/avatar/q7.png");
        // With networkDown in effect after sign-in, the QQ attempt ends in the failure toast, the
        // dialog is closed and the screen stays open.
        networkDown();
        page.findViewById(R.id.ll_qq).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
    }
}
