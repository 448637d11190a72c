/*
 * Fetches playback details for one course point and sends the user to the matching player or
 * viewer. getNetUrl stores the activity and posts the request. parseDataListener handles the reply
 * in the callback and uses that stored activity. It branches on the entity's type (VIDEO, LIVE,
 * PDF, TXT, AUDIO) and then on its videotype. Depending on the branch it posts an EventBus event,
 * starts an activity, or joins a room through LiveSDKWithUI.
 */
package norrevex.norrevex.Utils.PlayLiveAndVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.Activity.CoursePlayActivity.LoadPDFActivity;
import norrevex.norrevex.Activity.LiveDetailsActivity;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.BaiJiaEvent;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播与点播回调数据的处理
 */

public class PlayLiveAndVideoUtils {
    /**
     * Context for every screen start, toast, cached-avatar read and room entry in
     * parseDataListener; it is assigned before the request goes out, so it is always set when the
     * response is parsed.
     */
    private Activity activity;

    /**
     * Sends kpointId with the token, token time and user ID from Constants; the reply arrives
     * asynchronously, so this returns before any navigation.
     */
    public void getNetUrl(Activity activity, final String kpointId, final String type) {
        this.activity = activity;
        OkHttpUtils.post()
                .url("https://course.example/webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: no toast is shown and no event is
                        // posted.
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // kpointId is passed on so the INXEDUCLOUD branches can append it to the
                        // URL they publish.
                        parseDataListener(response, type, kpointId);
                    }
                });
    }

    /**
     * Any missing key makes a getter throw JSONException, which ends the whole dispatch in the
     * catch below with only a log line. "message" is read before "success" is checked, so it must
     * be present even on success.
     */
    private void parseDataListener(String response, String type, String kpointId) {
        // One Intent shared by the branches that open a screen; it is filled only in the branch
        // that starts it.
        Intent intent = new Intent();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                String fileType = entity.getString("type");
                Log.e("TAG", fileType);
                if (TextUtils.equals(fileType, "VIDEO")) {
                    String videotype = entity.getString("videotype");
                    if (videotype.equals("INXEDUCLOUD")) {
                        // URL and point id travel as one comma-joined string, e.g. url "u" and
                        // kpointId "42" become "u,42" under the "Directory" tag.
                        String url = entity.getString("url") + "," + kpointId;
                        EventBus.getDefault().post(new MessageEvent(url, "Directory"));
                    } else if (videotype.equals("baijiayun")) {
                        String token = entity.getString("token");
                        String vid = entity.getString("vid");
                        String partnerID = entity.getString("PartnerId");
                        // The BaiJia player needs the token, vid and partner id together, so all
                        // three go in one event.
                        EventBus.getDefault().post(new BaiJiaEvent(token, vid, partnerID, "baijiayun"));
                    } else if (videotype.equals("96koo")) {
                        String vid = entity.getString("vid");
                        EventBus.getDefault().post(new MessageEvent(vid, "96koo"));
                    }
                } else if (TextUtils.equals(fileType, "LIVE")) {
                    String videotype = entity.getString("videotype");
                    String url = entity.getString("url");
                    // Both spellings of the cloud type are accepted for live content.
                    if (videotype.equals("INXEDUCLOUD") || videotype.equals("inxedu_cloud")) {
                        boolean isRecord = entity.getBoolean("isRecord");
                        String roomId = entity.getString("roomId");
                        // A recorded session is replayed through the "LIVEDirectory" event; a
                        // session still running opens LiveDetailsActivity with its URL, room id
                        // and type.
                        if (isRecord) {
                            //录播(回放)
                            EventBus.getDefault().post(new MessageEvent(url + "," + kpointId, "LIVEDirectory"));
                        } else {
                            //直播
                            intent.setClass(activity, LiveDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("videoUrl", url);
                            bundle.putString("roomId", roomId);
                            bundle.putString("videotype", videotype);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if (videotype.equals("baijiayun")) {
                        String userName = entity.getString("userName");
                        String studentCode = entity.getString("student_code");

                        // The avatar path is read from the local cache under a fixed key and
                        // prefixed with the course host to build the full avatar URL.
                        String avatar = SPCacheUtils.getString(activity, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
                        // Joins as a Student using the server's student_code and userName; an
                        // entry error is only logged.
                        LiveSDKWithUI.enterRoom(activity,
                                studentCode,
                                userName,
                                LPConstants.LPUserType.Student,
                                "https://course.example" + avatar,
                                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                    @Override
                                    public void onError(String s) {
                                        Log.e("TAG", "直播错误回调==" + s);
                                    }
                                });
                    } else if (videotype.equals("96koo")) {
                        // 96koo live content enters the room the same way as baijiayun.
                        String userName = entity.getString("userName");
                        String studentCode = entity.getString("student_code");
                        String avatar = SPCacheUtils.getString(activity, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
                        LiveSDKWithUI.enterRoom(activity,
                                studentCode,
                                userName,
                                LPConstants.LPUserType.Student,
                                "https://course.example" + avatar,
                                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                    @Override
                                    public void onError(String s) {
                                        Log.e("TAG", "直播错误回调==" + s);
                                    }
                                });
                    } else if (videotype.equals("other")) {
                    }
                } else if (TextUtils.equals(fileType, "PDF")) {
                    // PDF and TXT both open LoadPDFActivity; the "type" extra tells it how to read
                    // PDFURL, which for TXT holds the entity's text, not its url.
                    String url = entity.getString("url");
                    intent.setClass(activity, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", url);
                    intent.putExtra("type", "PDF");
                    activity.startActivity(intent);
                } else if (TextUtils.equals(fileType, "TXT")) {
                    String url = entity.getString("text");
                    intent.setClass(activity, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", url);
                    intent.putExtra("type", "TXT");
                    activity.startActivity(intent);
                } else if (TextUtils.equals(fileType, "AUDIO")) {
                    // Audio reuses the "Directory" event with "mp3" appended after a comma, e.g.
                    // "u" becomes "u,mp3".
                    String url = entity.getString("url") + "," + "mp3";
                    EventBus.getDefault().post(new MessageEvent(url, "Directory"));
                } else {
                    // Any other file type gets a toast telling the user to use the PC site.
                    Utils.setToast(activity, "请前往pc端使用");
                }
            } else {
                // When success is false, the server's own message is shown.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON is logged and swallowed, so the user sees nothing.
            Log.i("TAG", "课程目录链接获取Bug==" + e.getMessage());
            e.printStackTrace();
        }
    }
}
