/*
 * Opens password recovery from the login screen and checks how the mobile and email recovery
 * switches steer it. The open helper waits until the account field's hint names the active
 * channel, which marks the switches as applied. recover then asks for a code, submits it with a
 * new password, and proves the change by logging in as alice with that password. Under the default
 * switches only mobile recovery is open.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.widget.EditText;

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
import static norrevex.norrevex.Activity.MePage.BundingLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The login screen ▸ 忘记密码, by the recovery switches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetPwdActivityTest extends AppRun {

    /** The recovery screen as the login screen opens it, once the switches are in (the hint names the way). */
    private static ForgetPwdActivity open(String hint) throws Exception {
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        click(page, R.id.ll_forget_pwd);
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // String.valueOf turns a hint that is still null into a string, so the comparison never
        // throws while the switches are loading.
        waitFor(() -> hint.equals(String.valueOf(((EditText) a.findViewById(R.id.et_forget_mobile)).getHint())));
        return a;
    }

    /** Asks for a code for the account, sets the new password with it; then logs in with it. */
    private void recover(ForgetPwdActivity a, String account) throws Exception {
        type(a, R.id.et_forget_mobile, account);
        click(a, R.id.bt_forget_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the store under the same account string it was sent to,
        // whether that is a mobile number or an email.
        type(a, R.id.et_forget_code, server.store().smsCode(account));
        type(a, R.id.et_forget_pwd, "newpass1");
        click(a, R.id.bt_forget_submit);
        waitFor(a::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        // Both the mobile number and the email used belong to alice, so she can log in whichever
        // channel was used. Id 1 shows the new password took effect.
        LoginPageActivityTest.login(page, "alice", "newpass1");
        waitFor(page::isFinishing);
        assertEquals(1, Constants.ID);
    }

    @Test
    public void mobileRecoverySetsAPasswordThatLogsIn() throws Exception {
        recover(open("手机号"), "13800000001");
    }

    @Test
    public void emailRecoveryWhenOnlyItIsOn() throws Exception {
        server.store().setSetting("registerController", "mobileRecovery", "OFF");
        server.store().setSetting("registerController", "emailRecovery", "ON");
        ForgetPwdActivity a = open("邮箱");
        type(a, R.id.et_forget_mobile, "13800000001");
        click(a, R.id.bt_forget_code);
        // With mobile recovery off, the request is refused at once, with no wait before the
        // assertion.
        assertEquals("暂未开放手机找回密码", ShadowToast.getTextOfLatestToast());
        recover(a, "alice@example.com");
    }

    @Test
    public void emailIsRefusedWhileOffAndAWrongCodeIsRefused() throws Exception {
        ForgetPwdActivity a = open("手机号");
        type(a, R.id.et_forget_mobile, "alice@example.com");
        click(a, R.id.bt_forget_code);
        assertEquals("暂未开放邮箱找回密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_forget_mobile, "13800000001");
        // On the mobile channel, a code that was never sent is refused and the screen stays open.
        type(a, R.id.et_forget_code, "000000");
        type(a, R.id.et_forget_pwd, "newpass1");
        click(a, R.id.bt_forget_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
