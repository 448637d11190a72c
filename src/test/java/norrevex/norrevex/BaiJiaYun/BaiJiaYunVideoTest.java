/*
 * Plays BaiJiaYun lessons on CourseDetailsActivity under Robolectric, with two shadows giving
 * SurfaceView and VideoView a holder whose Surface is backed by a SurfaceTexture. Tests log in as
 * a buyer of course 102 with loginOwning and open the course page with key_free. They then follow
 * the player through the buy button, network changes sent by network, and the lesson directory; a
 * last test creates BJVideoView directly. loginOwning and network are public and static so the
 * download tests reuse the same login and connectivity setup.
 */
package norrevex.norrevex.BaiJiaYun;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.videoview.BJVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowToast;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaiJiaYun videos on the course page: BaseVideoActivity.BaiJiaYunVideo sets up the BJPlayerView, which plays them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {BaiJiaYunVideoTest.ShadowSurfaceViewWithSurface.class, BaiJiaYunVideoTest.ShadowVideoViewWithSurface.class})
public class BaiJiaYunVideoTest extends AppRun {

    /**
     * A SurfaceView whose holder has a valid Surface, as on a device once the view is shown (Robolectric's holder has
     * none, and the player's start() asks whether the surface is valid). It extends ShadowVideoView so that VideoView,
     * shadowed by the subclass below, keeps Robolectric's VideoView behaviour and takes this getHolder too.
     */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceViewWithSurface extends ShadowVideoView {
        /**
         * One holder per shadow, built once, so every getHolder call on a view returns the same
         * Surface.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    // @Implements names a single class, so this empty subclass applies the same getHolder to
    // VideoView.
    @Implements(VideoView.class)
    public static class ShadowVideoViewWithSurface extends ShadowSurfaceViewWithSurface {
    }

    @Test
    public void playButtonPlaysTheVideoPausesOffWifiResumesOnWifiAndBackLeaves() throws Exception {
        // Records a paid order and sets the login, so the page should show 立即观看, which the wait
        // below looks for.
        loginOwning(server, 102);
        // Wi-Fi is set before setup, since Robolectric's default network is mobile and the mobile
        // case is tested separately below.
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<CourseDetailsActivity> controller = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "102")).setup();
        final CourseDetailsActivity activity = controller.get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("立即观看"));

        // With the course owned, this button starts the first lesson, 1.1 NumPy 基础.
        activity.findViewById(R.id.bt_course_buy).performClick();
        final BJPlayerView player = (BJPlayerView) activity.findViewById(R.id.BaiJiavideoView);
        waitFor(player::isPlaying);
        assertEquals("1.1 NumPy 基础", ((TextView) player.findViewById(R.id.bjplayer_top_title_tv)).getText().toString());

        // Switching to mobile must pause playback and show a toast; switching back to Wi-Fi must
        // resume it.
        network(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> !player.isPlaying());
        assertEquals("您确定要在移动网络下播放", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        waitFor(player::isPlaying);

        // Back must finish the page, and after teardown the player must have stopped.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void directoryLessonPlaysInTheCoursePagePlayer() throws Exception {
        loginOwning(server, 102);
        final CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "102")).setup().get();
        // elv_directory can be absent until the directory is built, hence the null check before
        // the adapter check.
        waitFor(() -> activity.findViewById(R.id.elv_directory) != null
                && ((ExpandableListView) activity.findViewById(R.id.elv_directory)).getExpandableListAdapter() != null);
        ExpandableListView directory = (ExpandableListView) activity.findViewById(R.id.elv_directory);

        // With the first group expanded, flat position 0 is the group, 1 its first lesson and 2
        // its second.
        directory.performItemClick(null, 2, 0);   // 第一章 数据处理 > 1.2 Pandas 入门
        final BJPlayerView player = (BJPlayerView) activity.findViewById(R.id.BaiJiavideoView);
        waitFor(player::isPlaying);
        assertEquals("1.2 Pandas 入门", ((TextView) player.findViewById(R.id.bjplayer_top_title_tv)).getText().toString());
        // The start overlay must be hidden once the lesson plays.
        assertEquals(View.GONE, activity.findViewById(R.id.playVideostart).getVisibility());
    }

    @Test
    public void videoViewWithoutAPlayerTypeDoesNotPlay() {
        // Built without a player type; play(0) must leave it with no media player and no child
        // views.
        BJVideoView view = new BJVideoView(RuntimeEnvironment.getApplication());
        view.play(0);
        assertNull(view.getMediaPlayer());
        assertEquals(0, view.getChildCount());
    }

    /** Logs in as the login page does, the user (alice) having bought the course. */
    public static void loginOwning(BackendServer server, int courseId) {
        // placeOrder then markPaid records a paid order for user 1, the same id set in
        // Constants.ID.
        server.store().markPaid(server.store().placeOrder(1, courseId));
        Constants.ID = 1;
        Constants.NAME = "Alice";
        // NAMEIMG keeps the value AppRun reset it to.
        Constants.LONGIN_BOOLEAN = true;
    }

    /** Switches the network and sends the system's connectivity broadcast. */
    public static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // A mobile network gets an LTE subtype; any other type gets subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                type == ConnectivityManager.TYPE_MOBILE ? TelephonyManager.NETWORK_TYPE_LTE : 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        // Setting the active network sends nothing by itself; the broadcast lets registered
        // receivers react.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
