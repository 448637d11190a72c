/*
 * Shows a live class screen that plays a stream through one of two back ends, chosen by the
 * "videotype" intent extra, and shows a chat list beside it. For "baijiayun", enterRoom joins a
 * LiveSDK room. On success it calls onInitSuccess, which mounts the slides fragment, wires the
 * chat, presence and media streams, and tracks which users have video on. For "inxedu_cloud",
 * onCreate starts LivePlayer on svLive. Meanwhile initData's HTTP call fetches chat credentials,
 * which questionAnswer uses to connect over MQTT and subscribeToTopic uses to listen. Both chat
 * paths push LiveMessageEntity objects into the shared newest-first arrayList shown in
 * lvLiveComments, and setScreenOrientation with setPlayViewSize rotates and sizes the player area.
 */
package norrevex.norrevex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nodemedia.LivePlayer;
import cn.nodemedia.LivePlayerDelegate;

import com.baijia.baijiashilian.liveplayer.ViETextureViewRenderer;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.baijiahulian.livecore.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import norrevex.norrevex.Adapter.LiveMessageAdapter;
import norrevex.norrevex.Base.BaseActivity;
import norrevex.norrevex.Entity.AoDianYunLiveEntity;
import norrevex.norrevex.Entity.LiveBaiJiaDataEntity;
import norrevex.norrevex.Entity.LiveMessageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.TitleBar;
import norrevex.norrevex.View.VideoView;

import okhttp3.Call;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * State lives in instance fields shared by the UI thread and the SDK, HTTP, MQTT and EventBus
 * callbacks; which fields are used depends on videotype.
 */
public class LiveDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.playScreen)
    ImageButton playScreen;
    @BindView(R.id.loadingprogress)
    ProgressBar loadingprogress;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.live_baijiayun)
    FrameLayout liveBaijiayun;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.liveVideoView)
    VideoView liveVideoView;
    @BindView(R.id.sv_live)
    SurfaceView svLive;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.rl_live_comment)
    RelativeLayout rlLiveComment;
    @BindView(R.id.lv_live_comments)
    ListView lvLiveComments;
    @BindView(R.id.et_live_comments)
    EditText etLiveComments;
    @BindView(R.id.bt_live_comments)
    Button btLiveComments;
    private String live;
    private String sign;
    private String videoUrl;
    private String roomId;
    /**
     * Starts true because the LivePlayer branch begins playback in onCreate; the btnPlay case
     * flips it on each stop or restart.
     */
    private boolean isPlay = true;
    /**
     * Starts true to match playerBottomLayout being made visible in onCreate, so the first tap on
     * the video hides the bar.
     */
    private boolean isshowMediaController = true;
    private int screenHeight;
    private int screenWidth = 0;
    /**
     * 0 means portrait and 1 means landscape, as set by setScreenOrientation; the playScreen case
     * toggles between the two.
     */
    private int screenOrientation;
    private DisplayMetrics displayMetrics;
    private TitleBar title_hide;
    private boolean isAnyway;
    private String videotype;
    private LiveBaiJiaDataEntity.EntityBean BJYentity;
    //声明一个LPPlayer
    private LPPlayer player;
    //声明一个LiveRoom
    private LiveRoom liveRoom;
    //声明一个LPRecorder
    private LPRecorder recorder;
    /**
     * User id of the video most recently handed to player.playVideo; cleared when that user's
     * video goes off, and used by onClick to close the stream.
     */
    private String currentPlayingVideoUserId;
    private int precurrentPosition;
    /**
     * Media models of room users whose video is on; the media-change and media-new subscribers add
     * and remove entries, and getVideoMediaById searches it.
     */
    private List<IMediaModel> playerVideoModel;
    private LPPPTFragment lppptFragment;
    private AoDianYunLiveEntity.InfoBean info;
    private String present_topic;
    private String kpointId;
    /**
     * Holds the outgoing chat text once bt_live_comments is clicked, and is also passed to Paho as
     * the user context object for connect and subscribe.
     */
    private String userContext = "";
    private MqttAndroidClient mqttClient;
    //聊天的MQTT服务器, 设置norrevex.mqtt可改指别处(如后端替身的broker: tcp://127.0.0.1:端口)
    private String addr = System.getProperty("norrevex.mqtt", "tcp://mqtt.dms.aodianyun.com:1883");
    private String auth_token;
    private String clientId;
    private String pubKey;
    private String subKey;
    private String topic;
    /**
     * Chat entries newest first; refreshLogView and messageArrived both insert at index 0 and trim
     * the tail.
     */
    ArrayList<LiveMessageEntity> arrayList = new ArrayList<>();
    private LiveMessageAdapter liveMessageAdapter;
    private TextureView textureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state stops the fragment manager from
        // restoring fragments added earlier, such as the slides fragment, before onInitSuccess
        // adds a fresh one.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        setContentView(R.layout.activity_live_details);
        // Views are bound before super.onCreate, so anything BaseActivity does during onCreate can
        // already use the bound fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        title_hide = (TitleBar) findViewById(R.id.live_title);
        titleShow();
        playerVideoModel = new ArrayList<>();
        // The branch reads videotype, which only initData assigns, so initData must have run
        // before this point; any other value gets neither player and only the sizing below.
        if (TextUtils.equals(videotype, "baijiayun")) {
            liveVideoView.setVisibility(View.GONE);
            liveBaijiayun.setVisibility(View.VISIBLE);
            svLive.setVisibility(View.GONE);
            playerBottomLayout.setVisibility(View.VISIBLE);
            enterRoom();
            //点击发送消息
            LPRxUtils.clicks(btLiveComments).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            String text = etLiveComments.getEditableText().toString();
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            // Relies on liveRoom, which is assigned only after LiveSDK.enterRoom
                            // returns; an empty or whitespace-free check above stops blank sends.
                            liveRoom.getChatVM().sendMessage(text);
                            etLiveComments.setText("");

                        }
                    });
            InputMethodManager imm = (InputMethodManager) etLiveComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);
        } else if (TextUtils.equals(videotype, "inxedu_cloud")) {
            playerBottomLayout.setVisibility(View.VISIBLE);
            liveVideoView.setVisibility(View.GONE);
            liveBaijiayun.setVisibility(View.GONE);
            svLive.setVisibility(View.VISIBLE);
            // LivePlayer is used through static calls, so init, delegate and surface must be set
            // before startPlay for events and frames to reach this screen.
            LivePlayer.init(LiveDetailsActivity.this);
            LivePlayer.setDelegate(new MyLivePlayerDelegate());
            LivePlayer.setUIVIew(svLive);
            if (!TextUtils.isEmpty(videoUrl)) {
                LivePlayer.startPlay(videoUrl);
            } else {
                Utils.setToast(LiveDetailsActivity.this, "链接网络失败");
            }

        }

        // Sets the initial portrait size of the player area for both branches.
        setPlayViewSize(0);

    }

    private void enterRoom() {

        // The avatar URL is built by appending Constants.NAMEIMG to a fixed prefix; the same URL
        // is sent as "ava" in liveGetData.
        String avatar = "https://img.example" + Constants.NAMEIMG;
        // The user name comes from BJYentity, so the intent must carry a "BJYentity" extra for
        // this branch; every user joins as Student.
        liveRoom = LiveSDK.enterRoom(LiveDetailsActivity.this
                , "YOUR_ROOM_CODE"
                , BJYentity.getUserName()
                , LPConstants.LPUserType.Student
                , avatar
                , new LPLaunchListener() {
                    @Override
                    public void onLaunchSteps(int step, int all) {
                        // Runs for each launch step, with step counting up to all; it only keeps
                        // the spinner visible.
                        loadingprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLaunchError(LPError error) {
                        // A launch failure logs the code, shows the SDK's message, and closes the
                        // screen.
                        Log.e("error", error.getCode() + " " + error.getMessage());
                        Utils.setToast(LiveDetailsActivity.this, error.getMessage());
                        finish();
                    }

                    @Override
                    public void onLaunchSuccess(LiveRoom room) {
                        loadingprogress.setVisibility(View.GONE);
                        Log.e("TAG", "getName=" + room.getCurrentUser().getName());
                        Log.e("TAG", "getAvatar=" + room.getCurrentUser().getAvatar());
                        Log.e("TAG", "getType=" + room.getCurrentUser().getType());
                        Log.e("TAG", "getEndType=" + room.getCurrentUser().getEndType());

                        // Hands the launched room on; all room wiring happens there, not in
                        // enterRoom.
                        onInitSuccess(room);
                    }
                });
    }

    /**
     * Called once per successful launch. It stores the room, shows its slides in the
     * live_baijiayun container, takes the room's player, and subscribes to chat, presence,
     * login-conflict and media streams before adding the video renderer view.
     */
    public void onInitSuccess(final LiveRoom liveRoom) {
        this.liveRoom = liveRoom;

        //显示互动课堂画面
        lppptFragment = new LPPPTFragment();
        lppptFragment.setLiveRoom(this.liveRoom);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.live_baijiayun, lppptFragment);
        // commitAllowingStateLoss lets the add go through even if the launch callback arrives
        // after the activity saved its state, where a plain commit would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();

        player = this.liveRoom.getPlayer();
        //获取聊天消息
        this.liveRoom.getChatVM().getObservableOfReceiveMessage().subscribe(new Action1<IMessageModel>() {
            @Override
            public void call(IMessageModel iMessageModel) {
                String ava = iMessageModel.getFrom().getAvatar();
                String nick = iMessageModel.getFrom().getName();
                String msg = iMessageModel.getContent();
                Log.e("TAG", "这个是聊天的===" + msg);
                // The map keys ava, nick and content are turned into JSON and parsed back in
                // refreshLogView, so they must match LiveMessageEntity's field names, the same
                // shape MQTT payloads use in messageArrived.
                Map<String, String> map = new HashMap<>();
                map.put("ava", ava);
                map.put("nick", nick);
                map.put("content", msg);
                Log.e("TAG", "new Gson().toJson(map)=" + new Gson().toJson(map));
                refreshLogView(new Gson().toJson(map));

            }
        });

// 监听用户人数改变
        this.liveRoom.getObservableOfUserNumberChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer userNumber) {
                    }
                });
// 监听用户进入
        this.liveRoom.getObservableOfUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPBackPressureBufferedSubscriber<IUserInModel>() {
                    @Override
                    public void call(IUserInModel iUserInModel) {
                    }
                });
// 监听用户离开
        this.liveRoom.getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                    }
                });
// 监听登录冲突
        this.liveRoom.getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ILoginConflictModel>() {
                    @Override
                    public void call(ILoginConflictModel iLoginConflictModel) {
                        // Shows which end type took over the account, then closes this screen so
                        // only one session stays active.
                        Toast.makeText(LiveDetailsActivity.this, "您的账号在" + iLoginConflictModel.getConflictEndType().name() + "端登录", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

        new LPErrorPrintSubscriber<List<IMediaModel>>() {
            //播放第一个开启视频的用户画面
            @Override
            public void call(List<IMediaModel> mediaModels) {
                playerVideoModel.clear();
                if (mediaModels != null && mediaModels.size() != 0) {
                    for (IMediaModel mediaModel : mediaModels) {
                        if (mediaModel.isVideoOn()) {
                            playerVideoModel.add(mediaModel);
                        }
                    }
                }
                if (playerVideoModel.size() > 0) {
                    currentPlayingVideoUserId = playerVideoModel.get(0).getUser().getUserId();
                    player.playVideo(playerVideoModel.get(0).getUser().getUserId(), svLive);
                }
            }
        };

        //获取全部连麦用户
        this.liveRoom.getSpeakQueueVM().requestActiveUsers();
        // 监听媒体用户变化
        this.liveRoom.getSpeakQueueVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IMediaModel>() {
            @Override
            public void call(IMediaModel mediaModel) {
                // Looks up the stored model by user id, because the incoming model may be a
                // different object. For example, user A turning video on with no stored entry
                // gives null, contains(null) is false, and A is added. When A later turns video
                // off, the stored entry is found and removed, and currentPlayingVideoUserId is
                // cleared if A was playing.
                String userId = mediaModel.getUser().getUserId();
                IMediaModel mMediaModel = getVideoMediaById(userId);
                if (mediaModel.isVideoOn() && !playerVideoModel.contains(mMediaModel)) {
                    playerVideoModel.add(mediaModel);
                }else if ( !mediaModel.isVideoOn() && playerVideoModel.contains(mMediaModel) ){
                    playerVideoModel.remove(mMediaModel);
                    if (userId.equals(currentPlayingVideoUserId)){
                        currentPlayingVideoUserId = null;
                    }
                }
            }
        });

        this.liveRoom.getSpeakQueueVM().getObservableOfMediaNew()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IMediaModel>() {
            @Override
            public void call(IMediaModel mediaModel) {
                // Unlike the change handler, new media models with video on are appended without a
                // lookup.
                if (mediaModel.isVideoOn()) {
                    playerVideoModel.add(mediaModel);
                }
            }
        });

        // The renderer view is added to the same container as the slides fragment, after it, so it
        // sits above the fragment's views in z-order.
        textureView = ViETextureViewRenderer.CreateRenderer(this, true);
        liveBaijiayun.addView(textureView);
    }

    /**
     * Parses one JSON chat entry, puts it at the top, and rebuilds the adapter so the list
     * redraws. When the list reaches 15, the entry at index 14, the oldest, is removed after
     * display. That caps the list at 14 between calls: the 15th insert shows 15 rows once, then
     * drops back to 14.
     */
    void refreshLogView(String content) {
        LiveMessageEntity entity = new Gson().fromJson(content, LiveMessageEntity.class);
        arrayList.add(0, entity);
        liveMessageAdapter = new LiveMessageAdapter(this, arrayList);
        lvLiveComments.setAdapter(liveMessageAdapter);
        if (arrayList.size() == 15) {
            arrayList.remove(14);
        }
    }

    /**
     * Linear search returning the first model with a matching user id, or null when none has video
     * on.
     */
    private IMediaModel getVideoMediaById(String userId) {
        for (IMediaModel mediaModel : playerVideoModel) {
            if (mediaModel.getUser().getUserId().equals(userId)) {
                return mediaModel;
            }
        }
        return null;
    }


    @Override
    public void initData() {
        //获取传递的数据
        Intent intent = getIntent();
        // Extras read here drive the rest of the screen: videoUrl and roomId for the LivePlayer
        // branch, BJYentity for the room branch, and videotype to pick between them.
        live = intent.getStringExtra("live");
        videoUrl = intent.getStringExtra("videoUrl");
        roomId = intent.getStringExtra("roomId");
        BJYentity = (LiveBaiJiaDataEntity.EntityBean) intent.getSerializableExtra("BJYentity");
        videotype = intent.getStringExtra("videotype");
        sign = intent.getStringExtra("sign");
        // Only the LivePlayer branch needs chat credentials from the server; the room branch gets
        // chat through the room itself.
        if (TextUtils.equals(videotype, "inxedu_cloud")) {
            liveGetData();
            playerBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user's token, id, nick, avatar and room id. The response supplies the MQTT keys,
     * topic, client id and auth token, and questionAnswer then connects with them. Network errors
     * are only logged, leaving chat disconnected.
     */
    private void liveGetData() {
        String avatar = "https://img.example" + Constants.NAMEIMG;
        OkHttpUtils
                .post()
                .url("https://api.example/api/RoomAssist/getDmsConfig?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("uid", String.valueOf(Constants.ID))
                .addParams("room_id", String.valueOf(roomId))
                .addParams("nick", Constants.NAME)
                .addParams("ava", avatar)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "直播获取视频奥点云信息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Building a JSONObject first makes a non-JSON body throw
                            // JSONException, which skips the Gson mapping and the MQTT connect.
                            JSONObject jsonObject = new JSONObject(response);
                            AoDianYunLiveEntity liveEntity = new Gson().fromJson(response, AoDianYunLiveEntity.class);
                            info = liveEntity.getInfo();
                            Log.e("TAG", "info==" + String.valueOf(info));
                            subKey = info.getDms_sub_key();
                            pubKey = info.getDms_pub_key();
                            topic = info.getTopic();
                            present_topic = info.getPresent_topic();
                            clientId = info.getClient_id();
                            auth_token = info.getAuth_token();

                            // The MQTT connection starts only after every credential field above
                            // has been filled from this response.
                            questionAnswer();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void questionAnswer() {
        // Creates a new client for each call with the configured broker address and the
        // server-issued client id; pubKey becomes the user name and subKey the password.
        mqttClient = new MqttAndroidClient(this, addr, clientId);
        MqttConnectOptions conOpt = new MqttConnectOptions();
        // A clean session means the broker keeps no subscriptions between connections, so the
        // topic must be subscribed again after each connect.
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(5 * 1000);
        conOpt.setKeepAliveInterval(60 * 1000);
        conOpt.setPassword(subKey.toCharArray());
        conOpt.setUserName(pubKey);
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Log.e("TAG", "链接完成=11=" + reconnect);
                subscribeToTopic();

            }

            @Override
            public void connectionLost(Throwable throwable) {
                Log.e("TAG", "链接中断==" + throwable);
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                // Each MQTT payload is parsed as a LiveMessageEntity JSON object and inserted and
                // trimmed the same way as refreshLogView.
                LiveMessageEntity entity = new Gson().fromJson(mqttMessage.toString(), LiveMessageEntity.class);
                arrayList.add(0, entity);
                liveMessageAdapter = new LiveMessageAdapter(LiveDetailsActivity.this, arrayList);
                lvLiveComments.setAdapter(liveMessageAdapter);
                if (arrayList.size() == 15) {
                    arrayList.remove(14);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                Log.e("TAG", "交付完成==" + iMqttDeliveryToken);
            }
        });

        try {
            mqttClient.connect(conOpt, userContext, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.e("TAG", "onSuccess==" + iMqttToken.getUserContext());

                    // The offline buffer holds up to 100 outgoing messages in memory only. Because
                    // deleteOldestMessages is false, a full buffer rejects new publishes instead
                    // of dropping old ones.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttClient.setBufferOpts(disconnectedBufferOptions);
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.e("TAG", "onFailure=22=" + throwable);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to the server-issued topic at QoS 0, so messages are delivered at most once with
     * no acknowledgement; success and failure are only logged.
     */
    private void subscribeToTopic() {

        IMqttActionListener mqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                Log.e("TAG", "关注话题成功=topic=" + iMqttToken.getTopics());

            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                Log.e("TAG", "关注话题失败==" + throwable);
            }
        };
        try {
            mqttClient.subscribe(topic, 0, userContext, mqttActionListener);

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chat in the LivePlayer branch is sent over HTTP, not MQTT. The request carries the typed
     * text, a time stamp, the room id and the auth_token from liveGetData. On any response the
     * input is cleared and the keyboard hidden.
     */
    private void publishMessage() {
        OkHttpUtils
                .post()
                .url("https://api.example/api/JiaoYuUserInfo/dmsMsgPublish?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("dmsData[content]", userContext)
                .addParams("dmsData[time]", Utils.dataOne(Utils.getCurrentTime_Today()))
                .addParams("room_id", String.valueOf(roomId))
                .addParams("auth_token", auth_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "推送聊天联网成功==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=" + response);
                        etLiveComments.setText("");
                        InputMethodManager imm = (InputMethodManager) etLiveComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);

                    }
                });
    }

    /**
     * ThreadMode.ASYNC delivers the event on a background thread despite the method name, which is
     * why playback is restarted through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 100, sticky = false)
    public void onEventMainThread(MessageEvent messageEvent) {
        // A "LIVEDirectory" event is ignored; any other type is treated as carrying a new stream
        // URL, which replaces videoUrl and restarts LivePlayer.
        if (TextUtils.equals(messageEvent.type, "LIVEDirectory")) {

        } else {
            videoUrl = messageEvent.message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LivePlayer.startPlay(videoUrl);
                }
            });

        }
    }

    @Override
    public void initLisetener() {

    }

    /**
     * finish only schedules the close, so the lines after it still run. In the room branch with a
     * user playing, it closes that user's audio and video, reopens audio alone if that user has
     * audio on, and clears the id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
        if (TextUtils.equals(videotype, "baijiayun")
                && !TextUtils.isEmpty(currentPlayingVideoUserId)) {
            player.playAVClose(currentPlayingVideoUserId);
            if (getVideoMediaById(currentPlayingVideoUserId).isAudioOn()) {
                player.playAudio(currentPlayingVideoUserId);
            }
            currentPlayingVideoUserId = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only acts while a recorder is publishing with video attached; detaching then attaching
        // cycles the video source when the screen comes back.
        if (TextUtils.equals(videotype, "baijiayun")) {
            if (recorder != null && recorder.isPublishing()
                    && recorder.isVideoAttached()) {
                recorder.detachVideo();
                recorder.attachVideo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each branch releases only what it started: LivePlayer for one, the room for the other.
        if (TextUtils.equals(videotype, "inxedu_cloud")) {
            LivePlayer.stopPlay();
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            // A Teacher leaving asks the room to end the class first; quitRoom comes last so that
            // request is made while still in the room.
            if (liveRoom != null && liveRoom.getCurrentUser() != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                liveRoom.requestClassEnd();
            }
            if (liveRoom != null) {
                liveRoom.quitRoom();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.playScreen, R.id.sv_live, R.id.btnPlay, R.id.bt_live_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Stops LivePlayer even in the room branch; the static call does not depend on
                // which branch started playback.
                LivePlayer.stopPlay();
                break;
            case R.id.playScreen:
                // Toggles between portrait (0) and landscape (1); screenOrientation starts at 0,
                // so the first tap goes to landscape.
                if (screenOrientation == 0) {
                    setScreenOrientation(1);
                } else if (screenOrientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            case R.id.sv_live:
                showMediacontroller();
                break;
            case R.id.btnPlay:
                // Toggles LivePlayer with isPlay, swapping the button image; restarting reuses
                // videoUrl, including a URL set by an EventBus event.
                if (isPlay) {
                    btnPlay.setImageResource(R.drawable.playstop_btn);
                    LivePlayer.stopPlay();
                    isPlay = false;
                } else {
                    btnPlay.setImageResource(R.drawable.player_btn);
                    LivePlayer.startPlay(videoUrl);
                    isPlay = true;
                }
                break;
            case R.id.bt_live_comments:
                // The text is captured into userContext here because publishMessage sends that
                // field rather than reading the EditText.
                userContext = etLiveComments.getText().toString();
                if (TextUtils.equals(videotype, "inxedu_cloud")) {
                    // Sending needs both a room id from the intent and an auth_token from
                    // liveGetData; without them a failure toast is shown instead.
                    if (!TextUtils.isEmpty(roomId) && roomId.length() > 0 && !TextUtils.isEmpty(auth_token)) {
                        publishMessage();
                    } else {
                        Utils.setToast(LiveDetailsActivity.this, "获取直播聊天失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * LivePlayer reports status through numbered events. Each UI change is posted with
     * runOnUiThread, so these callbacks do not need to arrive on the main thread.
     */
    private class MyLivePlayerDelegate implements LivePlayerDelegate {

        /**
         * 事件回调
         *
         * @param eventid 事件id
         * @param msg     事件描述
         */
        @Override
        public void onEventCallback(int eventid, String msg) {
            // What each id does here: 1000 and 1003 show the spinner, 1001 hides it, 1002 shows a
            // connection-failure toast, 1004 closes the screen, 1005 shows a network-interruption
            // toast, and any other id does nothing.
            switch (eventid) {
                case 1000:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 1001:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 1002:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveDetailsActivity.this, "视频连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1003:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 1004:
                    finish();
                    break;
                case 1005:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveDetailsActivity.this, "网络异常,播放中断", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
            }
        }
    }

    /**
     * 设置横竖屏切换功能
     */
    private void setScreenOrientation(int type) {
        // Stores the new mode first so the next playScreen tap toggles from it.
        screenOrientation = type;

        if (type == 0) {
            //竖屏时显示标题栏
            title_hide.setVisibility(View.VISIBLE);
            rlLiveComment.setVisibility(View.VISIBLE);
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            //设置activity的转向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Going back to portrait resizes playAllLayout, but svLive keeps the fill-parent
            // params set when entering landscape.
            setPlayViewSize(0);
            isAnyway = false;
        } else if (type == 1) {
            isAnyway = true;
            //横屏时隐藏标题栏
            title_hide.setVisibility(View.GONE);
            rlLiveComment.setVisibility(View.GONE);
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            //设置activity的转向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // In landscape the surface fills its parent, pinned to all four edges, before the
            // container is resized to full screen.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            svLive.setLayoutParams(lp);
            setPlayViewSize(1);
        }
    }

    //设置播放的view
    private void setPlayViewSize(int type) {
        // Re-reads the display size on each call. Type 0 gives a 2:1 box across the full width:
        // 1080 px wide becomes 540 px high, and integer division makes 1081 px give 540 too. Type
        // 1 uses MATCH_PARENT instead of measured pixels. Any other type reapplies the current
        // params unchanged.
        ViewGroup.LayoutParams layoutParams = playAllLayout.getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (type == 0) {
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width / 2;
        } else if (type == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playAllLayout.setLayoutParams(layoutParams);
    }

    /**
     * 点击直播区域时出现或消失暂停播放按钮
     */
    private void showMediacontroller() {
        // Each tap on the surface flips playerBottomLayout between hidden and shown, and
        // isshowMediaController follows it.
        if (isshowMediaController) {
            playerBottomLayout.setVisibility(View.GONE);
            isshowMediaController = false;
        } else {
            playerBottomLayout.setVisibility(View.VISIBLE);
            isshowMediaController = true;
        }
    }

    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        // This runs after ButterKnife.bind, so it replaces the listener bound for the iv_back case
        // in onViewClicked; back-arrow taps go to onClick instead.
        ivBack.setOnClickListener(this);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("直播");
    }
}
