package norrevex.norrevex.Fragment.Main;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.KpointDetailsActivity;
import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.Activity.SearchActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course list (tab 发现 of MainActivity): paging, the filter bar, the sort menu, opening a row, the search icon. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseFragmentTest extends AppRun {

    /**
     * The six courses served by default, in the order 综合排序 shows them (sortsByTheSortMenu returns
     * to this order).
     */
    private static final List<String> ALL = Arrays.asList("Java 入门", "Python 数据分析", "英语口语直播班",
            "UI 设计基础", "数据与设计套餐", "Java 新特性公开课");

    private MainActivity activity;
    private View page;
    private ListView list;

    @Test
    public void listsTenAPageWithLoadMoreAndRefresh() throws Exception {
        List<String> all = new ArrayList<>(ALL);
        // Six copies of course 102 (ids 201 to 206) make 12 courses, two more than the first page
        // of 10 holds.
        for (int i = 1; i <= 6; i++) {
            server.store().copyCourse(102, 200 + i, "Python 进阶 " + i);
            all.add("Python 进阶 " + i);
        }
        open();
        assertEquals("课程列表", ((TextView) page.findViewById(R.id.tv_center)).getText().toString());
        assertEquals(all.subList(0, 10), names());
        // A row's texts are its type, title, a number and either 免费 or ￥ followed by the price
        // (199.0 for UI 设计基础).
        assertEquals(Arrays.asList("录播", "Java 入门", "320", "免费"), texts(row(0)));
        assertEquals(Arrays.asList("录播", "UI 设计基础", "60", "￥", "199.0"), texts(row(3)));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.iv_bargaining_course).getVisibility());
        assertEquals(Arrays.asList("直播", "套餐"), Arrays.asList(texts(row(2)).get(0), texts(row(4)).get(0)));
        // Selecting row 9 and idling lays the list out at its end. The drag from 700 up to 100
        // then asks for page two, giving all 12.
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        pull(700, 100);
        shows(all.toArray(new String[0]));
        // At the top, a downward drag refreshes and the list drops back to the first 10.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        pull(100, 700);
        shows(all.subList(0, 10).toArray(new String[0]));
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        pull(700, 100);
        shows(all.toArray(new String[0]));
        // FilterType is called directly on the fragment; only the two live courses remain.
        course().FilterType("LIVE");
        shows("英语口语直播班", "Java 新特性公开课");
    }

    @Test
    public void failedLoadMoreSaysSoAndLoadsThatPageNextTime() throws Exception {
        List<String> all = new ArrayList<>(ALL);
        for (int i = 1; i <= 6; i++) {
            server.store().copyCourse(102, 200 + i, "Python 进阶 " + i);
            all.add("Python 进阶 " + i);
        }
        open();
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        networkDown();
        pull(700, 100);
        // The third child of the refresh layout is the load-more footer, whose text turns to 加载失败
        // when the request fails.
        TextView loadMore = (TextView) ((ViewGroup) page.findViewById(R.id.refresh_view)).getChildAt(2);
        waitFor(() -> "加载失败".equals(loadMore.getText().toString()));
        System.setProperty("norrevex.server", server.url());
        // A second of main-looper time passes before the retry. The retry must load the same page
        // two, so all 12 show.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        pull(700, 100);
        shows(all.toArray(new String[0]));
    }

    @Test
    public void filtersBySubjectOnTwoLevels() throws Exception {
        open();
        tab(0);
        page.findViewById(R.id.tv_all_course).performClick();
        // tv_all_course sets the subject tab's label to 全部.
        assertEquals("全部", ((TextView) tabView(0).findViewById(R.id.tv_tv)).getText().toString());
        waitForAnswers();
        tab(0);
        // Picking the parent 编程 fills the child list with its subjects; picking the child Python
        // filters the courses.
        item(R.id.mLvCourse, "编程");
        assertEquals(Arrays.asList("Java", "Python"), texts(page.findViewById(R.id.mLvCourse_son)));
        tag(R.id.mLvCourse_son, "Python").performClick();
        shows("Python 数据分析");
        tab(0);
        // 设计 filters the list directly, without a child being picked.
        item(R.id.mLvCourse, "设计");
        shows("UI 设计基础");
        tab(0);
        page.findViewById(R.id.tv_all_course).performClick();
        shows(ALL.toArray(new String[0]));
    }

    @Test
    public void filtersByConditionsAndResets() throws Exception {
        open();
        // no type is chosen when the list opens
        apply(tag(R.id.fl_product_hot, "王芳"));
        shows("英语口语直播班", "UI 设计基础");
        apply(tag(R.id.fl_product_hot, "王芳"), tag(R.id.fl_product_type, "录播"), page.findViewById(R.id.cb_free));
        shows("Java 入门");
        apply(page.findViewById(R.id.cb_baragin));
        shows("UI 设计基础");
        apply(page.findViewById(R.id.cb_baragin), page.findViewById(R.id.rb_start));
        shows("英语口语直播班");
        apply(tag(R.id.fl_product_type, "录播"));  // unticking the type unticks 即将开始 too
        shows(ALL.toArray(new String[0]));
        apply(page.findViewById(R.id.rb_start));
        shows("英语口语直播班");
        // bt_reset in the conditions menu clears every condition and shows all courses. A later
        // filter then works from a clean state.
        tab(1);
        page.findViewById(R.id.bt_reset).performClick();
        shows(ALL.toArray(new String[0]));
        apply(tag(R.id.fl_product_hot, "王芳"));
        shows("英语口语直播班", "UI 设计基础");
    }

    @Test
    public void sortsByTheSortMenu() throws Exception {
        open();
        tab(2);
        item(R.id.mLvSort, "价格从高到低");
        shows("数据与设计套餐", "UI 设计基础", "Python 数据分析", "英语口语直播班", "Java 入门", "Java 新特性公开课");
        // The chosen sort's name replaces the sort tab's label.
        assertEquals("价格从高到低", ((TextView) tabView(2).findViewById(R.id.tv_tv)).getText().toString());
        tab(2);
        item(R.id.mLvSort, "综合排序");
        shows(ALL.toArray(new String[0]));
    }

    @Test
    public void rowOpensCourseOrPackageDetails() throws Exception {
        open();
        // key_free carries the course id as a string; key_zhibo is 1 only for the live row (row
        // 2). The package row (row 4) opens KpointDetailsActivity.
        assertOpens(0, CourseDetailsActivity.class, "101", 0);
        assertOpens(2, CourseDetailsActivity.class, "103", 1);
        assertOpens(4, KpointDetailsActivity.class, "105", 0);
    }

    @Test
    public void searchIconOpensSearch() throws Exception {
        open();
        page.findViewById(R.id.iv_srarch).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The Fragment extra tells SearchActivity which screen opened it.
        assertEquals("CourseFragment", intent.getStringExtra("Fragment"));
    }

    private void assertOpens(int row, Class<?> screen, String courseId, int zhibo) {
        row(row).findViewById(R.id.ll_course).performClick();
        // getNextStartedActivity consumes the intent, so each call checks the next activity
        // started after the tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(courseId, intent.getStringExtra("key_free"));
        assertEquals(zhibo, intent.getIntExtra("key_zhibo", -1));
    }

    /** Opens the conditions menu, taps the given views and then 确定. */
    private void apply(View... taps) {
        tab(1);
        for (View v : taps) {
            v.performClick();
        }
        page.findViewById(R.id.bt_determine).performClick();
    }

    private View tabView(int i) {
        // The first child of mMenuView is the tab strip, and its children are the tabs in order.
        return ((ViewGroup) ((ViewGroup) page.findViewById(R.id.mMenuView)).getChildAt(0)).getChildAt(i);
    }

    private void tab(int i) {
        tabView(i).performClick();
        // Idling lets the menu open or close before the next tap.
        ShadowLooper.idleMainLooper();
    }

    private View tag(int flow, String text) {
        ViewGroup group = (ViewGroup) page.findViewById(flow);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(group));
    }

    private void item(int listId, String text) {
        ListView menu = (ListView) page.findViewById(listId);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Row views come from the adapter with no recycled view, so items outside the menu's
            // laid-out area can be found too. Position and id are both passed as i.
            View v = menu.getAdapter().getView(i, null, menu);
            if (texts(v).contains(text)) {
                menu.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not in the menu");
    }

    /** Drags the list (the pull-to-refresh layout) from one height to another, as a finger does. */
    private void pull(float from, float to) {
        View v = page.findViewById(R.id.refresh_view);
        // Every event shares time t. The ten MOVE steps split the distance evenly: 700 to 100
        // moves 60 px a step (640, 580, ..., 100) at x = 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private void shows(String... expected) throws Exception {
        try {
            // If waiting times out, the assertEquals prints the expected and actual title lists
            // side by side.
            waitFor(() -> names().equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), names());
        }
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_find).performClick();
        waitFor(() -> course() != null && course().getView() != null);
        page = course().getView();
        list = (ListView) page.findViewById(R.id.lv_course_refresh);
        // The adapter must hold at least one course before tests read names() or rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    private CourseFragment course() {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) return (CourseFragment) f;
        }
        // Returns null until MainActivity has added the fragment, which open() waits for.
        return null;
    }

    private View row(int i) {
        // Builds a fresh row view from the adapter, so rows off screen can be read too.
        return list.getAdapter().getView(i, null, list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the title of every adapter item, not only the visible ones.
            names.add(((TextView) row(i).findViewById(R.id.titleText)).getText().toString());
        }
        return names;
    }
}
