/*
 * Checks the system-message screen against the test server's store. Each test logs a user in
 * through the shared constants, opens the screen and drives it with drags on its pull-to-refresh
 * view: moving from y 300 to 20 pulls up for the next page, and moving from 20 to 300 pulls down
 * to refresh. Rows arrive asynchronously, so list waits for the adapter before anything reads it.
 * row renders one row fresh and joins its texts into one string.
 */
package norrevex.norrevex.Activity.MePage;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System messages: ten a page and more on a pull up, deleting one, failed loads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeMessageActivityTest extends MePageRun {

    private static ListView list(MeMessageActivity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lv_me_message);
        // The adapter is set only once the first answer is in, so reading it earlier would give
        // null.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String row(ListView list, int i) {
        // A null convertView makes the adapter build a new row, and the texts come back as a list,
        // so the string reads like "[time, title, content]".
        return texts(list.getAdapter().getView(i, null, list)).toString();
    }

    @Test
    public void listsTenAMessagePageAndLoadsMoreOnPullUp() throws Exception {
        logIn(1, "Alice");
        for (int i = 1; i <= 10; i++) {
            server.store().addLetter(1, "<p>通知" + i + "</p>");
        }
        MeMessageActivity activity = open(MeMessageActivity.class);
        ListView list = list(activity);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("系统消息", text(activity, R.id.tv_title));
        // Row 0 holding the tenth notice shows that the newest message is listed first.
        assertTrue(row(list, 0).contains("通知10"));

        // Scrolling to row 9 puts the list at its end, so the drag that follows starts from the
        // bottom of the list.
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        View refresh = activity.findViewById(R.id.refresh_view);
        networkDown();
        drag(refresh, 100, 300, 20);
        waitFor(() -> texts(refresh).contains("加载失败"));
        System.setProperty("norrevex.server", server.url());
        drag(refresh, 100, 300, 20);   // the same page again
        // Twelve rows means the retry fetched the second page that failed. User 1 already holds
        // two messages, since the deletion test goes from two rows to one, so the ten added make
        // twelve.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The \s* lets whitespace left after the message text pass.
        assertTrue(row(list, 11).matches("\\[2024-09-01 09:00:00, 系统消息, 欢迎加入矩阵课堂！\\s*]"));
    }

    @Test
    public void deletingAMessageRemovesItsRow() throws Exception {
        logIn(1, "Alice");
        MeMessageActivity activity = open(MeMessageActivity.class);
        ListView list = list(activity);
        // rl_flag opens a confirm popup; its first two texts are checked before its confirm button
        // is pressed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_flag).performClick();
        assertEquals(Arrays.asList("删除消息", "确定删除"), texts(popup().getContentView()).subList(0, 2));
        popup().getContentView().findViewById(R.id.bt_login_determine).performClick();
        ListAdapter adapter = list.getAdapter();
        waitFor(() -> adapter.getCount() == 1);
        assertTrue(row(list, 0).contains("欢迎加入矩阵课堂！"));
        // A fresh screen loads from the server again, so one row there shows the deletion reached
        // the store and not only the adapter.
        ListView again = list(open(MeMessageActivity.class));
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void aRefreshAfterNoMessagesShowsTheNewOne() throws Exception {
        int carol = server.store().addUser("carol", "carol123");
        logIn(carol, "carol");
        MeMessageActivity activity = open(MeMessageActivity.class);
        // The first, empty load has to be answered before the letter is added, or the opening load
        // could already include it.
        waitForAnswers();
        server.store().addLetter(carol, "<p>新课上线</p>");
        drag(activity.findViewById(R.id.refresh_view), 100, 20, 300);
        assertTrue(row(list(activity), 0).contains("新课上线"));
    }

    @Test
    public void aFailedFirstLoadEndsThePulls() throws Exception {
        logIn(1, "Alice");
        // With the network down before the screen opens, the first load fails; the pull-up then
        // reports no more data, and the pull-down reports a failed refresh.
        networkDown();
        MeMessageActivity activity = open(MeMessageActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        waitForAnswers();
        drag(refresh, 100, 300, 20);
        assertTrue(texts(refresh).contains("没有更多数据"));
        drag(refresh, 100, 20, 300);
        waitFor(() -> texts(refresh).contains("刷新失败"));
    }
}
