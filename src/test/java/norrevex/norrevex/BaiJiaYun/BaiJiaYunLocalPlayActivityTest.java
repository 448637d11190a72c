/*
 * Checks that offline playback resumes from the saved position. A lesson is downloaded through the
 * shared helpers, its row on the 已完成 page is tapped to capture the player intent, and that same
 * intent is played twice. play builds the activity, advances the paused looper's clock so the
 * video runs, waits for the expected position and destroys the screen. record then reads the saved
 * value back from tab_play_record by task key.
 */
package norrevex.norrevex.BaiJiaYun;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.Fragment.Download.CompletedFragmentTest;
import norrevex.norrevex.Fragment.Download.DownloadingFragmenTest;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offline play of a downloaded file: it goes on from the position kept in tab_play_record and keeps the new one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {BaiJiaYunVideoTest.ShadowSurfaceViewWithSurface.class, BaiJiaYunVideoTest.ShadowVideoViewWithSurface.class})
public class BaiJiaYunLocalPlayActivityTest extends AppRun {

    @Test
    public void playsFromTheKeptPositionAndKeepsWhereItStopped() throws Exception {
        // Storage must read as mounted before downloading, as the downloaded files live under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ListView list = (ListView) DownloadingFragmenTest.page(CompletedFragmentTest.downloaded(server, "1.1 NumPy 基础"), 1).findViewById(R.id.download_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The intent is taken from the application's shadow and reused, so both plays start with
        // the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // Playing 40 seconds from the start should leave 40 saved under task key 5001_0.
        play(intent, 40, 40);
        assertEquals("40", record("5001_0"));
        BJPlayerView player = play(intent, 5, 45);   // from 40 on, not from the start
        assertEquals("1.1 NumPy 基础", ((TextView) player.findViewById(R.id.bjplayer_top_title_tv)).getText().toString());
        // Resuming at 40 and playing 5 seconds gives 45; had playback restarted at 0, the wait for
        // 45 would time out.
        assertEquals("45", record("5001_0"));
    }

    /** Opens the player, lets the video play for some seconds, until the position, and leaves the screen. */
    private static BJPlayerView play(Intent intent, int seconds, final int until) throws Exception {
        ActivityController<BaiJiaYunLocalPlayActivity> controller = Robolectric.buildActivity(BaiJiaYunLocalPlayActivity.class, intent).setup();
        final BJPlayerView player = (BJPlayerView) controller.get().findViewById(R.id.local_bj_video);
        // Runs tasks due within the first second, then waits until the player reports playing, so
        // the timed idle below counts playing time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(player::isPlaying);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        // waitFor needs the exact position, so a position that overshoots fails by timeout.
        waitFor(() -> player.getCurrentPosition() == until);
        // The saved position is only read after this teardown.
        controller.pause().stop().destroy();
        return player;
    }

    private static String record(String taskKey) {
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record where id=?", new String[]{taskKey});
        // Null when no row exists for the key, so assertEquals reports a missing record instead of
        // throwing.
        String record = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("record")) : null;
        cursor.close();
        return record;
    }
}
