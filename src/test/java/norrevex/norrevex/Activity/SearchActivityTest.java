/*
 * Drives SearchActivity under Robolectric with the main looper paused, so answers from the server
 * only reach the screen while a test idles the looper through waitFor. start builds the screen
 * with the "Fragment" extra set to "CourseFragment" and stores it in the activity field, which
 * type, search, row, tap, rows and shows all read. A test that calls start again replaces that
 * field, so later lookups go to the new screen. Results and recent searches share the list
 * lv_search, and saved reads tab_search so the list can be compared with what the database keeps.
 */
package norrevex.norrevex.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.zhy.http.okhttp.OkHttpUtils;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.Data.DBManager;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen as the course list's search icon opens it: recommended words, search, recent searches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest extends AppRun {

    /**
     * Set by each call to start; every helper looks up views on whichever screen was started last.
     */
    private SearchActivity activity;

    @Test
    public void recommendedWordRunsItsSearch() throws Exception {
        start();
        final ViewGroup words = (ViewGroup) activity.findViewById(R.id.ll_flowlayout);
        // The flow layout is only filled once the main looper runs, so an immediate assertion
        // could see it empty.
        waitFor(() -> words.getChildCount() == 3);
        assertEquals(Arrays.asList("Java", "Python", "英语口语"), texts(words));
        // Index 1 is "Python", the second word in the order just asserted; the click must fill the
        // box and hide the recommendation block.
        words.getChildAt(1).performClick();
        assertEquals("Python", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recommend_course).getVisibility());
        shows("Python 数据分析");
    }

    @Test
    public void searchesByNameWithResultsOrNone() throws Exception {
        start();
        // Pressing the search key both lists results and saves the word, so tab_search must hold
        // exactly one row afterwards.
        search("Java");
        shows("Java 入门", "Java 新特性公开课");
        assertEquals(Arrays.asList("Java"), saved());
        // Counting raw rows through DBManager checks that one search writes exactly one row.
        Cursor c = DBManager.getInstace().selectValueRaw("select * from tab_search", null);
        assertEquals(1, c.getCount());
        c.close();
        // Typing without the search key only shows the tappable row, echoing the text in quotes
        // with spaces: xyz becomes " xyz ".
        type("xyz");
        assertEquals("\" xyz \"", ((TextView) activity.findViewById(R.id.tv_Search_click)).getText().toString());
        // Tapping that row runs the search; a word with no match must show the empty message and
        // hide the list.
        activity.findViewById(R.id.rl_search_click).performClick();
        final TextView none = (TextView) activity.findViewById(R.id.tv_no_text_search);
        waitFor(() -> "没有相关搜索".equals(none.getText().toString()) && none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_search).getVisibility());
    }

    @Test
    public void failedSearchClosesTheLoadingDialog() throws Exception {
        start();
        // Points later requests at a closed local port, so the search fails with a connection
        // error instead of getting an answer.
        networkDown();
        search("Java");
        // The latest dialog is the loading dialog the search opened; the test passes once it is
        // dismissed after the failure.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answerAfterLeavingIsDropped() throws Exception {
        ActivityController<SearchActivity> controller = start();
        // Lets the requests sent during setup finish first, so the hold below catches only the
        // search request.
        waitForAnswers();
        // ".*" matches every path, so every request from here on blocks in the interceptor until
        // left is counted down.
        CountDownLatch left = holdRequests(".*");
        search("Java");
        // Makes sure the search call is in flight, and held, before the screen is torn down.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0);
        // The screen is destroyed while its request waits; releasing the latch then delivers the
        // answer to a destroyed activity.
        controller.pause().stop().destroy();
        left.countDown();
        // There is no assertion: the test passes if handling the late answer on the main looper
        // throws nothing.
        waitForAnswers();
    }

    @Test
    public void recentSearchesAreKeptOnceAndDeleted() throws Exception {
        start();
        search("Java");
        shows("Java 入门", "Java 新特性公开课");
        search("Python");
        shows("Python 数据分析");
        // Searching Java a second time must not add a second entry; the list read after the
        // restart expects Java then Python, once each.
        search("Java");
        shows("Java 入门", "Java 新特性公开课");
        // A fresh screen lists the recent searches in lv_search instead of results.
        start();
        assertEquals(Arrays.asList("Java", "Python"), rows());
        // Tapping a recent search runs it again; index 1 is Python.
        tap(1);
        shows("Python 数据分析");
        // Started again because the tap turned the list into results; the new screen lists recent
        // searches with their delete buttons.
        start();
        // Row 0 is Java; deleting it must remove it from both the list and tab_search.
        row(0).findViewById(R.id.iv_delet_singular).performClick();
        assertEquals(Arrays.asList("Python"), rows());
        assertEquals(Arrays.asList("Python"), saved());
        activity.findViewById(R.id.iv_all_delet).performClick();
        assertEquals(new ArrayList<String>(), rows());
        assertEquals(new ArrayList<String>(), saved());
    }

    @Test
    public void resultOpensCourseDetails() throws Exception {
        start();
        search("Java");
        shows("Java 入门", "Java 新特性公开课");
        // Index 1 is the second result, "Java 新特性公开课"; its intent must carry course id 106 and
        // key_zhibo 1, while row 0 gives key_zhibo 0.
        tap(1);
        // getNextStartedActivity takes the oldest recorded intent off the queue, so the later call
        // reads the intent started by tap(0).
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("106", intent.getStringExtra("key_free"));
        assertEquals(1, intent.getIntExtra("key_zhibo", 0));
        tap(0);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("key_zhibo", 0));
    }

    @Test
    public void emptiedBoxHidesTheSearchRow() throws Exception {
        start();
        // Non-empty text shows the search row and hides the content block; clearing the text must
        // reverse both.
        type("Ja");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_search_click).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
        type("");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search_click).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
    }

    private ActivityController<SearchActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // setup runs create, start, resume and visible, so the views exist when it returns.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("Fragment", "CourseFragment")).setup();
        activity = controller.get();
        return controller;
    }

    private void type(String text) {
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);   // Robolectric keeps the activity's focus apart
        box.setText(text);
    }

    /** Types the text and presses the keyboard's search key. */
    private void search(String text) {
        type(text);
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private View row(int i) {
        ListView list = (ListView) activity.findViewById(R.id.lv_search);
        // Builds a fresh row from the adapter instead of reading the ListView's children, so it
        // works whether or not rows are laid out.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Passes a freshly built view, with the index as both position and id, to the list's item
     * click listener.
     */
    private void tap(int i) {
        ((ListView) activity.findViewById(R.id.lv_search)).performItemClick(row(i), i, i);
    }

    /** The names the list shows (results, or recent searches). */
    private List<String> rows() {
        ListView list = (ListView) activity.findViewById(R.id.lv_search);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // texts skips hidden and empty views, so each row adds only its visible strings; the
            // tests expect one name per row.
            names.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

    private void shows(String... names) throws Exception {
        try {
            // Polls until the list equals the expected names, as results arrive asynchronously.
            waitFor(() -> rows().equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            // On timeout the equals assertion replaces the bare timeout, so the failure shows the
            // expected and actual lists.
            assertEquals(Arrays.asList(names), rows());
        }
    }

    /** The recent searches kept in the local database. */
    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        Cursor c = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        while (c.moveToNext()) {
            // getColumnIndex gives -1 if the table has no name column, in which case getString
            // fails instead of returning null.
            names.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        return names;
    }
}
