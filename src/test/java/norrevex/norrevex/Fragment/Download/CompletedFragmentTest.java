/*
 * Exercises the 已完成 page (index 1) of DownloadActivity. downloaded logs in, downloads the named
 * lessons of course 102 through BJYDownloadCourseActivityTest.download and waits for every task to
 * finish. It then opens DownloadActivity and waits until page 1 lists exactly those lessons and
 * page 0 none. Edit mode is opened with tv_right; on this page tv_start selects all and tv_pause
 * deletes, its label counting the ticks, and DownloadingFragmenTest.row finds a row by its text.
 * The file field points at the downloaded file of vid 5001.
 */
package norrevex.norrevex.Fragment.Download;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import norrevex.norrevex.BaiJiaYun.BaiJiaYunVideoTest;
import norrevex.norrevex.BaiJiaYun.Download.BJYDownloadCourseActivityTest;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 已完成 tab of DownloadActivity: the finished downloads, deleted in edit mode, played offline on a tap. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompletedFragmentTest extends AppRun {

    /**
     * File of 1.1 NumPy 基础, named by its task key 5001_0; 5002_0 belongs to 1.2 Pandas 入门.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), ".aindexudownloade/5001_0");

    @Test
    public void editModeDeletesTheSelectedFiles() throws Exception {
        DownloadActivity activity = downloaded(server, "1.1 NumPy 基础", "1.2 Pandas 入门");
        final View page = DownloadingFragmenTest.page(activity, 1);
        final ListView list = (ListView) page.findViewById(R.id.download_listview);
        final TextView all = (TextView) page.findViewById(R.id.tv_start), delete = (TextView) page.findViewById(R.id.tv_pause);
        ((ViewPager) activity.findViewById(R.id.download_viewpager)).setCurrentItem(1);
        activity.findViewById(R.id.tv_right).performClick();   // 编辑
        // The bottom bar with select-all and delete appears only once edit mode starts.
        waitFor(() -> page.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals("全选", all.getText().toString());

        DownloadingFragmenTest.row(list, "1.1 NumPy 基础").findViewById(R.id.id_cb_select_all).performClick();
        delete.performClick();
        // Deletion must remove the file at once, before the list is redrawn.
        assertFalse(file.exists());
        waitFor(() -> list.getChildCount() == 1);
        // The remaining row must show its title and "900".
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("1.2 Pandas 入门", "900")));
        all.performClick();
        // After select all, the delete label counts the one remaining row.
        waitFor(() -> "(1)删除".equals(delete.getText().toString()));
        delete.performClick();
        // Deleting the selected rows shows 删除成功 and removes the second file too.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(file.getParent(), "5002_0").exists());
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void aTickOutlivesARedrawAndACancelledSelectAllChoosesNothing() throws Exception {
        DownloadActivity activity = downloaded(server, "1.1 NumPy 基础", "1.2 Pandas 入门");
        final View page = DownloadingFragmenTest.page(activity, 1);
        final ListView list = (ListView) page.findViewById(R.id.download_listview);
        final TextView all = (TextView) page.findViewById(R.id.tv_start), delete = (TextView) page.findViewById(R.id.tv_pause);
        ((ViewPager) activity.findViewById(R.id.download_viewpager)).setCurrentItem(1);
        activity.findViewById(R.id.tv_right).performClick();   // 编辑
        waitFor(() -> page.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        DownloadingFragmenTest.row(list, "1.1 NumPy 基础").findViewById(R.id.id_cb_select_all).performClick();
        EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));   // a download finished: the list is read again
        // Waits for the relayout so row() reads the rebuilt views, which must keep the earlier
        // tick.
        waitFor(() -> !list.isLayoutRequested());
        CheckBox tick = (CheckBox) DownloadingFragmenTest.row(list, "1.1 NumPy 基础").findViewById(R.id.id_cb_select_all);
        assertTrue(tick.isChecked());
        assertEquals("(1)删除", delete.getText().toString());
        // Unticks it, so nothing is selected before select all.
        tick.performClick();

        all.performClick();
        // Select all ticks both rows; pressing it again clears them all, so the count drops to 0.
        waitFor(() -> "(2)删除".equals(delete.getText().toString()));
        all.performClick();   // 取消全选
        waitFor(() -> "(0)删除".equals(delete.getText().toString()));
        // Ticking one row after a cancelled select all must delete only that row: 5001_0 goes and
        // 5002_0 stays.
        DownloadingFragmenTest.row(list, "1.1 NumPy 基础").findViewById(R.id.id_cb_select_all).performClick();
        delete.performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(file.exists());
        assertTrue(new File(file.getParent(), "5002_0").exists());
    }

    @Test
    public void tappingAFilePlaysItOfflineUnlessItIsGone() throws Exception {
        DownloadActivity activity = downloaded(server, "1.1 NumPy 基础");
        ListView list = (ListView) DownloadingFragmenTest.page(activity, 1).findViewById(R.id.download_listview);
        // The only row; the click must start the offline player with the file path, title and task
        // key as extras.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaiJiaYunLocalPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getPath(), intent.getStringExtra("baijiayun_url"));
        assertEquals("1.1 NumPy 基础", intent.getStringExtra("baijiayun_title"));
        assertEquals("5001_0", intent.getStringExtra("Taskkey"));

        // With the file gone, the next tap shows a toast of the path followed by 文件不存在.
        file.delete();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(file.getPath() + "文件不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Lessons downloaded through the app with the download screen closed; the screen then lists them under 已完成. */
    public static DownloadActivity downloaded(BackendServer server, String... lessons) throws Exception {
        BaiJiaYunVideoTest.loginOwning(server, 102);
        // Creates the tasks through the same screens a user would use.
        BJYDownloadCourseActivityTest.download(102, lessons);
        final List<DownloadInfo> tasks = VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getAllTask();
        // allMatch is true on an empty list, so with no lessons this wait returns at once.
        waitFor(() -> tasks.stream().allMatch(task -> task.getState() == 4));
        // Created only after every task finished, so the test does not depend on the screen
        // refreshing during downloads.
        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Page 1 must list as many rows as lessons were asked for, and page 0 none.
        waitFor(() -> ((ListView) DownloadingFragmenTest.page(activity, 1).findViewById(R.id.download_listview)).getChildCount() == lessons.length
                && ((ListView) DownloadingFragmenTest.page(activity, 0).findViewById(R.id.download_listview)).getChildCount() == 0);
        return activity;
    }
}
