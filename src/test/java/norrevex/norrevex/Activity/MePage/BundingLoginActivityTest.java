/*
 * Drives the account-binding screen that a QQ sign-in with no matching account leads to. The open
 * helper signs ShareSDK in as a fixed QQ profile, taps QQ on the login screen and builds
 * BundingLoginActivity from the intent that screen started. The tests cover the registration
 * switches deciding which rows each tab shows, binding an existing account, registering a new
 * bound account with an SMS code, the code button's countdown, and server error toasts. The click,
 * type and shown helpers are package-visible and reused by the recovery tests, and the @After
 * sign-out keeps the QQ profile out of later tests.
 */
package norrevex.norrevex.Activity.MePage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bind screen a QQ profile without an account gets. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BundingLoginActivityTest extends AppRun {

    @After
    public void signOutOfQq() {
        ShareSDK.signInForTest(QQ.NAME, null, null, null);
    }

    /** The login screen ▸ QQ, signed in as a profile that no account owns: the screen LoginPage opens. */
    private static BundingLoginActivity open() throws Exception {
        ShareSDK.signInForTest(QQ.NAME, "qq-7", "小七", "/images/avatar/q7.png");
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        page.findViewById(R.id.ll_qq).performClick();
        // The started intent is read only once the login screen is finishing, as in the login
        // screen's own QQ test.
        waitFor(page::isFinishing);
        return Robolectric.buildActivity(BundingLoginActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The new-account tab, once the registration switches are in. */
    private static BundingLoginActivity openNewAccountTab() throws Exception {
        BundingLoginActivity a = open();
        click(a, R.id.tv_new_account);
        // The new-account rows show only once the switches are applied, so callers of this helper
        // can rely on the mobile row being visible.
        waitFor(() -> shown(a, R.id.rl_mobile));
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper after each click so posted work runs before the next step. See the
        // note in LoginPageActivityTest.login about the next click.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the text. Nothing is run on the looper, so typing alone triggers no click
     * handling.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void switchesDecideTheNewAccountRows() throws Exception {
        // Email registration is switched off before opening, so the new-account tab should hide
        // the email row while still showing the account and mobile rows.
        server.store().setSetting("registerController", "emailRegister", "OFF");
        BundingLoginActivity a = open();
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("注册", "小七", "QQ登录")));
        click(a, R.id.bt_bd_registered);   // its answer comes after the switches'
        // Empty credentials come back as the wrong-credentials toast. Because that answer follows
        // the switches', the visibility checks below see the final state once the toast appears.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(a, R.id.rl_mobile_email));
        assertFalse(shown(a, R.id.rl_account) || shown(a, R.id.rl_mobile) || shown(a, R.id.ll_bunding));
        // Switching tabs both ways checks that each tab hides the other tab's rows, not only that
        // it shows its own.
        click(a, R.id.tv_new_account);
        assertTrue(shown(a, R.id.rl_account) && shown(a, R.id.rl_mobile) && shown(a, R.id.ll_bunding));
        assertFalse(shown(a, R.id.rl_email) || shown(a, R.id.rl_mobile_email));
        click(a, R.id.tv_old_account);
        assertTrue(shown(a, R.id.rl_mobile_email));
        assertFalse(shown(a, R.id.rl_account) || shown(a, R.id.rl_mobile));
    }

    @Test
    public void bindingAnExistingAccountLogsInAndQqThenLogsInDirectly() throws Exception {
        BundingLoginActivity a = open();
        type(a, R.id.et_old_account, "alice");
        type(a, R.id.et_old_pwd, "alice123");
        click(a, R.id.bt_bd_registered);
        waitFor(a::isFinishing);
        assertEquals(1, Constants.ID);
        // After the bind, the QQ nickname is stored under the cached login-name key.
        assertEquals("小七", SPCacheUtils.getString(a, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME"));

        // Clearing the id stands for logging out. A second QQ tap must now log in directly as the
        // bound account, with no bind screen started and alice's display name set.
        Constants.ID = 0;
        LoginPageActivity page = LoginPageActivityTest.start(new Intent());
        page.findViewById(R.id.ll_qq).performClick();
        waitFor(page::isFinishing);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, Constants.ID);
        assertEquals("Alice", Constants.NAME);
    }

    @Test
    public void registeringANewBoundAccountLogsIn() throws Exception {
        BundingLoginActivity a = openNewAccountTab();
        type(a, R.id.et_new_account, "dave");
        type(a, R.id.et_new_email, "dave@example.com");
        type(a, R.id.et_new_mobile, "13900000004");
        click(a, R.id.bt_bunding);
        // The code exists in the store only once the code button's request has landed, so the test
        // waits for it and types back exactly the code sent to that number.
        waitFor(() -> server.store().smsCode("13900000004") != null);
        type(a, R.id.et_bunding, server.store().smsCode("13900000004"));
        type(a, R.id.et_old_pwd, "dave1234");
        click(a, R.id.bt_bd_registered);
        waitFor(a::isFinishing);
        // The newly registered account is expected to get id 3.
        assertEquals(3, Constants.ID);
        assertEquals("dave", Constants.NAME);
    }

    @Test
    public void smsCodeButtonCountsDownSixtySeconds() throws Exception {
        BundingLoginActivity a = openNewAccountTab();
        Button code = (Button) a.findViewById(R.id.bt_bunding);
        type(a, R.id.et_new_mobile, "13900000004");
        click(a, R.id.bt_bunding);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The label may already have ticked once when it is read, so either 60 or 59 is accepted.
        assertTrue(code.getText().toString(), code.getText().toString().matches("60|59"));
        assertFalse(code.isClickable());
        // Advancing the looper 61 seconds runs out the whole 60-second countdown, leaving the
        // button clickable with its retry text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
    }

    @Test
    public void newAccountErrorsShowTheServerMessage() throws Exception {
        BundingLoginActivity a = openNewAccountTab();
        // A five-digit number is refused with the invalid-mobile toast.
        type(a, R.id.et_new_mobile, "12345");
        click(a, R.id.bt_bunding);
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_new_account, "dave");
        type(a, R.id.et_new_mobile, "13900000004");
        // The code 000000 was never sent, so registration fails with the wrong-code toast, the
        // screen stays open and no user id is set.
        type(a, R.id.et_bunding, "000000");
        type(a, R.id.et_old_pwd, "dave1234");
        click(a, R.id.bt_bd_registered);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(0, Constants.ID);
    }
}
