package norrevex.norrevex.Fragment.Download;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.VideoDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.BaiJiaYun.BaiJiaYunVideoTest;
import norrevex.norrevex.BaiJiaYun.Download.BJYDownloadCourseActivityTest;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 下载中 tab of DownloadActivity: the download tasks, their buttons, edit mode and the Wi-Fi rule. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadingFragmenTest extends AppRun {

    @Test
    public void pausedTasksKeepTheWifiRuleOneRestartsToTheCompletedListOneIsDeleted() throws Exception {
        BaiJiaYunVideoTest.loginOwning(server, 102);
        BJYDownloadCourseActivityTest.download(102, "1.1 NumPy 基础", "1.2 Pandas 入门");
        Context app = RuntimeEnvironment.getApplication();
        VideoDownloadService.getDownloadManager(app).pauseAllTask();   // 全部暂停, before the play info came
        // Field.set with a null target only works on a static field. The shared manager is emptied
        // before DownloadActivity is built below.
        Field manager = VideoDownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);   // the app starts again: the kept tasks come back stopped
        SPCacheUtils.putBoolean(app, "wifi", true);                  // 仅wifi下载; the network is mobile
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Index 0 is 下载中 and index 1 is 已完成, in the order the fragment manager lists them.
        final View downloading = page(activity, 0), completed = page(activity, 1);
        final ListView list = (ListView) downloading.findViewById(R.id.download_listview);
        final TextView start = (TextView) downloading.findViewById(R.id.tv_start), pause = (TextView) downloading.findViewById(R.id.tv_pause);
        // Rows arrive asynchronously, so the test waits until both paused tasks are laid out
        // before reading their texts.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(activity.findViewById(R.id.download_tablayout)).containsAll(Arrays.asList("下载中", "已完成")));
        assertTrue(texts(list).containsAll(Arrays.asList("1.1 NumPy 基础", "1.2 Pandas 入门", "停止")));

        // With the wifi flag on and a mobile network, start-all only shows a toast, and a row
        // stays 停止.
        start.performClick();
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(list, "1.2 Pandas 入门")).contains("停止"));

        // Unlike start-all, the row icon is expected to run its task to the end here. The next
        // wait needs the row gone from 下载中 and present on 已完成.
        row(list, "1.2 Pandas 入门").findViewById(R.id.iv_dl_image).performClick();   // again, with the token kept under its vid
        final ListView done = (ListView) completed.findViewById(R.id.download_listview);
        waitFor(() -> list.getChildCount() == 1 && done.getChildCount() == 1);
        // The completed row's second text must equal this file's length, formatted the way
        // Formatter shows sizes.
        File file = new File(Environment.getExternalStorageDirectory(), ".aindexudownloade/5002_0");
        assertEquals(Arrays.asList("1.2 Pandas 入门", Formatter.formatFileSize(activity, file.length())), texts(done.getChildAt(0)).subList(0, 2));

        activity.findViewById(R.id.tv_right).performClick();   // 编辑
        // In edit mode the pause button counts the ticked rows as "(n)删除", starting at "(0)删除".
        waitFor(() -> "(0)删除".equals(pause.getText().toString()));
        row(list, "1.1 NumPy 基础").findViewById(R.id.dl_cb_select_all).performClick();
        assertEquals("(1)删除", pause.getText().toString());
        pause.performClick();
        // Deleting the only remaining task empties the list and also the download manager, so
        // getAllTask() returns no tasks.
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, VideoDownloadService.getDownloadManager(activity).getAllTask().size());
    }

    /**
     * A tick made before another row finishes must survive the list being rebuilt with one row
     * fewer.
     */
    @Test
    public void aTickOutlivesARedraw() throws Exception {
        DownloadActivity activity = paused();
        final ListView list = (ListView) page(activity, 0).findViewById(R.id.download_listview);
        final TextView pause = (TextView) page(activity, 0).findViewById(R.id.tv_pause);
        activity.findViewById(R.id.tv_right).performClick();   // 编辑
        waitFor(() -> "(0)删除".equals(pause.getText().toString()));
        row(list, "1.1 NumPy 基础").findViewById(R.id.dl_cb_select_all).performClick();
        row(list, "1.2 Pandas 入门").findViewById(R.id.iv_dl_image).performClick();   // it downloads and leaves the list
        // isLayoutRequested() false means the list has finished laying out its new single child,
        // so getChildAt(0) is the redrawn row.
        waitFor(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.dl_cb_select_all)).isChecked());
        assertEquals("(1)删除", pause.getText().toString());
        pause.performClick();
        waitFor(() -> list.getChildCount() == 0);
    }

    /**
     * After select-all (2 ticked), 1.2 leaves the list. Unticking 1.1 must bring the count to 0,
     * so delete removes nothing.
     */
    @Test
    public void aRowUntickedAfterSelectAllAndARedrawIsKept() throws Exception {
        DownloadActivity activity = paused();
        final ListView list = (ListView) page(activity, 0).findViewById(R.id.download_listview);
        final TextView start = (TextView) page(activity, 0).findViewById(R.id.tv_start), pause = (TextView) page(activity, 0).findViewById(R.id.tv_pause);
        activity.findViewById(R.id.tv_right).performClick();   // 编辑
        waitFor(() -> "(0)删除".equals(pause.getText().toString()));
        // In edit mode tv_start acts as 全选 and ticks both rows.
        start.performClick();   // 全选
        waitFor(() -> "(2)删除".equals(pause.getText().toString()));
        row(list, "1.2 Pandas 入门").findViewById(R.id.iv_dl_image).performClick();   // it downloads and leaves the list
        waitFor(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
        row(list, "1.1 NumPy 基础").findViewById(R.id.dl_cb_select_all).performClick();
        assertEquals("(0)删除", pause.getText().toString());
        pause.performClick();
        waitFor(() -> !list.isLayoutRequested());
        // Nothing was ticked, so the 1.1 task is still in the manager and still on screen.
        assertEquals(1, VideoDownloadService.getDownloadManager(activity).getAllTask().size());
        assertTrue(texts(list).contains("1.1 NumPy 基础"));
    }

    /** Two lessons of course 102 downloading, paused before the play info came; the download screen opened on them. */
    private DownloadActivity paused() throws Exception {
        BaiJiaYunVideoTest.loginOwning(server, 102);
        BJYDownloadCourseActivityTest.download(102, "1.1 NumPy 基础", "1.2 Pandas 入门");
        VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).pauseAllTask();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        final ListView list = (ListView) page(activity, 0).findViewById(R.id.download_listview);
        // Two rows mean both paused tasks are shown; callers rely on this before entering edit
        // mode.
        waitFor(() -> list.getChildCount() == 2);
        return activity;
    }

    /**
     * The fragment at the index is cast to the support Fragment. Its view is null until the
     * fragment has been created.
     */
    public static View page(DownloadActivity activity, int tab) {
        return ((Fragment) activity.getSupportFragmentManager().getFragments().get(tab)).getView();
    }

    /**
     * Returns the first child whose texts include the text. Only laid-out children are searched.
     */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every text in the list, so a failure shows what was there instead.
        throw new AssertionError(text + " not in " + texts(list));
    }
}
