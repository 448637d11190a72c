/*
 * Fetches playback info for an on-demand video and, through an older token-then-list path, its
 * section list. All requests go through one shared request manager and are tagged with this
 * loader, so cancel can drop them together. loadVideoInfo posts a form to the play-URL endpoint
 * chosen by urlIndex and parses the JSON with a Gson that decodes encoded CDN URLs.
 * loadSectionList first obtains a token through requestToken, which caches it in a field, and then
 * fetches the list synchronously on the thread that delivered the token. Most outcomes are handed
 * to a LoadCallback via notifySuccess or notifyFailure, which post through TaskRunner.
 */
package com.baijiahulian.player.playerview;

import android.util.Log;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.utils.TaskRunner;
import com.baijiahulian.player.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 维护唯一个合作方ID和uuid
 * 返回视频的一系列信息代码
 */
public class PlayerInfoLoader {

    private static final String TAG = "PlayerInfoLoader";

    /**
     * Indexed by urlIndex: 0 is the test server, 1 beta (gray) and 2 production, as the comments
     * say; PlayerPresenter clamps the index to 0..2 before it gets here.
     */
    private final String[] playUrls = {
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayUrl",        // 测试环境
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayUrl",        // 灰度环境
            PlayerConstants.BASE_URL + "/vod/video/getPlayUrl"              // 正式环境
    };

    @Deprecated
    private final String[] playListUrls = {
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayList",       // 测试环境
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayList",       // 灰度环境
            PlayerConstants.BASE_URL + "/vod/video/getPlayList"             // 正式环境
    };

    @Deprecated
    private final String[] tokenUrls = {
            PlayerConstants.BASE_TEST_URL + "/appapi/video/getPlayerToken",  // 测试环境
            PlayerConstants.BASE_BETA_URL + "/appapi/video/getPlayerToken",  // 灰度环境
            PlayerConstants.BASE_URL + "/appapi/video/getPlayerToken"        // 正式环境
    };

    /**
     * Sent with every token request; fixed for the life of the loader, which the presenter
     * rebuilds on each setPartnerInfo.
     */
    private long partnerId;
    private String uuid;
    private Gson gson;
    private BJNetRequestManager requestManager = null;
    /**
     * Token cached by requestToken so repeated section-list loads skip the token call; cancel
     * clears it, forcing a fresh request next time.
     */
    private String token;
    /**
     * Sent as the User-Agent header on play-URL requests; a null value is sent as an empty string.
     */
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Builds a private network client with logging off and certificate checking left on. Its Gson
     * routes every CDNInfo through CdnInfoDeserializer, so each CDN entry's url is decoded before
     * the model object is filled.
     */
    public PlayerInfoLoader(long pid, String playerUUid) {
        final BJNetworkClient networkClient = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        requestManager = new BJNetRequestManager(networkClient);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CDNInfo.class, new CdnInfoDeserializer());

        gson = builder.create();

        partnerId = pid;
        uuid = playerUUid;
    }

    /**
     * Every request in this class passes this loader as its tag, so one cancelCalls covers token,
     * play-URL and section-list calls; dropping the token makes the next loadSectionList ask for a
     * new one.
     */
    public void cancel() {
        requestManager.cancelCalls(this);
        token = null;
    }


    /**
     * Resolves a token for loadSectionList. A cached token is delivered at once on a new thread.
     * Otherwise the token endpoint is posted with partner_id and uuid: a JSON code of 0 stores and
     * returns data.token, and any other code becomes an HttpException with the server's msg. A
     * non-success HTTP status or a parse error also fails. The callback is invoked directly here,
     * not posted through TaskRunner.
     */
    @Deprecated
    void requestToken(final int urlIndex, final LoadCallback<String> callback) {
        Map<String, String> form = new HashMap<>();
        form.put("partner_id", String.valueOf(partnerId));
        form.put("uuid", String.valueOf(uuid));

        if (token != null) {
            // 与请求 token 的回调一样在后台线程回调：loadSections 在回调里同步请求网络
            new Thread() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            }.start();
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "android/videoplayer(1.6.0)");
        BJRequestBody body = BJRequestBody.createWithFormEncode(form);

        requestManager.newPostCall(tokenUrls[urlIndex], body, headers).executeAsync(this, new BJNetCallback() {
            @Override
            public void onResponse(BJResponse response) {
                try {
                    if (response.isSuccessful()) {
                        String bodyStr = response.getResponseString();
                        JsonObject object = new JsonParser().parse(bodyStr).getAsJsonObject();
                        int code = object.get("code").getAsInt();
                        if (code == 0) {
                            String token = object.get("data").getAsJsonObject().get("token").getAsString();
                            PlayerInfoLoader.this.token = token;
                            callback.onSuccess(token);
                        } else {
                            callback.onFailure(new HttpException(code, object.get("msg").getAsString()));
                        }
                    } else {
                        callback.onFailure(new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(new HttpException(e));
                }
            }

            @Override
            public void onFailure(HttpException httpException) {
                callback.onFailure(httpException);
            }
        });
    }

    /**
     * Posts vid, client_type, token and ver to the play-URL endpoint for the chosen environment.
     * sid is added only when sectionId is positive, so 0 or a negative value means the video is
     * requested without a section.
     */
    public void loadVideoInfo(long videoId, long sectionId, final int urlIndex, String token, final LoadCallback<VideoItem> callback) {
        // Captured before the request so the response handler can log the round-trip time in
        // milliseconds.
        final long beginTime = System.currentTimeMillis();
        Map<String, String> form = new HashMap<>();
        form.put("vid", String.valueOf(videoId));
        form.put("client_type", "android");
        form.put("token", String.valueOf(token));
        form.put("ver", "2");
        if (sectionId > 0) {
            form.put("sid", String.valueOf(sectionId));
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent() == null ? "" : getUserAgent());
        BJRequestBody body = BJRequestBody.createWithFormEncode(form);
        requestManager.newPostCall(playUrls[urlIndex], body, headers).executeAsync(this, new BJNetCallback() {
            @Override
            public void onResponse(BJResponse response) {
                Log.i(TAG, "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - beginTime));
                BJFileLog.i(PlayerInfoLoader.class, TAG, "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - beginTime));
                try {
                    if (response.isSuccessful()) {
                        String bodyStr = response.getResponseString();
                        Log.d(TAG, "load videoInfo response str=" + bodyStr);
                        BJFileLog.d(PlayerInfoLoader.class, TAG, "load videoInfo response str=" + bodyStr);
                        // The whole body is parsed into VideoData; code 0 delivers data.data, and
                        // any other code turns code and msg into the failure.
                        VideoData data = gson.fromJson(bodyStr, VideoData.class);
                        if (data.code == 0) {
                            notifySuccess(callback, data.data);
                        } else {
                            Log.w(TAG, "load videoInfo resp code is=" + data.code);
                            BJFileLog.w(PlayerInfoLoader.class, TAG, "load videoInfo resp code is=" + data.code);
                            notifyFailure(callback, new HttpException(data.code, data.msg));
                        }
                    } else {
                        notifyFailure(callback, new HttpException(response));
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing the body is wrapped in an
                    // HttpException and handed to the callback.
                    callback.onFailure(new HttpException(e));
                }
            }

            @Override
            public void onFailure(HttpException httpException) {
                // Transport-level failure: it is logged and then posted to the callback unchanged,
                // keeping the library's code and message.
                Log.e("onFailure", "code=" + httpException.getCode() + ", message=" + httpException.getMessage());
                int code = httpException.getCode();
                String msg = httpException.getMessage();
                BJFileLog.e(PlayerInfoLoader.class, TAG, "load videoInfo onFailure code=" + code + ", message=" + msg);
                notifyFailure(callback, httpException);
            }
        });
    }

    /**
     * A two-step chain: requestToken runs first, then loadSections runs on whichever thread
     * delivered the token, which is what allows it to use a blocking executeSync. The outcome is
     * then posted through notifySuccess or notifyFailure. A token failure skips the list request
     * entirely.
     */
    public void loadSectionList(final long sectionId, final long videoId, final int urlIndex, final LoadCallback<SectionListData.SectionList> callback) {
        requestToken(urlIndex, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                loadSections(data);
            }

            @Override
            public void onFailure(HttpException httpException) {
                notifyFailure(callback, httpException);
            }

            void loadSections(String token) {
                try {
                    Map<String, String> form = new HashMap<>();
                    form.put("vid", String.valueOf(videoId));
                    form.put("sid", String.valueOf(sectionId));
                    form.put("token", token);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "android/videoplayer(1.6.0)");
                    BJRequestBody body = BJRequestBody.createWithFormEncode(form);

                    // This call blocks the current thread. It runs either on the thread started
                    // for a cached token or on the async callback thread of the token request.
                    BJResponse response = requestManager.newPostCall(playListUrls[urlIndex], body, headers).executeSync(PlayerInfoLoader.this);
                    if (response.isSuccessful()) {
                        SectionListData data = gson.fromJson(response.getResponseString(), SectionListData.class);
                        if (data.code != 0) {
                            notifyFailure(callback, new HttpException(data.code, data.msg));
                        } else {
                            notifySuccess(callback, data.data);
                        }
                    } else {
                        notifyFailure(callback, new HttpException(response));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyFailure(callback, new HttpException(e));
                }
            }
        });
    }

    /**
     * The raw LoadCallback type lets callbacks of any data type share this helper, which is why
     * unchecked warnings are suppressed. The callback runs later inside a
     * TaskRunner.MainThreadTask, not on the caller's thread.
     */
    @SuppressWarnings("unchecked")
    private static void notifyFailure(final LoadCallback callback, final HttpException error) {
        TaskRunner.post(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Same hand-off as notifyFailure, but it keeps the data type so the success value reaches the
     * callback typed.
     */
    @SuppressWarnings("unchecked")
    private static <T> void notifySuccess(final LoadCallback<T> callback, final T data) {
        TaskRunner.post(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    // 用于返回处理cdn对象中的加密字符
    private static class CdnInfoDeserializer implements JsonDeserializer<CDNInfo> {

        /**
         * When enc_url is present, any plain url is removed and replaced by Utils.decodeUrl of
         * enc_url. The edited object is then parsed by a fresh Gson that has no adapter
         * registered, so it does not call back into this deserializer.
         */
        @Override
        public CDNInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("enc_url")) {
                if (object.has("url")) object.remove("url");
                object.addProperty("url", Utils.decodeUrl(object.get("enc_url").getAsString()));
            }
            return new Gson().fromJson(object, typeOfT);
        }
    }

    /**
     * Receives either the parsed result or an HttpException describing an HTTP, server-code or
     * parse failure.
     */
    public interface LoadCallback<T> {
        void onSuccess(T data);

        void onFailure(HttpException httpException);
    }

}
