/*
 * Tests the lesson picker BJYDownloadCourseActivity, opened with the course id in course_download.
 * open waits until the expandable list has rows, and lesson finds a lesson's clickable section by
 * its visible text. download chains the two and presses bt_download; CompletedFragmentTest uses it
 * to fill the download manager. Tests check the chosen-count label, the toasts, the tasks in
 * VideoDownloadService's manager, the tab_download_vid table and the token saved in SPCacheUtils
 * under the video id.
 */
package norrevex.norrevex.BaiJiaYun.Download;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.BaiJiaYun.BaiJiaYunVideoTest;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing a course's lessons for download, opened from the course page with course_download. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BJYDownloadCourseActivityTest extends AppRun {

    @Test
    public void chosenLessonBecomesATaskKeepingItsVidAndToken() throws Exception {
        BaiJiaYunVideoTest.loginOwning(server, 102);
        BJYDownloadCourseActivity activity = open(102);
        lesson(activity, "1.2 Pandas 入门").performClick();
        // One ticked lesson gives the label "已选1个".
        assertEquals("已选1个", ((TextView) activity.findViewById(R.id.tv_download_num)).getText().toString());
        activity.findViewById(R.id.bt_download).performClick();

        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // One chosen lesson must give exactly one task in the library's download manager.
        final List<DownloadInfo> tasks = VideoDownloadService.getDownloadManager(activity).getAllTask();
        assertEquals(1, tasks.size());
        assertEquals(5002, tasks.get(0).getVideoId());
        // The file name starts with the lesson title and a comma; what follows the comma is not
        // checked.
        assertTrue(tasks.get(0).getFileName().startsWith("1.2 Pandas 入门,"));
        assertEquals("[5002]", vids().toString());
        // The token is stored in SPCacheUtils with the vid as key, 5002 here, and must be 32
        // characters long.
        assertEquals(32, SPCacheUtils.getString(activity, "5002").length());
        waitFor(() -> tasks.get(0).getState() == 4);   // the VOD API took the kept token
        // The finished file is named by its task key under .aindexudownloade on external storage,
        // as 5001_0 is for vid 5001.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".aindexudownloade/" + tasks.get(0).getTaskKey()).exists());
    }

    @Test
    public void nothingChosenOrNotOnWifiAddsNothing() throws Exception {
        BaiJiaYunVideoTest.loginOwning(server, 102);
        BJYDownloadCourseActivity activity = open(102);
        // With nothing ticked, the button only shows a toast.
        activity.findViewById(R.id.bt_download).performClick();
        assertEquals("请选择要下载的视频", ShadowToast.getTextOfLatestToast());

        SPCacheUtils.putBoolean(activity, "wifi", true);   // 设置: 仅wifi下载; Robolectric's network is mobile
        lesson(activity, "1.1 NumPy 基础").performClick();
        activity.findViewById(R.id.bt_download).performClick();
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());
        // Neither press may create a task.
        assertEquals(0, VideoDownloadService.getDownloadManager(activity).getAllTask().size());
    }

    /** The download screen as the course page opens it, its list loaded. */
    static BJYDownloadCourseActivity open(int courseId) throws Exception {
        final BJYDownloadCourseActivity activity = Robolectric.buildActivity(BJYDownloadCourseActivity.class,
                new Intent().putExtra("course_download", String.valueOf(courseId))).setup().get();
        // Waits for row views, not just an adapter, because lesson reads the list's children.
        waitFor(() -> ((ExpandableListView) activity.findViewById(R.id.elv_download)).getChildCount() > 0);
        return activity;
    }

    /** The row of a lesson in the list on screen. */
    static View lesson(BJYDownloadCourseActivity activity, String name) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_download);
        // Only the children currently laid out are searched, so a lesson outside the visible rows
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the row's ll_course_section, the part whose click ticks the lesson, not the
            // whole row.
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i).findViewById(R.id.ll_course_section);
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Lessons chosen and downloaded as the app does: the course's download screen, then its 下载 button. */
    public static void download(int courseId, String... names) throws Exception {
        BJYDownloadCourseActivity activity = open(courseId);
        for (String name : names) lesson(activity, name).performClick();
        // Does not check the toast, so callers must wait on the task state themselves.
        activity.findViewById(R.id.bt_download).performClick();
    }

    private static List<String> vids() {
        List<String> list = new java.util.ArrayList<>();
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
        while (cursor.moveToNext()) list.add(cursor.getString(cursor.getColumnIndex("vid")));
        cursor.close();
        return list;
    }
}
