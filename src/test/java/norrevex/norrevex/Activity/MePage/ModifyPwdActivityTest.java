/*
 * Exercises the password-change screen. fill types the old password, the new one and its repeat,
 * then taps submit. Each outcome is checked through the toast, whether the screen finishes, and a
 * later login through the login screen's test helper. A successful change has to make the new
 * password work, and a refused one has to leave the old password working.
 */
package norrevex.norrevex.Activity.MePage;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the password from the profile: the old one is checked, then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ModifyPwdActivityTest extends MePageRun {

    private static void fill(ModifyPwdActivity activity, String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.et_modify_old)).setText(old);
        ((EditText) activity.findViewById(R.id.et_modify_new)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_modify_again)).setText(again);
        tap(activity, R.id.bt_modify_pwd);
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        logIn(1, "Alice");
        // The profile screen is opened with the intent that the me tab's avatar starts, and the
        // password screen with the one its password row starts.
        HideImageActivity profile = open(HideImageActivity.class, profile());
        ModifyPwdActivity activity = open(ModifyPwdActivity.class, tap(profile, R.id.rl_hide_pwd));
        fill(activity, "alice123", "newpass1", "newpass1");
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功", toast());

        // Clearing the id logs out, so the login below has to set it again.
        Constants.ID = 0;
        LoginPageActivity login = open(LoginPageActivity.class);
        LoginPageActivityTest.login(login, "alice", "newpass1");
        waitFor(login::isFinishing);
        assertEquals(1, Constants.ID);
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() throws Exception {
        logIn(1, "Alice");
        ModifyPwdActivity activity = open(ModifyPwdActivity.class);
        fill(activity, "alice123", "newpass1", "newpass2");
        // This toast is read without waiting, while the wrong old password below needs waitFor
        // until the server's answer arrives.
        assertEquals("两次输入的密码不一致", toast());
        fill(activity, "alice999", "newpass1", "newpass1");
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        LoginPageActivity login = open(LoginPageActivity.class);
        LoginPageActivityTest.login(login, "alice", "alice123");
        waitFor(login::isFinishing);
    }
}
