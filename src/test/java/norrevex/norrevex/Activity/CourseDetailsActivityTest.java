/*
 * Exercises CourseDetailsActivity under Robolectric's paused main looper, opening it with the
 * course id in key_free and reaching its three tab fragments (0 intro, 1 directory, 2 comments)
 * through the FragmentPagerAdapter. The tests cover price and button labels by purchase state,
 * favouriting, sharing, downloading and playing, each gated on login, purchase or wifi. They also
 * cover directory rows and what tapping each starts, comment paging and posting, and requests that
 * are held, fail or answer after the screen is gone. State is shared through the static Constants
 * login fields, the server store, the SPCacheUtils wifi preference and the play record table
 * behind Model's DbManager. Because the looper is paused, click() idles it after every tap.
 */
package norrevex.norrevex.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;

import norrevex.norrevex.Activity.CoursePlayActivity.LoadPDFActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course details as the home page, the lists and the recommendations open it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseDetailsActivityTest extends AppRun {

    @Test
    public void detailsShowPriceAndBuyOrWatchByIsok() throws Exception {
        // Checked before any login, so this shows the not-yet-bought layout with its buy label and
        // both prices.
        List<String> texts = texts(open(102).get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("课程详情", "Python 数据分析", "2030-12-31", "150人",
                "￥", "99.0", "原价:199.0", "立即购买", "介绍", "目录", "评论")));

        logIn();
        // placeOrder returns the order number that markPaid takes; after payment, reopening course
        // 102 shows the watch label.
        server.store().markPaid(server.store().placeOrder(1, 102));
        assertEquals("立即观看", text(open(102).get(), R.id.bt_course_buy));

        // Course 101 is free: it shows the 365-day term and the free label, and offers watching
        // directly.
        CourseDetailsActivity free = open(101).get();
        assertEquals("购买后365天", text(free, R.id.tv_course_data));
        assertEquals("免费", text(free, R.id.tv_course_price));
        assertEquals("立即观看", text(free, R.id.bt_course_buy));

        // Course 104 uses the bargain layout: the single price is hidden, and the floor and
        // original prices show without decimals.
        CourseDetailsActivity bargain = open(104).get();
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.ll_bargaining).getVisibility());
        assertEquals(View.GONE, bargain.findViewById(R.id.tv_course_price).getVisibility());
        assertEquals(Arrays.asList("99", "199"), Arrays.asList(text(bargain, R.id.tv_floor_price), text(bargain, R.id.tv_original_price)));
        assertEquals("我要砍价", text(bargain, R.id.bt_course_buy));
    }

    @Test
    public void directoryAndCommentsArrivingAfterLeavingAreDropped() throws Exception {
        // Directory and comments requests are held until the latch is counted down.
        CountDownLatch left = holdRequests(".*/(kpoint|queryCommon)");  // these answers come late
        ActivityController<CourseDetailsActivity> controller = open(101);
        // asked records each requested URL, so both held requests are known to be in flight before
        // the screen is destroyed.
        waitFor(() -> sent("/webapp/front/kpoint") && sent("/webapp/ajax/queryCommon"));
        // The screen is destroyed before the held answers are released. The test passes if
        // handling them afterwards throws nothing.
        controller.pause().stop().destroy();
        left.countDown();
        waitForAnswers();
    }

    @Test
    public void reusedDirectoryRowShowsOnlyItsOwnLabels() throws Exception {
        ExpandableListView live = (ExpandableListView) page(open(103).get(), 1).findViewById(R.id.elv_directory);
        // A row built for live course 103 is reused as the convertView for course 101's rows. The
        // adapter must reset labels it does not use, so row 0 gains only its trial badge and row 1
        // shows just its title.
        View row = live.getExpandableListAdapter().getChildView(0, 1, false, null, live);
        ExpandableListView list = (ExpandableListView) page(open(101).get(), 1).findViewById(R.id.elv_directory);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(Arrays.asList("1.1 安装 JDK", "试听"), texts(adapter.getChildView(0, 0, false, row, list)));
        assertEquals(Arrays.asList("1.2 课程导读（音频）"), texts(adapter.getChildView(0, 1, false, row, list)));
    }

    @Test
    public void commentsThatFailedToLoadHaveNoMoreThenRefresh() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", "101");
        // Only create() runs, so the fragments have no views yet.
        ActivityController<CourseDetailsActivity> controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).create();
        // Polls at most 500 × 10 ms until a request has been recorded and the OkHttp dispatcher
        // has no running calls.
        for (int i = 0; i < 500 && (asked.isEmpty() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0); i++) {
            Thread.sleep(10);  // the details are in, not yet shown
        }
        // The network goes down after the details load but before the comments tab asks for
        // comments.
        networkDown();
        controller.start().resume().visible();
        waitForAnswers();
        PagerAdapter pages = ((ViewPager) controller.get().findViewById(R.id.viewpage_fragment)).getAdapter();
        View comments = ((FragmentPagerAdapter) pages).getItem(2).getView();
        PullToRefreshLayout refresh = (PullToRefreshLayout) comments.findViewById(R.id.comments_refresh);
        ListView list = (ListView) comments.findViewById(R.id.lv_courser_comments);
        // The failed first load leaves the comments list with no adapter.
        assertNull(list.getAdapter());
        // Dragging up from 1400 to 400 asks for more; with nothing loaded, the footer reports
        // there is no more data.
        drag(refresh, 1400, 400);
        assertTrue(texts(refresh).toString(), texts(refresh).contains("没有更多数据"));

        System.setProperty("norrevex.server", server.url());
        // The norrevex.server property is set to the test server's URL before dragging down from
        // 400 to 1400. This pull refreshes, and the list fills with course 101's 2 comments.
        drag(refresh, 400, 1400);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        networkDown();
        drag(refresh, 400, 1400);
        waitForAnswers();
        // A refresh while the network is down shows the refresh-failed label.
        assertTrue(texts(refresh).toString(), texts(refresh).contains("刷新失败"));
    }

    /**
     * Compares the encoded path exactly, so query strings are ignored while a longer or shorter
     * path does not match.
     */
    private boolean sent(String path) {
        for (HttpUrl url : asked) {
            if (url.encodedPath().equals(path)) return true;
        }
        return false;
    }

    /** A finger drawn from one height to another over the pull-to-refresh layout, laid out as on a phone. */
    private static void drag(PullToRefreshLayout refresh, int from, int to) {
        // The layout must be measured and laid out as a 1080 × 1500 screen, or the touches have no
        // size to act on.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1500);
        long t = SystemClock.uptimeMillis();
        // Sends down, a move to the midpoint, a move to the end and an up, all at x = 500 with one
        // timestamp. For example, from 1400 to 400 the moves land at 900 and 400.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, (from + to) / 2}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 500, e[1], 0));
        }
    }

    @Test
    public void introTabShowsHtmlTeachersAndRecommendedCourses() throws Exception {
        View intro = page(open(102).get(), 0);
        WebView web = (WebView) intro.findViewById(R.id.wb_course_introduce);
        // The intro HTML goes to the WebView through loadDataWithBaseURL, and its data is read
        // back unchanged.
        assertEquals("<p>NumPy、Pandas 与数据清洗。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The teacher row lists the name, a count and the title, in that order.
        assertEquals(Arrays.asList("李华", "3", "北京大学 统计学博士"), texts(row((ListView) intro.findViewById(R.id.lv_good_teacher), 0)));
        List<String> recommended = texts(row((ListView) intro.findViewById(R.id.lv_recommend), 0));
        assertTrue(recommended.toString(), recommended.containsAll(Arrays.asList("Java 入门", "李华", "0.0")));
    }

    @Test
    public void starFavouritesAndUnfavourites() throws Exception {
        logIn();
        CourseDetailsActivity activity = open(102).get();
        ImageView star = (ImageView) activity.findViewById(R.id.iv_collection);
        // A tap on the star favourites the course, with a success toast and the filled star.
        click(star);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect_click, shadowOf(star.getDrawable()).getCreatedFromResId());
        // A freshly opened screen shows the same filled star, so the state comes from the server,
        // not from the first screen.
        ImageView again = (ImageView) open(102).get().findViewById(R.id.iv_collection);
        assertEquals(R.drawable.collect_click, shadowOf(again.getDrawable()).getCreatedFromResId());

        // A second tap on the filled star unfavourites it and restores the plain star.
        click(again);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect, shadowOf(again.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOpensPlatformsAndReportsFailure() throws Exception {
        logIn();
        CourseDetailsActivity activity = open(102).get();
        View share = activity.findViewById(R.id.iv_share);
        Dialog dialog = shareDialog(share);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博")));
        // Tapping the WeChat entry ends in the share-failed toast, and the dialog closes.
        click(dialog.findViewById(R.id.ll_wx_share));
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadIconOpensDownloadsWhenOwnedOrFree() throws Exception {
        logIn();
        CourseDetailsActivity free = open(101).get();
        // Free course 101 opens the download screen with its id in course_download.
        click(free.findViewById(R.id.iv_download));
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals(BJYDownloadCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_download"));

        CourseDetailsActivity notOwned = open(102).get();
        // Course 102 is not owned, so the download icon starts nothing.
        click(notOwned.findViewById(R.id.iv_download));
        assertNull(shadowOf(notOwned).getNextStartedActivity());
    }

    @Test
    public void playAsksToBuyOrForWifi() throws Exception {
        logIn();
        CourseDetailsActivity activity = open(102).get();
        click(activity.findViewById(R.id.playVideostart));
        // Playing an unbought course is refused with a toast.
        assertEquals("您需要购买课程", ShadowToast.getTextOfLatestToast());

        server.store().markPaid(server.store().placeOrder(1, 102));
        // The wifi-only preference is on, and onWifi has not been called, so playing the
        // now-bought course asks for wifi.
        SPCacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "wifi", true);
        activity = open(102).get();
        click(activity.findViewById(R.id.bt_course_buy));
        assertEquals("请在wifi下观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inxeduVideoPlaysInlineFromItsRecordAndKeepsThePosition() throws Exception {
        logIn();
        onWifi();
        // A saved position of 42000 ms for lesson 1002 is put in the play record table before the
        // screen opens.
        Model.getInstace().getDbManager().addOverallSituation("42000", "1002");
        ActivityController<CourseDetailsActivity> controller = open(101);
        click(controller.get().findViewById(R.id.playVideostart));
        VideoView video = (VideoView) controller.get().findViewById(R.id.videoView1);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        // The play button picks lesson 1002, whose video starts from the saved 42000 ms.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/video/1002.mp4"));
        assertEquals(42000, video.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Fires the activity's prepared listener as if the media were ready, so the seek below
        // counts as real playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(61000);
        ShadowLooper.idleMainLooper();
        // Pausing the screen writes the current position, 61000, back into the record table as
        // text.
        controller.pause();
        assertEquals("61000", record("1002"));
    }

    @Test
    public void baijiayunVideoGoesToTheBaiJiaYunPlayer() throws Exception {
        logIn();
        onWifi();
        // Course 102 plays through the BaiJiaYun player, so once it is bought, tapping watch shows
        // that view and keeps the integrated player hidden.
        server.store().markPaid(server.store().placeOrder(1, 102));
        CourseDetailsActivity activity = open(102).get();
        click(activity.findViewById(R.id.bt_course_buy));
        waitFor(() -> activity.findViewById(R.id.BaiJiavideoView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.integrateVideoView).getVisibility());
    }

    @Test
    public void directoryShowsChaptersLessonsIconsAndBadges() throws Exception {
        ExpandableListView list = (ExpandableListView) page(open(101).get(), 1).findViewById(R.id.elv_directory);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(Arrays.asList("第一章 环境搭建"), texts(adapter.getGroupView(0, true, null, list)));
        // The first chapter opens already expanded.
        assertTrue(list.isGroupExpanded(0));
        // Both the video and the audio lesson use the recorded icon; the PDF and text lessons each
        // have their own.
        int[] icons = {R.drawable.recorded, R.drawable.recorded, R.drawable.document, R.drawable.text};
        String[][] rows = {{"1.1 安装 JDK", "试听"}, {"1.2 课程导读（音频）"}, {"1.3 讲义（PDF）"}, {"1.4 学习笔记（文本）"}};
        for (int i = 0; i < 4; i++) {
            // Passes isLastChild as true only for the fourth row.
            View child = adapter.getChildView(0, i, i == 3, null, list);
            assertEquals(Arrays.asList(rows[i]), texts(child));
            ImageView icon = (ImageView) child.findViewById(R.id.iv_course_child_img);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        list = (ExpandableListView) page(open(103).get(), 1).findViewById(R.id.elv_directory);
        // Row 1 of live course 103 has three labels: the title, a start time ending in "开始", and
        // the live status.
        List<String> live = texts(list.getExpandableListAdapter().getChildView(0, 1, false, null, list));
        assertEquals("第1讲 日常会话", live.get(0));
        assertTrue(live.toString(), live.get(1).endsWith("开始") && live.get(2).equals("直播中"));
    }

    @Test
    public void directoryVideoAndAudioPlayInline() throws Exception {
        logIn();
        onWifi();
        CourseDetailsActivity activity = open(101).get();
        ExpandableListView list = (ExpandableListView) page(activity, 1).findViewById(R.id.elv_directory);
        VideoView video = (VideoView) activity.findViewById(R.id.videoView1);
        // Flat positions count the expanded group header as 0, so positions 1 to 4 are lessons 1.1
        // to 1.4. Position 1 plays video 1002 and position 2 plays audio 1003.
        list.performItemClick(null, 1, 0);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/video/1002.mp4"));
        list.performItemClick(null, 2, 0);
        waitFor(() -> shadowOf(video).getVideoURIString().endsWith("/files/audio/1003.mp3"));
        // Once a lesson plays inline, the play overlay is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.playVideostart).getVisibility());
    }

    @Test
    public void directoryPdfAndTxtOpenInLoadPdfActivity() throws Exception {
        logIn();
        onWifi();
        CourseDetailsActivity activity = open(101).get();
        ExpandableListView list = (ExpandableListView) page(activity, 1).findViewById(R.id.elv_directory);
        // Position 3 is the PDF lesson; it opens LoadPDFActivity, which reports one page.
        list.performItemClick(null, 3, 0);
        LoadPDFActivity pdf = document(activity);
        waitFor(() -> text(pdf, R.id.tv_pdf_text).length() > 0);
        assertEquals("共1页", text(pdf, R.id.tv_pdf_text));

        // Position 4 is the text lesson; its text begins with the lesson title in book quotes.
        list.performItemClick(null, 4, 0);
        LoadPDFActivity txt = document(activity);
        waitFor(() -> text(txt, R.id.tv_pdf_text).length() > 0);
        assertTrue(text(txt, R.id.tv_pdf_text), text(txt, R.id.tv_pdf_text).startsWith("《1.4 学习笔记（文本）》"));
    }

    @Test
    public void directoryLiveLessonGoesToTheLiveScreen() throws Exception {
        logIn();
        onWifi();
        // Course 103 must be paid, or its live lessons would not start.
        server.store().markPaid(server.store().placeOrder(1, 103));
        CourseDetailsActivity activity = open(103).get();
        ExpandableListView list = (ExpandableListView) page(activity, 1).findViewById(R.id.elv_directory);
        // Position 2 is a live lesson; it opens the live screen with its room id.
        list.performItemClick(null, 2, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("room1022", live.getStringExtra("roomId"));
        list.performItemClick(null, 1, 0);   // an ended live with its recording plays here
        VideoView video = (VideoView) activity.findViewById(R.id.videoView1);
        // String.valueOf keeps the wait from throwing while no URI is set yet.
        waitFor(() -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("/files/video/1024.mp4"));
    }

    @Test
    public void commentsListAndLoadMore() throws Exception {
        // 11 comments by user 2 join the course's existing 2, making 13.
        for (int i = 1; i <= 11; i++) {
            server.store().comment(101, 2, "评论" + i);
        }
        View comments = page(open(101).get(), 2);
        ListView list = (ListView) comments.findViewById(R.id.lv_courser_comments);
        // The first page holds 10, newest first, so "评论11" is on top.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("Bob", "评论11")));

        PullToRefreshLayout refresh = (PullToRefreshLayout) comments.findViewById(R.id.comments_refresh);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1500);
        long t = SystemClock.uptimeMillis();
        // Dragging up from 1400 to 400 loads the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1400}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 500, e[1], 0));
        }
        // The remaining 3 bring the count to 13; the last row is the oldest of the existing
        // comments.
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertTrue(texts(row(list, 12)).contains("讲得很清楚，适合入门。"));
    }

    @Test
    public void addedCommentShowsAtOnce() throws Exception {
        logIn();
        CourseDetailsActivity activity = open(101).get();
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_course_comment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_course).getVisibility());
        EditText box = (EditText) activity.findViewById(R.id.et_comments);
        box.setText("很实用的一课");
        click(activity.findViewById(R.id.bt_comments));
        ListView list = (ListView) page(activity, 2).findViewById(R.id.lv_courser_comments);
        // The new comment goes on top of the 2 existing ones, and the input box is emptied.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("Alice", "很实用的一课")));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }

    @Test
    public void recommendedCourseOpensItsDetailsInPlaceOfThese() throws Exception {
        CourseDetailsActivity activity = open(102).get();
        ListView recommended = (ListView) page(activity, 0).findViewById(R.id.lv_recommend);
        // A recommended course opens its own details and finishes this screen instead of stacking
        // another.
        click(row(recommended, 0).findViewById(R.id.ll_course));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("key_free"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedActions() throws Exception {
        CourseDetailsActivity activity = open(102).get();
        // Logged out, share, download and play each send the user to the login screen.
        for (int id : new int[]{R.id.iv_share, R.id.iv_download, R.id.playVideostart}) {
            click(activity.findViewById(id));
            assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // An empty comment is refused before the login check; a non-empty one goes to login.
        click(activity.findViewById(R.id.bt_comments));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_comments)).setText("好");
        click(activity.findViewById(R.id.bt_comments));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Course 999 is not found: a toast appears and the share icon is hidden.
        CourseDetailsActivity missing = start(999).get();
        waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, missing.findViewById(R.id.iv_share).getVisibility());
    }

    /** A user logged in as LoginPageActivity leaves it: alice (id 1). */
    static void logIn() {
        Constants.ID = 1;
        Constants.NAME = "Alice";
        Constants.LONGIN_BOOLEAN = true;
    }

    static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected wifi network as the active one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the details as the home page's cards do (key_free = the course id) and waits for its tabs. */
    static ActivityController<CourseDetailsActivity> open(int courseId) throws Exception {
        ActivityController<CourseDetailsActivity> controller = start(courseId);
        // Returns only once the tab adapter is set, which happens after the details load.
        waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        return controller;
    }

    static ActivityController<CourseDetailsActivity> start(int courseId) {
        // The course id is passed as a string, as the home page cards pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", String.valueOf(courseId));
        return Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
    }

    /** The view of a tab's fragment once its data is in. */
    static View page(android.support.v4.app.FragmentActivity activity, int tab) throws Exception {
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).getAdapter();
        Fragment fragment = ((FragmentPagerAdapter) pages).getItem(tab);
        waitFor(() -> {
            // Waits until any of the three lists in the fragment's view has an adapter. Each tab
            // fills one of them only after its data arrives.
            for (int id : new int[]{R.id.lv_recommend, R.id.lv_courser_comments, R.id.lv_kpoint}) {
                View v = fragment.getView().findViewById(id);
                if (v != null && ((android.widget.AdapterView<?>) v).getAdapter() != null) return true;
            }
            return false;
        });
        return fragment.getView();
    }

    /** Taps the share icon until the share settings are in and the platforms dialog shows. */
    static Dialog shareDialog(View share) throws Exception {
        // If no share dialog is showing yet, taps again on each poll, since a tap before the share
        // settings arrive opens nothing.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.findViewById(R.id.ll_wx_share) != null) return true;
            share.performClick();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A tap, then what it posts (ButterKnife takes the next tap only after its post ran). */
    static void click(View view) {
        view.performClick();
        // Runs what the tap posted, so the next tap on a ButterKnife-bound view is taken.
        ShadowLooper.idleMainLooper();
    }

    static View row(ListView list, int i) {
        // Builds the row fresh with no convertView, so no earlier row's labels can leak in.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private LoadPDFActivity document(CourseDetailsActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Builds the document screen from the intent the details screen started, which removes it
        // from the queue.
        return Robolectric.buildActivity(LoadPDFActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static String record(String id) {
        try (Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select record from tab_play_record where id=?", new String[]{id})) {
            // Returns null when the lesson has no saved row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void anotherLessonWithoutARecordStartsAtTheBeginning() throws Exception {
        logIn();
        onWifi();
        // Only lesson 1002 has a record.
        Model.getInstace().getDbManager().addOverallSituation("42000", "1002");
        CourseDetailsActivity activity = open(101).get();
        ExpandableListView list = (ExpandableListView) page(activity, 1).findViewById(R.id.elv_directory);
        VideoView video = (VideoView) activity.findViewById(R.id.videoView1);
        list.performItemClick(null, 1, 0);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        // The recorded lesson starts at its saved 42000 ms.
        assertEquals(42000, video.getCurrentPosition());
        list.performItemClick(null, 2, 0);
        waitFor(() -> shadowOf(video).getVideoURIString().endsWith("/files/audio/1003.mp3"));
        // Switching to lesson 1003, which has no record, starts at 0 rather than carrying over
        // 1002's position.
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void tapsBeforeTheDetailsWaitForThem() throws Exception {
        logIn();
        // With the network down the details never arrive, so the screen reports the failure with a
        // toast.
        networkDown();
        CourseDetailsActivity activity = start(102).get();
        waitFor(() -> "网络连接不给力，请退出重新进入".equals(ShadowToast.getTextOfLatestToast()));
        // Taps on the star, download and buy buttons before the details arrive start nothing.
        for (int id : new int[]{R.id.iv_collection, R.id.iv_download, R.id.bt_course_buy}) {
            click(activity.findViewById(id));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
