/*
 * Tests the package details screen for package 105, with the screen talking to the test server.
 * open() builds the activity with the extras the course list uses and waits for the pager's
 * adapter. start() skips that wait, for tests where the details fail, are unknown or arrive after
 * teardown. The helpers shared with CourseDetailsActivityTest do the tapping, log in and look up
 * pages, rows and the share dialog. waitFor polls, through AppRun, for answers that come back
 * asynchronously.
 */
package norrevex.norrevex.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;

import static norrevex.norrevex.Activity.CourseDetailsActivityTest.click;
import static norrevex.norrevex.Activity.CourseDetailsActivityTest.logIn;
import static norrevex.norrevex.Activity.CourseDetailsActivityTest.page;
import static norrevex.norrevex.Activity.CourseDetailsActivityTest.row;
import static norrevex.norrevex.Activity.CourseDetailsActivityTest.shareDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Package details as the course list opens a PACKAGE row, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KpointDetailsActivityTest extends AppRun {

    @Test
    public void packageShowsPriceBuyButtonAndThreeTabs() throws Exception {
        // The window's texts are checked as a set, because their order follows the layout and not
        // the assertion.
        List<String> texts = texts(open(105).get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("课程详情", "￥", "259.0", "立即购买", "套餐介绍", "套餐目录", "套餐评论")));

        logIn();
        // Placing and paying an order for user 1 puts the second, freshly opened screen in the
        // bought state, where 立即购买 must be GONE. The first screen checked the unbought state.
        server.store().markPaid(server.store().placeOrder(1, 105));
        assertEquals(View.GONE, open(105).get().findViewById(R.id.bt_course_buy).getVisibility());
    }

    @Test
    public void packageCoursesOpenTheirDetails() throws Exception {
        KpointDetailsActivity activity = open(105).get();
        // Page 1 of the pager is the catalogue tab, and its list holds the package's two courses.
        ListView courses = (ListView) page(activity, 1).findViewById(R.id.lv_kpoint);
        assertEquals(2, courses.getAdapter().getCount());
        List<String> first = texts(row(courses, 0));
        // The last text of a row is a view counter whose number can vary, so only its 人浏览 suffix
        // is checked.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Python 数据分析", "99.0")) && first.get(first.size() - 1).endsWith("人浏览"));
        assertEquals("UI 设计基础", texts(row(courses, 1)).get(0));

        // Clicking row 1 must pass that course's id, "104", as the key_free string to
        // CourseDetailsActivity.
        courses.performItemClick(row(courses, 1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("key_free"));
    }

    @Test
    public void introRecommendedCourseOpensItsDetails() throws Exception {
        KpointDetailsActivity activity = open(105).get();
        ListView recommended = (ListView) page(activity, 0).findViewById(R.id.lv_recommend);
        click(row(recommended, 0).findViewById(R.id.ll_course));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void starFavouritesAndUnfavourites() throws Exception {
        logIn();
        ImageView star = (ImageView) open(105).get().findViewById(R.id.iv_collection);
        click(star);
        // The toast appears only after the server answers, hence the wait. The star is then
        // identified by the drawable resource it was created from.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect_click, shadowOf(star.getDrawable()).getCreatedFromResId());
        // A second tap on the starred state must undo it and switch back to the plain drawable.
        click(star);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collect, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareReportsFailure() throws Exception {
        logIn();
        View share = open(105).get().findViewById(R.id.iv_share);
        Dialog dialog = shareDialog(share);
        // Choosing QQ share is expected to end in the 分享失败 toast and a dismissed share dialog.
        click(dialog.findViewById(R.id.ll_qq_share));
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customerServiceOpensTheBrowser() throws Exception {
        KpointDetailsActivity activity = open(105).get();
        click(activity.findViewById(R.id.ib_information));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
        // The whole URI, query string included, must reach the browser unchanged.
        assertEquals(Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw="), browser.getData());
    }

    @Test
    public void addedCommentShowsAtOnce() throws Exception {
        logIn();
        KpointDetailsActivity activity = open(105).get();
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_course_comment).getVisibility());
        ListView list = (ListView) page(activity, 2).findViewById(R.id.lv_courser_comments);
        ((EditText) activity.findViewById(R.id.et_comments)).setText("套餐很划算");
        click(activity.findViewById(R.id.bt_comments));
        // The new comment appears in the list once the server accepts it, without the screen being
        // reopened.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("Alice", "套餐很划算")));
    }

    @Test
    public void refusedActions() throws Exception {
        KpointDetailsActivity activity = open(105).get();
        // Logged out, each of the three guarded buttons starts the login screen instead of acting.
        // getNextStartedActivity consumes each intent, so every pass sees only its own.
        for (int id : new int[]{R.id.iv_collection, R.id.iv_share, R.id.bt_course_buy}) {
            click(activity.findViewById(id));
            assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        click(activity.findViewById(R.id.bt_comments));
        // The empty comment is refused with no wait, because the toast is checked right after the
        // click.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // Id 999 is unknown to the server, so the screen shows 课程不存在 and finishes itself. start is
        // used because its tabs never load.
        KpointDetailsActivity missing = start(999).get();
        waitFor(missing::isFinishing);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceFallsBackToAnotherBrowser() throws Exception {
        KpointDetailsActivity activity = open(105).get();
        Uri page = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw=");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Once checkActivities is on, Robolectric refuses intents that nothing resolves, so the
        // explicit intent for com.android.browser fails. The browser registered here resolves the
        // plain ACTION_VIEW intent, and the test expects that intent with no component set.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.ib_information));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page, next.getData());
        assertNull(next.getComponent());
    }

    @Test
    public void failedDetailsCloseTheSpinnerAndTapsWaitForThem() throws Exception {
        logIn();
        networkDown();
        // start, not open, is used here, because with the network down the pager never gets its
        // adapter.
        KpointDetailsActivity activity = start(105).get();
        waitFor(() -> "网络连接不给力，请退出重新进入".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed after the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.iv_collection));
        click(activity.findViewById(R.id.bt_course_buy));
        // Neither tap starts anything, since the star and the buy button wait for details that
        // never came.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheDetailsArriveDoesNotCrash() throws Exception {
        CountDownLatch left = holdRequests(".*/couinfo");   // the details come once the screen is gone
        // The whole teardown runs while the details request is still held back.
        start(105).pause().stop().destroy();
        left.countDown();
        // The test passes if the late answer, released by the latch, is handled without throwing.
        waitForAnswers();
    }

    /** Opens the package as the course list's PACKAGE rows do (key_free, key_zhibo 0) and waits for its tabs. */
    private static ActivityController<KpointDetailsActivity> open(int courseId) throws Exception {
        ActivityController<KpointDetailsActivity> controller = start(courseId);
        // The pager's adapter is the sign that the details have loaded and the tabs exist.
        waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        return controller;
    }

    private static ActivityController<KpointDetailsActivity> start(int courseId) {
        // key_free carries the id as a string, and key_zhibo 0 marks the entry as not live, unlike
        // the 1 that LiveDetailsActivityTest passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class)
                .putExtra("key_free", String.valueOf(courseId)).putExtra("key_zhibo", 0);
        return Robolectric.buildActivity(KpointDetailsActivity.class, intent).setup();
    }
}
