/*
 * Tests the home tab of MainActivity: subject grid, message badge, rotating banner, the free,
 * newest and hot grids, the search icon, the bell and network failures. start() builds the
 * activity, keeps its controller and waits until the three course grids have adapters and the
 * banner has dots. It then lays the window out at 1080 x 1920, so grid children and banner pages
 * have positions for taps. logIn() sets static Constants fields, so it must run before start() to
 * take effect. Started screens are checked through the intents Robolectric records.
 */
package norrevex.norrevex.Fragment.Main;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import butterknife.internal.DebouncingOnClickListener;
import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Activity.MePage.MeMessageActivity;
import norrevex.norrevex.Activity.SearchActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeFragment in MainActivity), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFragmentTest extends AppRun {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void homeShowsAllSubjectsBadgeTurningBannerAndRefreshes() throws Exception {
        // Subjects 科目4 to 科目8 join the three existing ones. The grid shows eight cells: seven
        // subjects (科目4 to 科目7 at indexes 3 to 6) and then 全部, so 科目8 is not shown.
        addSubjects();
        logIn();
        start();
        // The default test network is mobile, which gives this toast.
        assertEquals("您在移动网络下加载数据", ShadowToast.getTextOfLatestToast());
        GridView subjects = (GridView) activity.findViewById(R.id.gv_gridview);
        assertEquals(8, subjects.getAdapter().getCount());
        assertEquals(Arrays.asList("科目7", "全部"), Arrays.asList(cell(subjects, 6), cell(subjects, 7)));
        TextView badge = (TextView) activity.findViewById(R.id.tv_prompt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        GridView hot = (GridView) activity.findViewById(R.id.gv_home_hot);
        assertEquals(Arrays.asList("直播", "Java 新特性公开课", "500", "免费"), texts(hot.getAdapter().getView(0, null, hot)));

        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_point_group);
        assertTrue(dots.getChildAt(0).isEnabled());
        // Three seconds of main-looper time turn the banner one page, and the enabled dot moves
        // from index 0 to 1.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        server.store().addLetter(1, "新消息");
        View refresh = activity.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 300 to 700 triggers the pull-to-refresh that reloads the badge.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 700, 0));
        waitFor(() -> "3".equals(badge.getText().toString()));
    }

    @Test
    public void bannerOpensItsCourse() throws Exception {
        start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_home);
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                current = pager.getChildAt(i);
            }
        }
        long t = SystemClock.uptimeMillis();
        current.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        current.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling delivers the click that the tap posted.
        ShadowLooper.idleMainLooper();
        assertOpened(CourseDetailsActivity.class, "101");
    }

    @Test
    public void freeNewestAndHotCardsOpenTheirCourses() throws Exception {
        start();
        int[] grids = {R.id.gv_home_free, R.id.gv_home_good, R.id.gv_home_hot};
        String[] courses = {"106", "105", "101"};
        for (int i = 0; i < grids.length; i++) {
            GridView grid = (GridView) activity.findViewById(grids[i]);
            // Position 1 of each grid must open the matching id in courses, e.g. the hot grid
            // opens 101. getChildAt needs the layout done in start().
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            assertOpened(CourseDetailsActivity.class, courses[i]);
        }
    }

    @Test
    public void subjectOpensCourseListOfThatSubjectAndAllOfThemForAll() throws Exception {
        start();
        GridView subjects = (GridView) activity.findViewById(R.id.gv_gridview);
        assertEquals("设计", cell(subjects, 2));
        subjects.performItemClick(subjects.getChildAt(2), 2, 2);
        // courses() stays empty until the course list replaces home, so this wait also proves the
        // screen switched.
        waitFor(() -> courses().equals(Arrays.asList("UI 设计基础")));

        addSubjects();
        start();
        GridView more = (GridView) activity.findViewById(R.id.gv_gridview);
        // With eight subjects, cell 7 is 全部, which shows all six default courses.
        more.performItemClick(more.getChildAt(7), 7, 7);
        waitFor(() -> courses().size() == 6);
    }

    @Test
    public void searchIconOpensSearch() throws Exception {
        start();
        click(R.id.iv_main_srarch);
        assertOpened(SearchActivity.class, null);
    }

    @Test
    public void bellOpensLoginWhenLoggedOutAndMessagesWhenLoggedIn() throws Exception {
        start();
        click(R.id.iv_news);
        assertOpened(LoginPageActivity.class, null);

        logIn();
        start();
        TextView badge = (TextView) activity.findViewById(R.id.tv_prompt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(R.id.iv_news);
        assertOpened(MeMessageActivity.class, null);
        // Opening the messages hides the unread badge.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void withoutNetworkHomeSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, home reports 当前没有网络 instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals("当前没有网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() throws Exception {
        networkDown();
        Robolectric.buildActivity(MainActivity.class).setup();
        // networkDown() makes every request fail, and each failure must still close the loading
        // dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answersAndRefreshTimeoutAfterLeavingAreDropped() throws Exception {
        start();
        // As used here, every request is held until left counts down. The refresh's answers
        // therefore arrive only after the activity is destroyed.
        CountDownLatch left = holdRequests(".*");
        View refresh = activity.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 700, 0));
        controller.pause().stop().destroy();
        left.countDown();
        waitForAnswers();
        // Five seconds of looper time let any refresh timeout fire after destruction. The test
        // passes if nothing throws.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** What the login sets (LoginPageActivity) for alice. */
    private static void logIn() {
        Constants.ID = 1;
        Constants.NAME = "Alice";
        Constants.LONGIN_BOOLEAN = true;
    }

    /** Starts the app and waits for the home page, laid out on a 1080 x 1920 screen. */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        GridView hot = (GridView) activity.findViewById(R.id.gv_home_hot);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_point_group);
        waitFor(() -> hot.getAdapter() != null && dots.getChildCount() > 0
                && ((GridView) activity.findViewById(R.id.gv_home_good)).getAdapter() != null
                && ((GridView) activity.findViewById(R.id.gv_home_free)).getAdapter() != null);
        View root = activity.getWindow().getDecorView();
        // Fixed exact specs give the window a real size, which Robolectric does not lay out by
        // itself here.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A tap on a view bound by ButterKnife, whose listener takes one tap per pass of the main looper. */
    private void click(int id) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);//a test that ended right after a tap left it off
        activity.findViewById(id).performClick();
        // Idling lets the debouncing listener turn enabled back on, so the next click() in the
        // same test is not swallowed.
        ShadowLooper.idleMainLooper();
    }

    private void assertOpened(Class<?> screen, String keyFree) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (keyFree != null) {
            assertEquals(keyFree, next.getStringExtra("key_free"));
        }
    }

    /**
     * The first text of the cell's view is the subject's name.
     */
    private static String cell(GridView grid, int i) {
        return texts(grid.getAdapter().getView(i, null, grid)).get(0);
    }

    private void addSubjects() {
        for (int id = 4; id <= 8; id++) {
            server.store().addSubject(id, "科目" + id);
        }
    }

    /** The course names in the course list, once it is on screen and home is not. */
    private List<String> courses() {
        List<String> names = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(R.id.lv_course_refresh);
        // Returns no names while home is visible, so callers can wait on the screen change itself.
        if (list.isShown() && !activity.findViewById(R.id.vp_home).isShown()) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.titleText)).getText().toString());
            }
        }
        return names;
    }
}
