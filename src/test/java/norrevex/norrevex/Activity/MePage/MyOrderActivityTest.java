/*
 * Tests the order screen's three tabs against orders placed in the test server's store; each tab
 * is a fragment with its own list and pull-to-refresh view. open logs in, builds the activity and
 * keeps both the controller and the activity in fields, then waits until every tab has either
 * filled its list or shown its empty image. The helpers after it look a tab's fragment up by class
 * from that activity and read its list, rows and refresh texts from there. pull and pullUp feed
 * raw touch events to a tab's refresh view.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.Activity.BuyNowActivity;
import norrevex.norrevex.Activity.BuyNowActivityTest;
import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.KpointDetailsActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.Entity.AnewPayEntity;
import norrevex.norrevex.Fragment.Order.OrderAllFragment;
import norrevex.norrevex.Fragment.Order.OrderCompleteFragment;
import norrevex.norrevex.Fragment.Order.OrderWaitPayFragment;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MyOrderActivity: the orders by state, cancelling, paying again, opening an order's course, pulling to refresh and for more. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyOrderActivityTest extends AppRun {

    /**
     * The three tab fragments, in the order the tests loop over them.
     */
    private static final List<Class<?>> TABS = Arrays.asList(OrderAllFragment.class, OrderWaitPayFragment.class, OrderCompleteFragment.class);

    /**
     * Kept so that a test can take the screen through pause, stop and destroy.
     */
    private ActivityController<MyOrderActivity> screen;
    private MyOrderActivity orders;

    @Test
    public void tabsListAllUnpaidAndCompletedOrders() throws Exception {
        // Two orders: course 102 left unpaid and course 104 paid.
        server.store().placeOrder(1, 102);
        server.store().markPaid(server.store().placeOrder(1, 104));
        open();
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.order_tablayout);
        assertEquals("全部 待支付 已完成", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // The all tab lists the later order first: the paid order for 104, placed second, comes
        // before the one for 102.
        assertEquals(Arrays.asList("支付完成 UI 设计基础 ￥199.0", "待支付 Python 数据分析 ￥99.0"), rows(OrderAllFragment.class));
        assertEquals(Arrays.asList("待支付 Python 数据分析 ￥99.0"), rows(OrderWaitPayFragment.class));
        assertEquals(Arrays.asList("支付完成 UI 设计基础 ￥199.0"), rows(OrderCompleteFragment.class));
    }

    @Test
    public void cancellingAnOrderTakesItOffTheUnpaidTab() throws Exception {
        server.store().placeOrder(1, 102);
        open();
        // Cancelling from the unpaid tab also changes the all tab, where the order stays with the
        // cancelled state.
        row(OrderWaitPayFragment.class, 0).findViewById(R.id.bt_order_cancel).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(OrderAllFragment.class).equals(Arrays.asList("已取消 Python 数据分析 ￥99.0")));
        // The unpaid tab ends with its empty image shown and no rows.
        waitFor(() -> fragment(OrderWaitPayFragment.class).getView().findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(OrderWaitPayFragment.class).size());
    }

    @Test
    public void payingAgainOpensTheBuyScreenWithTheOrder() throws Exception {
        String no = server.store().placeOrder(1, 104);
        open();
        row(OrderAllFragment.class, 0).findViewById(R.id.bt_order_pay).performClick();
        // The click is answered asynchronously, so the started intent is peeked until it appears
        // and only then taken.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("COURSE", intent.getStringExtra("type_pay"));
        assertEquals("anew", intent.getStringExtra("anew"));
        // The order travels as a serialized entity, and its order number must be the one the store
        // gave back.
        assertEquals(no, ((AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder")).getTrxorder().getOrderNo());
    }

    @Test
    public void anOrdersCourseOpensItsDetailsOrPackage() throws Exception {
        server.store().placeOrder(1, 102);
        server.store().placeOrder(1, 105);
        open();
        // Order 105 was placed last, so it is row 0 and opens KpointDetailsActivity, while row 1,
        // for 102, opens CourseDetailsActivity. key_free carries the course id as a string.
        item(0).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(KpointDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", intent.getStringExtra("key_free"));
        item(1).performClick();
        intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("key_free"));
    }

    @Test
    public void aFailedLoadEndsThePullAndALaterPullListsTheOrders() throws Exception {
        server.store().placeOrder(1, 102);
        BuyNowActivityTest.login();
        networkDown();
        // The screen is built here without open, so nothing waits for a load that fails.
        screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        orders = screen.get();
        waitForAnswers();
        for (Class<?> type : TABS) {
            pull(type, 100, 700);
            waitForAnswers();
            // Each pull-down with the network still down leaves the failed-refresh text in the
            // header.
            assertEquals("刷新失败", pullText(type, 1));
        }
        // A pull-up on the empty unpaid tab reports no more data in the footer.
        pull(OrderWaitPayFragment.class, 700, 100);
        assertEquals("没有更多数据", pullText(OrderWaitPayFragment.class, 2));
        // Pointing the server property back at the test server lets the next pulls reach it.
        System.setProperty("norrevex.server", server.url());
        for (Class<?> type : TABS) {
            pull(type, 100, 700);
        }
        // Only these two tabs are awaited, since the one order is unpaid and the completed tab has
        // nothing to list.
        waitFor(() -> adapter(OrderAllFragment.class) != null && adapter(OrderWaitPayFragment.class) != null);
        assertEquals(Arrays.asList("待支付 Python 数据分析 ￥99.0"), rows(OrderAllFragment.class));
        assertEquals(Arrays.asList("待支付 Python 数据分析 ￥99.0"), rows(OrderWaitPayFragment.class));
    }

    @Test
    public void aFailedLoadMoreEndsAndTheNextPullLoadsThatPage() throws Exception {
        // Eleven rounds each add a copy of course 104 with a paid order for it, plus an unpaid
        // order for 102. That makes 22 orders, 11 paid and 11 unpaid, with ten to a tab on the
        // first load.
        for (int i = 1; i <= 11; i++) {
            server.store().copyCourse(104, 200 + i, "UI 设计 " + i);
            server.store().markPaid(server.store().placeOrder(1, 200 + i));
            server.store().placeOrder(1, 102);
        }
        open();
        networkDown();
        for (Class<?> type : TABS) {
            pullUp(type);
            waitForAnswers();
            assertEquals("加载失败", pullText(type, 2));
        }
        System.setProperty("norrevex.server", server.url());
        for (Class<?> type : TABS) {
            pullUp(type);
        }
        // The counts show the retry loaded the page that failed: all goes from 10 to 20, and the
        // other two go from 10 to 11. Had the failed page been skipped, all would have got the
        // third page's two rows instead of ten, making 12.
        waitFor(() -> adapter(OrderAllFragment.class).getCount() == 20 && adapter(OrderWaitPayFragment.class).getCount() == 11
                && adapter(OrderCompleteFragment.class).getCount() == 11);
    }

    @Test
    public void cancellingAfterLoadingMoreListsEachOrderOnce() throws Exception {
        for (int i = 0; i < 11; i++) {
            server.store().placeOrder(1, 102);
        }
        open();
        // Both lists are pulled up to hold all eleven unpaid orders before the cancel.
        pullUp(OrderAllFragment.class);
        pullUp(OrderWaitPayFragment.class);
        waitFor(() -> adapter(OrderAllFragment.class).getCount() == 11 && adapter(OrderWaitPayFragment.class).getCount() == 11);
        row(OrderAllFragment.class, 0).findViewById(R.id.bt_order_cancel).performClick();
        waitFor(() -> rows(OrderAllFragment.class).get(0).startsWith("已取消") && adapter(OrderWaitPayFragment.class).getCount() == 10);
        waitForAnswers();
        // Once the cancel has settled, the all tab holds ten rows rather than its eleven plus a
        // reloaded page, so no order shows twice.
        assertEquals(10, adapter(OrderAllFragment.class).getCount());
    }

    @Test
    public void answersAfterTheScreenIsClosedAreLeft() throws Exception {
        server.store().placeOrder(1, 102);
        open();
        // Both pay taps and the three pulls leave requests pending while the screen is destroyed,
        // and no buy screen may start once their answers come in.
        row(OrderAllFragment.class, 0).findViewById(R.id.bt_order_pay).performClick();
        row(OrderWaitPayFragment.class, 0).findViewById(R.id.bt_order_pay).performClick();
        for (Class<?> type : TABS) {
            pull(type, 100, 700);
        }
        screen.pause().stop().destroy();
        waitForAnswers();
        assertNull(shadowOf(orders).peekNextStartedActivity());
    }

    /** Logged in as alice; the screen as MeFragment opens it, its three lists loaded. */
    private void open() throws Exception {
        BuyNowActivityTest.login();
        screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        orders = screen.get();
        waitFor(() -> loaded(OrderAllFragment.class) && loaded(OrderWaitPayFragment.class) && loaded(OrderCompleteFragment.class));
    }

    /** A list filled, or its empty image shown. */
    private boolean loaded(Class<?> type) {
        // A tab with no orders is recognised by iv_course_me becoming visible, so it still counts
        // as loaded.
        return adapter(type) != null || fragment(type).getView().findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE;
    }

    private Fragment fragment(Class<?> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given class is returned, and null when the activity holds
            // none of that class.
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private ListAdapter adapter(Class<?> type) {
        return ((ListView) fragment(type).getView().findViewById(R.id.lv_me_message)).getAdapter();
    }

    private View row(Class<?> type, int i) {
        // A null convertView makes the adapter build a fresh row on each call.
        return adapter(type).getView(i, null, (ListView) fragment(type).getView().findViewById(R.id.lv_me_message));
    }

    /** Each order row: its state, then its items (title, price). */
    private List<String> rows(Class<?> type) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter(type).getCount(); i++) {
            View row = row(type, i);
            // The first text of tv_order_pay is the order's state, such as 待支付.
            String text = AppRun.texts(row.findViewById(R.id.tv_order_pay)).get(0);
            ListView items = (ListView) row.findViewById(R.id.listView);
            for (int j = 0; j < items.getAdapter().getCount(); j++) {
                List<String> t = AppRun.texts(items.getAdapter().getView(j, null, items));
                // Each item adds its first and third texts and skips the second, giving rows like
                // "待支付 Python 数据分析 ￥99.0".
                text += " " + t.get(0) + " " + t.get(2);
            }
            rows.add(text);
        }
        return rows;
    }

    /** Drags a tab's list from one height to another, as a finger does. */
    private void pull(Class<?> type, float from, float to) {
        View v = fragment(type).getView().findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // Unlike MePageRun.drag, every event carries the same time t and the looper is not idled
        // afterwards, so callers wait for the outcome themselves.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves cover the drag in tenths: from 100 to 700 they pass 160, 220 and so on up
            // to 700. A drag from a larger y to a smaller one is the pull-up.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Scrolls a tab's list to its end and pulls it up (load more). */
    private void pullUp(Class<?> type) throws Exception {
        ListView list = (ListView) fragment(type).getView().findViewById(R.id.lv_me_message);
        // Selecting the last row scrolls to the end, and waiting until the list cannot scroll down
        // any further makes the drag below start from the bottom of the list.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        pull(type, 700, 100);
    }

    /** The text of a tab's pull-to-refresh header (1) or footer (2). */
    private String pullText(Class<?> type, int child) {
        return ((TextView) ((ViewGroup) fragment(type).getView().findViewById(R.id.refresh_view)).getChildAt(child)).getText().toString();
    }

    /** The course item of the i-th order on the 全部 tab. */
    private View item(int i) {
        ListView items = (ListView) row(OrderAllFragment.class, i).findViewById(R.id.listView);
        // Only an order's first item is used, and the click target is its rl_course_live view.
        return items.getAdapter().getView(0, null, items).findViewById(R.id.rl_course_live);
    }
}
