/*
 * Checks the account screen. It covers the balance and transaction list loaded for the logged-in
 * user, pull-down refresh and pull-up paging, a retry after a failed page, a reload after a
 * payment event, and the recharge button. It also covers answers that come back empty, failed, or
 * after the screen is gone.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import norrevex.norrevex.Activity.BuyNowActivity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account: balance and transactions, 充值, failed and late answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeAccountActivityTest extends MePageRun {

    @Test
    public void showsBalanceAndTransactions() throws Exception {
        logIn(1, "Alice");
        server.store().setBalance(1, 500);
        server.store().placeOrder(1, 102);   // paid from the balance
        MeAccountActivity activity = open(MeAccountActivity.class, tap(meTab(), R.id.rl_me_account));
        TextView money = (TextView) activity.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().length() > 0);
        // A balance of 500 less the 99.0 paid for course 102 gives the 401.0 shown.
        assertEquals("401.0", money.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lv_account);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_account_money);
        assertEquals(Arrays.asList("购买课程《Python 数据分析》", "-99.0"),
                Arrays.asList(texts(row.getRootView()).get(0), row.getText().toString()));
        // A spending row shows its amount in color_0a.
        assertEquals(activity.getResources().getColor(R.color.color_0a), row.getCurrentTextColor());

        // Eleven more orders make twelve transactions, more than the ten a first page holds, so
        // paging can be checked.
        server.store().setBalance(1, 2000);
        for (int i = 1; i <= 11; i++) {
            server.store().copyCourse(102, 300 + i, "进阶 " + i);
            server.store().placeOrder(1, 300 + i);
        }
        // Dragging down from y=20 to y=300 refreshes to the first page, which holds ten rows.
        drag(activity.findViewById(R.id.refresh_view), 100, 20, 300);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The list is scrolled to its last row so that the upward drag that follows counts as a
        // load-more.
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        View refresh = activity.findViewById(R.id.refresh_view);
        networkDown();
        drag(refresh, 100, 300, 20);
        waitFor(() -> texts(refresh).contains("加载失败"));
        // The norrevex.server property is set back to server.url() before the retry. The retry
        // then fetches the same second page instead of skipping it, giving all twelve rows.
        System.setProperty("norrevex.server", server.url());
        drag(refresh, 100, 300, 20);   // the same page again
        waitFor(() -> list.getAdapter().getCount() == 12);
        EventBus.getDefault().post(new MessageEvent("", "payzf"));   // a payment: the first page again
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void rechargeOpensPaymentForTheAccount() throws Exception {
        logIn(1, "Alice");
        MeAccountActivity activity = open(MeAccountActivity.class);
        assertEquals("充值", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        Intent intent = tap(activity, R.id.tv_right);
        assertEquals(BuyNowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ACCOUNT", intent.getStringExtra("type_pay"));
    }

    @Test
    public void aRefreshAfterNoEntriesShowsTheNewOnes() throws Exception {
        // Bob starts with no transactions. After that first empty answer, a pull-down must still
        // bring in the order placed since and the new balance.
        logIn(2, "Bob");
        MeAccountActivity activity = open(MeAccountActivity.class);
        TextView money = (TextView) activity.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().length() > 0);
        server.store().setBalance(2, 500);
        server.store().placeOrder(2, 102);
        drag(activity.findViewById(R.id.refresh_view), 100, 20, 300);
        ListView list = (ListView) activity.findViewById(R.id.lv_account);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("401.0", money.getText().toString());
    }

    @Test
    public void aFailedFirstLoadEndsThePulls() throws Exception {
        logIn(1, "Alice");
        networkDown();
        MeAccountActivity activity = open(MeAccountActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        waitForAnswers();
        // Once the first load has failed, a pull-up shows no-more-data at once, and a pull-down
        // ends with the refresh-failed text.
        drag(refresh, 100, 300, 20);
        assertTrue(texts(refresh).contains("没有更多数据"));
        drag(refresh, 100, 20, 300);
        waitFor(() -> texts(refresh).contains("刷新失败"));
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws Exception {
        logIn(1, "Alice");
        // create then destroy both run before any answer is handled. There is no assertion, so the
        // test passes as long as handling the late answer does not throw.
        Robolectric.buildActivity(MeAccountActivity.class).create().destroy();   // closed before the answer
        waitForAnswers();
    }
}
