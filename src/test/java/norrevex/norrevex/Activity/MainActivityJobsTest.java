/*
 * Starts MainActivity with a paused main looper against the test server and checks its startup
 * work and its response to input. start() builds the activity and idles the looper so that its
 * startup requests go out. The tests then read Constants, dialogs, toasts, started intents, the
 * fragments shown or the course rows. tap() and back() idle the looper after each input, so
 * assertions see the result of posted work. rows() and shown() read the screen fresh on each call,
 * which lets waitFor poll them.
 */
package norrevex.norrevex.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Fragment.Main.CourseFragment;
import norrevex.norrevex.Fragment.Main.HomeFragment;
import norrevex.norrevex.Fragment.Main.MeFragment;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, started as the launcher starts it, against the backend stand-in: the saved login, the update check, the referral setting, the bottom tabs, the centre menu and the back key. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityJobsTest extends AppRun {

    /**
     * Preference prefix for the saved login; ID, NAME and NAMEIMG are appended to it.
     */
    private static final String KEY = "http://ke.qtummatrix.com/webapp/login?&account=&password=";

    @Test
    public void savedLoginIsRestored() throws Exception {
        // The values are saved before start, and startup must copy them into Constants.
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), KEY + "ID", "1");
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), KEY + "NAME", "Alice");
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), KEY + "NAMEIMG", "/images/alice.png");
        start();
        assertEquals(1, Constants.ID);
        assertEquals("Alice", Constants.NAME);
        assertEquals("/images/alice.png", Constants.NAMEIMG);
    }

    @Test
    public void updateDialogOnlyForANewerVersionAndItDownloads() throws Exception {
        start();
        waitForAnswers();   // the version answer is in
        assertNull(updateDialog());
        // With the server's default version no dialog appears. The request log must still show the
        // version query made with type appAboutUs.
        assertTrue(asked.stream().anyMatch(url -> "appAboutUs".equals(url.queryParameter("type"))));

        // Raising the server's android_version to 2.0 makes a fresh start offer the update, naming
        // that version.
        server.store().setSetting("appAboutUs", "android_version", "2.0");
        MainActivity activity = start();
        waitFor(() -> updateDialog() != null);
        assertEquals("您是否更新APP到 ：2.0版本", shadowOf(updateDialog()).getMessage().toString());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts the download, which ends in an intent of the APK MIME type. The loop
        // polls until it is seen.
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
    }

    @Test
    public void referralSettingIsRead() throws Exception {
        // INVITE is cleared first, so the wait passes only once the switch read from the server
        // sets it.
        Constants.INVITE = "";
        server.store().setSetting("serviceSwitch", "invite", "ON");
        start();
        waitFor(() -> "ON".equals(Constants.INVITE));
    }

    @Test
    public void bottomTabsSwitchScreens() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.rb_find);
        assertEquals(Arrays.asList(CourseFragment.class), shown(activity));
        // The course tab fills its list with the 6 rows the server returns.
        waitFor(() -> rows(activity).size() == 6);
        tap(activity, R.id.rb_me);
        assertEquals(Arrays.asList(MeFragment.class), shown(activity));
        tap(activity, R.id.rb_download);   // opens the downloads and stays on 我的
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(MeFragment.class), shown(activity));
        // The bottom bar keeps 我的 checked, not the downloads button.
        assertEquals(R.id.rb_me, ((RadioGroup) activity.findViewById(R.id.rg_bottom_tag)).getCheckedRadioButtonId());
        tap(activity, R.id.rb_home);
        assertEquals(Arrays.asList(HomeFragment.class), shown(activity));
    }

    @Test
    public void centreMenuOpensRecordedLiveAndPackageLists() throws Exception {
        MainActivity activity = start();
        int[] choices = {R.id.ll_recorded, R.id.ll_livepopu, R.id.ll_combo};
        String[] labels = {"录播", "直播", "套餐"};
        for (int i = 0; i < choices.length; i++) {
            // The menu is opened again on each pass, because every choice closes it.
            tap(activity, R.id.Rl_main_menu);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(choices[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(popup.isShowing());
            assertEquals(Arrays.asList(CourseFragment.class), shown(activity));
            final String label = labels[i];
            // Each choice must leave a non-empty list whose rows all contain its label, 录播, 直播 or
            // 套餐.
            waitFor(() -> !rows(activity).isEmpty() && rows(activity).stream().allMatch(r -> r.contains(label)));
        }
        back(activity);
        assertEquals(Arrays.asList(HomeFragment.class), shown(activity));
    }

    @Test
    public void backReturnsHomeThenAsksOnceMoreBeforeLeaving() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.rb_find);
        back(activity);
        assertEquals(Arrays.asList(HomeFragment.class), shown(activity));
        assertFalse(activity.isFinishing());
        back(activity);
        // On the home tab the first back only shows this toast, and only the next back finishes.
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog with the update title counts, so other dialogs are
            // skipped.
            if (d instanceof AlertDialog && d.isShowing() && "APP更新提示：".equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** A tap; ButterKnife's listeners take one tap per pass of the main looper (a test that ended right after one left them off). */
    private static void tap(MainActivity activity, int id) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so setting it once covers every ButterKnife listener. It is reset
        // before each click rather than after.
        enabled.set(null, true);
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void back(MainActivity activity) {
        // onKeyDown is called directly, so MainActivity's own back handling runs without key
        // dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** The classes of the fragments on screen. */
    private static List<Class<?>> shown(MainActivity activity) {
        List<Class<?>> list = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only visible BaseFragment screens count, so hidden tabs and other fragments are left
            // out.
            if (f instanceof BaseFragment && !f.isHidden()) {
                list.add(f.getClass());
            }
        }
        return list;
    }

    /** The texts of each row of the course list, joined. */
    static List<String> rows(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_course_refresh);
        List<String> rows = new ArrayList<>();
        // A missing list view or adapter gives an empty list rather than an exception, so waitFor
        // can poll before the course screen exists.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return rows;
    }
}
