/*
 * Drives BuyNowActivity under Robolectric's paused main looper, opening it from the intents other
 * screens start: the course details buy button, an unpaid order's pay button and the account
 * recharge entry. The tests check the summary and balance it shows, the payment method checkboxes,
 * the confirm popup and what each payment outcome leads to. Alipay's answer is injected through
 * PayTask.setResultForTest, paired with marking the order paid in the server store. WeChat is
 * covered by swapping the activity's private api field for a recording proxy, or by building
 * WXPayEntryActivity with a response intent. Login lives in static Constants fields, so login()
 * must run before any screen is built.
 */
package norrevex.norrevex.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Activity.MePage.MeAccountActivity;
import norrevex.norrevex.Activity.MePage.MyOrderActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BuyNowActivity: buying a course from its details, paying an unpaid order, recharging the account. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyNowActivityTest extends AppRun {

    /**
     * Each test starts with no canned Alipay answer; with none set, pressing buy ends in the
     * "取消支付" toast, as the last test shows.
     */
    @After
    public void unpaidAgain() {
        PayTask.setResultForTest(null, null);
    }

    @Test
    public void courseFromDetailsShowsSummaryAndBalance() throws Exception {
        login();
        // A balance of 20 is below the 99.0 price, so this test only reads the screen; it is shown
        // as "￥ 20.0".
        server.store().setBalance(1, 20);
        BuyNowActivity buy = buyScreen(buyIntent(details("102")));
        assertEquals("Python 数据分析", text(buy, R.id.courseName));
        assertEquals("李华", text(buy, R.id.tv_lecturer));
        assertEquals("99.0", text(buy, R.id.playNum));
        assertEquals("99.0", text(buy, R.id.tv_actual));
        assertEquals("￥ 20.0", text(buy, R.id.tv_account));
    }

    @Test
    public void weChatChosenMakesTheOrderButDoesNotPayWithoutWeChat() throws Exception {
        login();
        BuyNowActivity buy = buyScreen(buyIntent(details("102")));
        buy.findViewById(R.id.wxpay_layout).performClick();
        // With the looper paused, the selection change the click posts only runs here; the two
        // checkboxes then swap their drawables.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.checkbox_press, drawable(buy, R.id.wxpay_select));
        assertEquals(R.drawable.checkbox, drawable(buy, R.id.alipay_select));
        // The proxy answers sendReq by recording the PayReq and returning add's true, and returns
        // null for every other IWXAPI method. The app's request is therefore captured rather than
        // handed to the WeChat app.
        List<PayReq> toWeChat = new ArrayList<>();   // what the app hands to the WeChat app
        Field api = BuyNowActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(buy, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? toWeChat.add((PayReq) args[0]) : null));
        buy.findViewById(R.id.bt_buy).performClick();
        // Pressing buy with WeChat chosen creates the order; the test waits for the submitted
        // toast, and the screen then stays open with nothing started.
        waitFor(() -> "订单已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertTrue(toWeChat.get(0).checkArgs());
        // The request the app builds carries the store's newest order number as its prepayId, and
        // it passes the SDK's own argument check.
        assertEquals(orderNo(), toWeChat.get(0).prepayId);
    }

    @Test
    public void balanceCoveringThePricePaysAfterTheConfirmPopup() throws Exception {
        login();
        // A balance of 150 covers the 99.0 price, so buying asks for confirmation in a popup
        // instead of going to Alipay.
        server.store().setBalance(1, 150);
        CourseDetailsActivity details = details("102");
        BuyNowActivity buy = buyScreen(buyIntent(details));
        buy.findViewById(R.id.bt_buy).performClick();
        PopupWindow popup = shadowOf(buy.getApplication()).getLatestPopupWindow();
        assertEquals("确定购买", ((TextView) popup.getContentView().findViewById(R.id.tv_tilte_papa)).getText().toString());
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        waitFor(buy::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The details screen is still alive and flips its button to "立即观看" once the balance
        // payment succeeds.
        waitFor(() -> "立即观看".equals(text(details, R.id.bt_course_buy)));
    }

    @Test
    public void alipayPaidAnswerConfirmsTheOrderAndOpensMyOrders() throws Exception {
        login();
        BuyNowActivity buy = buyScreen(buyIntent(details("102")));
        // The buy click creates the order off the main thread; alipayPays then marks it paid and
        // supplies Alipay's answer before the app asks for it.
        buy.findViewById(R.id.bt_buy).performClick();
        alipayPays(orderNo());
        waitFor(buy::isFinishing);
        // After a confirmed Alipay payment, the buy screen opens the user's order list and
        // finishes.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatPayResponseFinishesTheBuyScreen() throws Exception {
        login();
        BuyNowActivity buy = buyScreen(buyIntent(details("102")));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // No buy click is needed: a WXPayEntryActivity receiving an ERR_OK pay response is enough
        // to finish the open buy screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup();
        waitFor(buy::isFinishing);
    }

    @Test
    public void unpaidOrderPaysAgainFromTheBalance() throws Exception {
        login();
        // Course 104 is ordered but left unpaid, and a balance of 300 covers its 199.0 price, so
        // the order list offers a pay button.
        server.store().placeOrder(1, 104);
        server.store().setBalance(1, 300);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> orders.findViewById(R.id.bt_order_pay) != null && orders.findViewById(R.id.bt_order_pay).isShown());
        orders.findViewById(R.id.bt_order_pay).performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // The intent the order list started opens the buy screen for that order's course, not a
        // fresh course purchase.
        BuyNowActivity buy = buyScreen(shadowOf(orders).getNextStartedActivity());
        assertEquals("UI 设计基础", text(buy, R.id.courseName));
        assertEquals("199.0", text(buy, R.id.tv_actual));
        assertEquals("￥ 300.0", text(buy, R.id.tv_account));
        buy.findViewById(R.id.bt_buy).performClick();
        shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_login_determine).performClick();
        waitFor(buy::isFinishing);
        // Once paid, the order list refreshes and shows the order as "支付完成".
        waitFor(() -> texts(orders.getWindow().getDecorView()).contains("支付完成"));
    }

    @Test
    public void rechargeThroughAlipayRaisesTheBalance() throws Exception {
        login();
        MeAccountActivity account = Robolectric.buildActivity(MeAccountActivity.class).setup().get();
        // tv_right on the account screen starts the recharge form of the buy screen.
        account.findViewById(R.id.tv_right).performClick();
        BuyNowActivity buy = buyScreen(shadowOf(account).getNextStartedActivity());
        ((EditText) buy.findViewById(R.id.et_account_pay)).setText("50");
        // The typed amount is copied as typed into the actual-amount field, as "50", without the
        // ".0" that course prices carry.
        assertEquals("50", text(buy, R.id.tv_actual));
        buy.findViewById(R.id.bt_buy).performClick();
        alipayPays(orderNo());
        waitFor(buy::isFinishing);
        // The account screen still on the stack shows the raised balance as "50.0".
        waitFor(() -> "50.0".equals(text(account, R.id.tv_money)));
    }

    @Test
    public void unpaidAnswersAndWrongAmountsAreRefused() throws Exception {
        login();
        BuyNowActivity buy = buyScreen(buyIntent(details("102")));
        buy.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The "4000" code with an empty body ends in the "支付失败" toast.
        PayTask.setResultForTest("4000", "");
        buy.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A "9000" answer naming the order is still refused with "订单未支付", because the order was
        // never marked paid in the store. The screen then neither finishes nor starts another.
        PayTask.setResultForTest("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNo() + "\"}}");
        buy.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // The "ACCOUNT" pay type with no course extras gives the recharge form.
        Intent intent = new Intent().putExtra("type_pay", "ACCOUNT");
        BuyNowActivity recharge = buyScreen(intent);
        recharge.findViewById(R.id.bt_buy).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Runs the post the last tap queued, so the next tap on the same button is taken.
        ShadowLooper.idleMainLooper();
        ((EditText) recharge.findViewById(R.id.et_account_pay)).setText("0");
        // Entering "0" is cleared from the field rather than kept.
        assertEquals("", text(recharge, R.id.et_account_pay));
        ((EditText) recharge.findViewById(R.id.et_account_pay)).setText("3");
        recharge.findViewById(R.id.bt_buy).performClick();
        // 3 is below the 5 minimum, so recharge is refused with a toast.
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
    }

    /** Logged in as alice, as LoginPageActivity leaves it. */
    public static void login() {
        // These static fields outlive a single screen, so each test sets them before building
        // activities.
        Constants.ID = 1;
        Constants.NAME = "Alice";
        Constants.LONGIN_BOOLEAN = true;
    }

    /** The course details screen, loaded. */
    private static CourseDetailsActivity details(String courseId) throws Exception {
        // key_free carries the course id as a string.
        Intent intent = new Intent().putExtra("key_free", courseId);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // The tab adapter is set only after the details have loaded, so its presence marks a ready
        // screen.
        waitFor(() -> ((ViewPager) details.findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        return details;
    }

    /** What 立即购买 on the details screen starts. */
    private static Intent buyIntent(CourseDetailsActivity details) {
        details.findViewById(R.id.bt_course_buy).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later check
        // sees only what comes after.
        return shadowOf(details).getNextStartedActivity();
    }

    /** The buy screen, once it shows the balance. */
    private static BuyNowActivity buyScreen(Intent intent) throws Exception {
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
        // tv_account stays empty until the balance request is answered.
        waitFor(() -> text(buy, R.id.tv_account).length() > 0);
        return buy;
    }

    /** Number of the order the app just made (without running the main looper, so the app waits for it). */
    private String orderNo() throws InterruptedException {
        // Polls with Thread.sleep instead of idling the looper, at most 500 × 20 ms = 10 s. It
        // returns null if user 1 still has no order by then.
        for (int i = 0; i < 500 && server.store().lastOrderNo(1) == null; i++) {
            Thread.sleep(20);
        }
        return server.store().lastOrderNo(1);
    }

    /** The user pays the order in Alipay: the gateway's notice and Alipay's answer. */
    private void alipayPays(String orderNo) {
        // Both halves are needed: the test above shows the app refuses a "9000" answer when the
        // store has no payment for the order.
        server.store().markPaid(orderNo);
        PayTask.setResultForTest("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNo + "\"}}");
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity with a pay response. */
    private static Intent fromWeChat(PayResp resp) {
        Bundle bundle = new Bundle();
        // The response's fields go into the extras in the SDK's own bundle format.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity, int id) {
        // getCreatedFromResId returns the drawable resource the image was loaded from, so checkbox
        // and star states compare as resource ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
