/*
 * Checks the my-courses screen, which the mecourse extra switches between bought courses (1) and
 * lives (2). Rows render by type, a package lists its own courses inside it, and each row opens
 * course details with the right id. Empty, failed, paged and late answers are also covered. buy
 * gives alice a course, a package and a live course, and buyEleven gives her eleven copied
 * courses, one more than a page.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My courses and my lives: rows by type, a row opens the details, failed and late answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeCourseActivityTest extends MePageRun {

    /** Alice has bought a course, a package and a live course (paid from her balance). */
    private void buy() {
        logIn(1, "Alice");
        server.store().setBalance(1, 1000);
        // Going by the rows read back below, 102 is a plain course, 105 a package and 103 a live
        // course.
        for (int course : new int[]{102, 105, 103}) {
            server.store().placeOrder(1, course);
        }
    }

    /**
     * Sets only the type extra. Opening MeCourseActivity without it is the missing-type case.
     */
    private static MeCourseActivity open(int mecourse) {
        return open(MeCourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeCourseActivity.class)
                .putExtra("mecourse", mecourse));
    }

    private static ListView list(MeCourseActivity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lv_me_course);
        // Callers get the list only once its adapter is set, so they can read rows at once.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsCoursesPackagesAndLivesByType() throws Exception {
        buy();
        MeCourseActivity courses = open(1);
        ListView list = list(courses);
        // Type 1 gives two rows, the package first and then the plain course. The live course
        // appears only under type 2.
        assertEquals(2, list.getAdapter().getCount());
        View pkg = list.getAdapter().getView(0, null, list);
        assertEquals("数据与设计套餐", texts(pkg.findViewById(R.id.ll_package)).get(0));
        ListView inside = (ListView) pkg.findViewById(R.id.lv_MY_Kpoint);
        // Position 1 inside the package is its second course, 104. Its row shows the teachers
        // joined by a comma, the price and the view count.
        assertEquals(Arrays.asList("UI 设计基础", "张明,王芳", "199.0", "400人浏览 "), texts(inside.getAdapter().getView(1, null, inside)));
        assertEquals(Arrays.asList("Python 数据分析", "李华", "99.0", "900人浏览 "), texts(list.getAdapter().getView(1, null, list)));
        // A course row is passed back as convertView for the package position, and the adapter
        // must still produce the package layout rather than reuse that course row.
        View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);   // a course row scrolled off
        assertEquals("数据与设计套餐", texts(reused).get(0));

        MeCourseActivity lives = open(2);
        ListView liveList = list(lives);
        assertEquals("我的直播", texts(lives.findViewById(R.id.tv_title)).get(0));
        // A live row shows its name and a count, here 3.
        assertEquals(Arrays.asList("英语口语直播班", "3"), texts(liveList.getAdapter().getView(0, null, liveList)));

        logIn(2, "Bob");
        MeCourseActivity none = open(1);
        // bob has bought nothing, so the empty-state image becomes visible.
        waitFor(() -> none.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowsOpenCourseDetails() throws Exception {
        buy();
        MeCourseActivity courses = open(1);
        ListView list = list(courses);
        View pkg = list.getAdapter().getView(0, null, list);
        ListView inside = (ListView) pkg.findViewById(R.id.lv_MY_Kpoint);
        Intent intent = tap(courses, inside.getAdapter().getView(1, null, inside).findViewById(R.id.ll_course));
        // Joining the class name and key_free lets one assert check both. The package's inner row
        // opens course 104.
        assertEquals(CourseDetailsActivity.class.getName() + "104", intent.getComponent().getClassName() + intent.getStringExtra("key_free"));
        intent = tap(courses, list.getAdapter().getView(1, null, list).findViewById(R.id.ll_course));
        assertEquals("102", intent.getStringExtra("key_free"));

        MeCourseActivity lives = open(2);
        ListView liveList = list(lives);
        intent = tap(lives, liveList.getAdapter().getView(0, null, liveList).findViewById(R.id.ll_course));
        // Besides its id, a live row passes key_zhibo as 1.
        assertEquals(CourseDetailsActivity.class.getName() + "103" + 1,
                intent.getComponent().getClassName() + intent.getStringExtra("key_free") + intent.getIntExtra("key_zhibo", 0));
    }

    @Test
    public void withoutATypeFinishesAndAsksNothing() throws Exception {
        logIn(1, "Alice");
        MeCourseActivity activity = open(MeCourseActivity.class);
        waitForAnswers();
        assertTrue(activity.isFinishing());
        assertEquals("请重新进入", toast());
        // With the mecourse extra missing, the screen finishes with the re-enter toast and asked
        // stays empty.
        assertTrue(asked.isEmpty());
    }

    /** Alice has bought eleven courses: two pages. */
    private void buyEleven() {
        logIn(1, "Alice");
        server.store().setBalance(1, 2000);
        for (int i = 1; i <= 11; i++) {
            server.store().copyCourse(102, 300 + i, "进阶 " + i);
            server.store().placeOrder(1, 300 + i);
        }
    }

    @Test
    public void aFailedLoadEndsTheSpinnerAndThePull() throws Exception {
        logIn(1, "Alice");
        networkDown();
        MeCourseActivity activity = open(1);
        View refresh = activity.findViewById(R.id.refresh_view);
        // The failed load is waited on through its dialog closing. Pull-up and pull-down then end
        // as they do on the account screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        drag(refresh, 100, 300, 20);
        assertTrue(texts(refresh).contains("没有更多数据"));
        drag(refresh, 100, 20, 300);
        waitFor(() -> texts(refresh).contains("刷新失败"));

        buyEleven();
        System.setProperty("norrevex.server", server.url());
        MeCourseActivity again = open(1);
        ListView list = list(again);
        View refresh2 = again.findViewById(R.id.refresh_view);
        // The network is cut only after the first page has loaded, so just the load-more fails.
        // The retry after restoring it loads the same page and reaches all eleven rows.
        networkDown();
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        drag(refresh2, 100, 300, 20);
        waitFor(() -> texts(refresh2).contains("加载失败"));
        System.setProperty("norrevex.server", server.url());
        drag(refresh2, 100, 300, 20);   // the same page again
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void aRefreshAfterAnEmptyListShowsTheNewCourses() throws Exception {
        logIn(1, "Alice");
        MeCourseActivity activity = open(1);
        // The empty state is waited on first, so it is the later refresh that brings in the
        // purchases.
        waitFor(() -> activity.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE);
        buy();
        drag(activity.findViewById(R.id.refresh_view), 100, 20, 300);
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        // The empty-state image is hidden once rows exist.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_course_me).getVisibility());
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws Exception {
        buy();
        Robolectric.buildActivity(MeCourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeCourseActivity.class)
                .putExtra("mecourse", 1)).create().destroy();   // closed before the answer
        // As on the account screen, the test passes as long as the answer arriving for the
        // destroyed screen does not throw.
        waitForAnswers();
    }
}
