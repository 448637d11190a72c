/*
 * Tests live courses, from CourseDetailsActivity's play button through LiveDetailsActivity's
 * player and chat. The @Before method logs user 1 in through Constants and binds a real Paho
 * MqttService, so the chat client has a service to connect through. play() opens a live course,
 * taps play and waits for one of three outcomes: a started activity, a toast or a logged live
 * error. open() then builds the live screen from the captured intent. Chat tests publish messages
 * as a second user through the server's HTTP API. logged() reads the "TAG" log for steps the UI
 * does not show.
 */
package norrevex.norrevex.Activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live classes: the play button of a live course, the live screen's player and its chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveDetailsActivityTest extends AppRun {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Alice logged in; the chat broker is the stand-in's; Paho's MqttService is created and bound as Android would. */
    @Before
    public void aliceAndChatService() {
        Constants.ID = 1;
        Constants.NAME = "Alice";
        Constants.LONGIN_BOOLEAN = true;
        // Registering the created service's binder for this exact intent makes Robolectric hand it
        // back when the app binds to MqttService.
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        MqttService service = Robolectric.buildService(MqttService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
    }

    @Test
    public void playButtonOfLiveCourseOpensItsStream() throws Exception {
        Intent live = shadowOf(play(106)).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        // The stream URL, the room id and the player type travel as extras. The no-room test
        // builds the same three by hand.
        assertEquals("rtmp://live.course-site.example/live/room1061", live.getStringExtra("videoUrl"));
        assertEquals("room1061", live.getStringExtra("roomId"));
        assertEquals("inxedu_cloud", live.getStringExtra("videotype"));
    }

    @Test
    public void playButtonEntersBaijiayunRoomWithStudentCodeAndName() throws Exception {
        server.store().markPaid(server.store().placeOrder(1, 103));
        // An offset of 600 leaves lesson 1022 ahead, while -5 has 1023 already begun, so the error
        // message names room bjy1023-1.
        server.store().setLiveBegin(1022, 600);
        server.store().setLiveBegin(1023, -5);
        CourseDetailsActivity details = play(103);
        // Entering the room fails and is reported through the error callback's log line, which
        // carries the user name, so no activity is started.
        waitFor(() -> logged("直播错误回调==Alice 无法进入直播间 bjy1023-1："));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void streamPlaysStopsStartsGoesFullScreenAndTogglesControls() throws Exception {
        LiveDetailsActivity live = open(shadowOf(play(106)).getNextStartedActivity());
        // The loading indicator is hidden once the stream is playing.
        waitFor(() -> live.findViewById(R.id.loadingprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.sv_live).getVisibility());
        ImageView button = (ImageView) live.findViewById(R.id.btnPlay);
        // The first tap pauses, and the icon switches to playstop_btn without closing the screen.
        // The second tap resumes with player_btn.
        click(button);
        assertEquals(R.drawable.playstop_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertFalse(live.isFinishing());
        click(button);
        assertEquals(R.drawable.player_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Full screen requests landscape and hides the title and the comment bar. A second tap
        // restores portrait and the bar.
        click(live.findViewById(R.id.playScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.GONE, live.findViewById(R.id.live_title).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.rl_live_comment).getVisibility());
        click(live.findViewById(R.id.playScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live_comment).getVisibility());
        // Tapping the video toggles the bottom control bar.
        click(live.findViewById(R.id.sv_live));
        assertEquals(View.GONE, live.findViewById(R.id.playerBottomLayout).getVisibility());
        click(live.findViewById(R.id.sv_live));
        assertEquals(View.VISIBLE, live.findViewById(R.id.playerBottomLayout).getVisibility());
    }

    @Test
    public void chatShowsTheRoomsLast14MessagesNewestFirst() throws Exception {
        LiveDetailsActivity live = openChat();
        OkHttpClient http = new OkHttpClient();
        // User 2 fetches the chat config for room1061 and signs all 15 posts with its auth_token.
        String config = http.newCall(new Request.Builder().url(server.url() + "/api/RoomAssist/getDmsConfig")
                .post(new FormBody.Builder().add("uid", "2").add("room_id", "room1061").add("nick", "Bob").add("ava", "").build())
                .build()).execute().body().string();
        String auth = new JSONObject(config).getJSONObject("Info").getString("auth_token");
        for (int i = 1; i <= 15; i++) {
            http.newCall(new Request.Builder().url(server.url() + "/api/JiaoYuUserInfo/dmsMsgPublish")
                    .post(new FormBody.Builder().add("dmsData[content]", "第" + i + "条").add("room_id", "room1061")
                            .add("auth_token", auth).build()).build()).execute().close();
        }
        ListView list = (ListView) live.findViewById(R.id.lv_live_comments);
        // The list is newest first and keeps 14 entries. With 15 messages, row 0 is 第15条, row 13
        // is 第2条 and 第1条 is dropped.
        waitFor(() -> list.getAdapter() != null && row(list, 0).contains("第15条"));
        assertEquals(14, list.getAdapter().getCount());
        // Each row shows the sender's nickname along with the text.
        assertTrue(row(list, 0).contains("Bob"));
        assertTrue(row(list, 13).contains("第2条"));
    }

    @Test
    public void sentMessageComesBackInTheList() throws Exception {
        LiveDetailsActivity live = openChat();
        EditText input = (EditText) live.findViewById(R.id.et_live_comments);
        input.setText("老师好");
        click(live.findViewById(R.id.bt_live_comments));
        ListView list = (ListView) live.findViewById(R.id.lv_live_comments);
        // The user's own message comes back through the chat, shows once with the sender's name,
        // and the input is cleared.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(Arrays.asList("Alice", "老师好")));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void noLiveLessonOrNoRoomIsSaid() throws Exception {
        // Starting lesson 1061 600 ahead leaves course 106 with nothing on air, so play gives a
        // toast instead of an activity.
        server.store().setLiveBegin(1061, 600);
        play(106);
        waitFor(() -> "当前没有正在直播中的课程".equals(ShadowToast.getTextOfLatestToast()));

        // The empty roomId makes sending a chat message fail with 获取直播聊天失败.
        Intent noRoom = new Intent(app, LiveDetailsActivity.class).putExtra("videotype", "inxedu_cloud")
                .putExtra("videoUrl", "rtmp://live.course-site.example/live/room1061").putExtra("roomId", "");
        LiveDetailsActivity live = open(noRoom);
        click(live.findViewById(R.id.bt_live_comments));
        assertEquals("获取直播聊天失败", ShadowToast.getTextOfLatestToast());
    }

    /** A live course's details as the course list opens them (key_zhibo 1), its play button pressed. */
    private CourseDetailsActivity play(int courseId) throws Exception {
        Intent intent = new Intent(app, CourseDetailsActivity.class).putExtra("key_free", String.valueOf(courseId)).putExtra("key_zhibo", 1);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        waitFor(() -> ((ViewPager) details.findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        click(details.findViewById(R.id.playVideostart));
        // Waiting for any of the three outcomes lets each caller check which one happened. peek
        // leaves the started intent for the caller to take.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null
                || logged("直播错误回调=="));
        return details;
    }

    private LiveDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
    }

    /** The live screen of the free live course, once its chat has subscribed to the room. */
    private LiveDetailsActivity openChat() throws Exception {
        LiveDetailsActivity live = open(shadowOf(play(106)).getNextStartedActivity());
        // The subscription log line is awaited so that messages published afterwards reach this
        // screen's list.
        waitFor(() -> logged("关注话题成功"));
        return live;
    }

    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            // The match is by prefix, since the lines go on with variable parts such as the user
            // and the room.
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    /** A click, then the main looper run (ButterKnife takes one click per frame). */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted work, including what the click queued, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so the texts
        // reflect the current data.
        return texts(list.getAdapter().getView(position, null, list));
    }
}
