/*
 * Tests registration as reached from the login screen. Server settings switch the email or the
 * phone fields off. A successful registration logs in and finishes, and the new account can then
 * log in by phone number. A wrong code is refused and leaves no one logged in.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static norrevex.norrevex.Activity.MePage.BundingLoginActivityTest.click;
import static norrevex.norrevex.Activity.MePage.BundingLoginActivityTest.shown;
import static norrevex.norrevex.Activity.MePage.BundingLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen ▸ 注册. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisteredActivityTest extends AppRun {

    /** The registration screen as the login screen opens it (the login screen finishes). */
    private static RegisteredActivity open() {
        // The login screen must finish when it opens registration, and the registration screen is
        // built from the intent it started.
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        click(page, R.id.tv_registered);
        assertTrue(page.isFinishing());
        return Robolectric.buildActivity(RegisteredActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registeringANewAccountLogsInAndItCanLogInAgain() throws Exception {
        server.store().setSetting("registerController", "emailRegister", "OFF");
        RegisteredActivity a = open();
        // The rows follow the setting read from the server, so the hidden email row is awaited
        // before the others are checked.
        waitFor(() -> !shown(a, R.id.ll_email));
        assertTrue(shown(a, R.id.ll_account) && shown(a, R.id.ll_number) && shown(a, R.id.ll_validation));
        type(a, R.id.et_user_zh, "carol");
        type(a, R.id.et_user_sj, "13900000003");
        click(a, R.id.bt_validation);
        Button code = (Button) a.findViewById(R.id.bt_validation);
        // Once the code button stops being clickable, the test reads the code that the store
        // recorded for this phone number.
        waitFor(() -> !code.isClickable());
        type(a, R.id.et_validation, server.store().smsCode("13900000003"));
        type(a, R.id.et_pwd, "carol123");
        click(a, R.id.bt_registered);
        waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering sets the logged-in id to the new account's id, 3.
        assertEquals(3, Constants.ID);

        // Clearing the id logs out. Logging in with the phone number as the name must bring back
        // the same id and the chosen account name.
        Constants.ID = 0;
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        LoginPageActivityTest.login(page, "13900000003", "carol123");
        waitFor(page::isFinishing);
        assertEquals(3, Constants.ID);
        assertEquals("carol", Constants.NAME);
    }

    @Test
    public void phoneSwitchOffHidesMobileRowsAndAWrongCodeIsRefused() throws Exception {
        server.store().setSetting("registerController", "phoneRegister", "OFF");
        RegisteredActivity off = open();
        waitFor(() -> !shown(off, R.id.ll_number));
        assertFalse(shown(off, R.id.ll_validation));
        assertTrue(shown(off, R.id.ll_account) && shown(off, R.id.ll_email));

        server.store().setSetting("registerController", "phoneRegister", "ON");
        RegisteredActivity a = open();
        type(a, R.id.et_user_zh, "carol");
        type(a, R.id.et_user_sj, "13900000003");
        // A code typed without requesting one must be refused: the toast comes with the server's
        // answer, the screen stays open and the id stays 0.
        type(a, R.id.et_validation, "000000");
        type(a, R.id.et_pwd, "carol123");
        click(a, R.id.bt_registered);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(0, Constants.ID);
    }
}
