/*
 * Drives the forced-offline notice under Robolectric with a paused main looper. Each test builds
 * the activity, takes the latest dialog it showed and clicks one of its two buttons. The first
 * test checks that relogging clears the user id in Constants and in the saved preferences, then
 * starts the login screen. The second checks that quitting asks for exit status 0 and closes the
 * dialog.
 */
package norrevex.norrevex.Activity;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The forced-offline notice: 重新登录 logs out and opens the login screen, 退出 ends the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForceDialogActivityTest extends AppRun {

    @Test
    public void reloginLogsOutAndOpensLogin() {
        // A nonzero id is set first, so the later check for 0 proves that the button reset it.
        Constants.ID = 1;
        ForceDialogActivity a = Robolectric.buildActivity(ForceDialogActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的帐号已在其他设备登录", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.bt_socket_determine).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, Constants.ID);
        // The key is the login prefix that MainActivityJobsTest also builds its keys from, with
        // "ID" appended, and the stored value must become the string "0".
        assertEquals("0", SPCacheUtils.getString(a, "http://ke.qtummatrix.com/webapp/login?&account=&password=ID"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 退出 calls System.exit(0); a security manager turns that into an exception here. */
    @Test
    @SuppressWarnings("removal")
    public void quitEndsTheApp() {
        Robolectric.buildActivity(ForceDialogActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // With this manager installed, System.exit calls checkExit, which throws instead of
        // stopping the test JVM. The empty checkPermission keeps other permission checks from
        // throwing, such as the one for putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.bt_socket_cancel).performClick();
            // This is reached only if the click returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager goes back even when an assertion fails, so later tests do not
            // run under this one.
            System.setSecurityManager(before);
        }
        // The dialog must be closed even though the exit itself was blocked.
        assertFalse(dialog.isShowing());
    }
}
