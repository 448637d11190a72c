/*
 * Runs a student's view of a live classroom through the LiveSDK library: courseware, chat and a
 * horizontal strip of video feeds. onCreate connects the chat list and the video adapter to two
 * lists owned here, then enterRoom joins with the student_code and userName extras. Once launch
 * succeeds, onInitSuccess adds the courseware fragment and subscribes to the chat and speak-queue
 * streams on the main thread. Each stream handler updates its list and notifies its adapter. The
 * local camera is added to the same video list at index 0 as a synthetic media model. onDestroy
 * releases the collected subscriptions and quits the room.
 */
package norrevex.norrevex.BaiJiaYun;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baijia.baijiashilian.liveplayer.CameraGLSurfaceView;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrevex.norrevex.BaiJiaYun.adapter.LiveCommentsAdapter;
import norrevex.norrevex.BaiJiaYun.adapter.PeopleAdapter;
import norrevex.norrevex.BaiJiaYun.adapter.RemoteVideoAdapter;
import norrevex.norrevex.BaiJiaYun.multi.MultiVideoRouterListener;
import norrevex.norrevex.Entity.LiveMessageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.RoundProgress;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * BaiJiaYunLiveActivity
 * 百家云互动直播间：课件、聊天、连麦用户的视频
 * 传入 student_code（参加码）和 userName
 */
public class BaiJiaYunLiveActivity extends AppCompatActivity implements MultiVideoRouterListener {

    ImageView ivBack;
    TextView tvTitle;
    ProgressBar loadingprogress;
    ImageView courseImage;
    RelativeLayout playBjyLayout;
    ListView bjyLiveComments;
    TextView tvButton;
    EditText etLiveComments;
    Button btLiveComments;
    RelativeLayout rlLiveComment;
    ImageView ivChat;
    ImageView ivMuenMore;
    ImageView ivPaintBrush;
    ImageView ivPeople;
    ImageView ivCamera;
    ImageView ivMike;
    RelativeLayout rlBottom;
    RelativeLayout rlNoRaiseAnds;
    View viewLive;
    RecyclerView rvRemoteVideo;
    ImageView bjyFull;
    FrameLayout liveBjyPpt;
    RelativeLayout rlProgress;
    RoundProgress rpHomeProgerss;
    ImageView bjyRemovePaint;

    private LiveRoom liveRoom;
    /**
     * Backing list for the chat adapter; it is only appended to, each time followed by
     * notifyDataSetChanged.
     */
    private ArrayList<LiveMessageEntity> messageList = new ArrayList<>();
    private LiveCommentsAdapter liveCommentsAdapter;
    /**
     * Data for the video strip: remote users with video on, plus ownMedia at index 0 while the
     * camera is on. Every change here is followed by notifyDataSetChanged.
     */
    private List<IMediaModel> mediaModelList = new ArrayList<>();
    private RemoteVideoAdapter remoteVideoAdapter;
    private BaiJiaYunExtract baiJiaYunExtract = new BaiJiaYunExtract();
    /**
     * Every stream subscription is kept here so onDestroy can release it.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Non-null exactly while the local camera is attached; the people dialog also uses it to skip
     * that entry.
     */
    private IMediaModel ownMedia;
    /**
     * isFull tracks the courseware fullscreen toggle; chatOpen records whether the chat input was
     * open when fullscreen began.
     */
    private boolean isFull;
    private boolean chatOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_live);
        ButterKnife.bind(this);
        tvTitle.setText("直播课堂");
        liveCommentsAdapter = new LiveCommentsAdapter(this, messageList);
        bjyLiveComments.setAdapter(liveCommentsAdapter);
        // The adapter gets this activity as its MultiVideoRouterListener, through which
        // getLiveRoom hands it the room.
        remoteVideoAdapter = new RemoteVideoAdapter(this, this);
        remoteVideoAdapter.setRouterListener(this);
        remoteVideoAdapter.setDataList(mediaModelList);
        rvRemoteVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRemoteVideo.setAdapter(remoteVideoAdapter);
        //发送聊天消息
        btLiveComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so only a completely empty field is ignored.
                String text = etLiveComments.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    liveRoom.getChatVM().sendMessage(text);
                    etLiveComments.setText("");
                }
            }
        });
        enterRoom(getIntent().getStringExtra("student_code"), getIntent().getStringExtra("userName"));
    }

    //进入直播间
    private void enterRoom(String code, String userName) {
        // The avatar URL is a fixed prefix plus Constants.NAMEIMG. The room returned here is
        // stored at once and later replaced by the one passed to onLaunchSuccess.
        liveRoom = LiveSDK.enterRoom(this, code, userName, LPConstants.LPUserType.Student,
                "https://img.example" + Constants.NAMEIMG, new LPLaunchListener() {
                    @Override
                    public void onLaunchSteps(int step, int all) {
                        // Shown on every launch step and hidden again only on success, because an
                        // error finishes the activity.
                        loadingprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLaunchError(LPError error) {
                        Utils.setToast(BaiJiaYunLiveActivity.this, error.getMessage());
                        // Finishing leads to onDestroy, which quits whatever room enterRoom
                        // stored.
                        finish();
                    }

                    @Override
                    public void onLaunchSuccess(LiveRoom room) {
                        loadingprogress.setVisibility(View.GONE);
                        onInitSuccess(room);
                    }
                });
    }

    private void onInitSuccess(LiveRoom room) {
        liveRoom = room;
        //课件和白板
        LPPPTFragment lppptFragment = new LPPPTFragment();
        lppptFragment.setLiveRoom(room);
        // commitAllowingStateLoss lets the fragment be added even if launch completes after the
        // activity state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.live_bjy_ppt, lppptFragment).commitAllowingStateLoss();
        //聊天消息
        subscriptions.add(room.getChatVM().getObservableOfReceiveMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMessageModel>() {
                    @Override
                    public void call(IMessageModel iMessageModel) {
                        // Each message is put into a map with keys ava, nick, content and
                        // messageType=Text, then round-tripped through Gson into a
                        // LiveMessageEntity for the adapter.
                        Map<String, String> map = new HashMap<>();
                        map.put("ava", iMessageModel.getFrom().getAvatar());
                        map.put("nick", iMessageModel.getFrom().getName());
                        map.put("content", iMessageModel.getContent());
                        map.put("messageType", "Text");
                        messageList.add(new Gson().fromJson(new Gson().toJson(map), LiveMessageEntity.class));
                        liveCommentsAdapter.notifyDataSetChanged();
                    }
                }));
        //开着视频的用户
        subscriptions.add(room.getSpeakQueueVM().getObservableOfMediaNew()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        // New media is added only when its video is on, so audio-only speakers
                        // don't appear in the strip.
                        if (mediaModel.isVideoOn()) {
                            mediaModelList.add(mediaModel);
                            remoteVideoAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        subscriptions.add(room.getSpeakQueueVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        // A change drops the entry that getVideoMediaById finds for the same user
                        // id and re-adds the new model only if video is on. E.g. a user turning
                        // video off disappears, and one turning it on appears.
                        IMediaModel old = baiJiaYunExtract.getVideoMediaById(mediaModel.getUser().getUserId(), mediaModelList);
                        if (old != null) {
                            mediaModelList.remove(old);
                        }
                        if (mediaModel.isVideoOn()) {
                            mediaModelList.add(mediaModel);
                        }
                        remoteVideoAdapter.notifyDataSetChanged();
                    }
                }));
        // Called last, once all three streams above are subscribed.
        room.getSpeakQueueVM().requestActiveUsers();
    }

    @Override
    public LiveRoom getLiveRoom() {
        // Returns the room stored by enterRoom, replaced by onInitSuccess after launch.
        return liveRoom;
    }

    /**
     * Dispatches by view id; unlisted ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_chat:
                //打开/收起聊天输入框
                baiJiaYunExtract.onFocusChange(rlLiveComment.getVisibility() != View.VISIBLE, etLiveComments, "NoRaiseHands", rlNoRaiseAnds, rlBottom, viewLive, rlLiveComment);
                break;
            case R.id.iv_people:
                //在线的人: 自己和开着视频的用户
                List<IUserModel> people = new ArrayList<>();
                people.add(liveRoom.getCurrentUser());
                for (IMediaModel mediaModel : mediaModelList) {
                    if (mediaModel != ownMedia) {
                        people.add(mediaModel.getUser());
                    }
                }
                Dialog dialog = new Dialog(this, R.style.my_dialog);
                new PeopleAdapter(this, dialog, people, liveRoom.getCurrentUser().getUserId()).dialogPeople();
                dialog.show();
                break;
            case R.id.iv_camera:
                //打开/关闭自己的摄像头, 自己的画面在视频列表的第一个
                if (ownMedia == null) {
                    liveRoom.getRecorder().attachVideo();
                    ownMedia = ownMedia(liveRoom.getCurrentUser());
                    remoteVideoAdapter.setGlCamera(new CameraGLSurfaceView(this));
                    remoteVideoAdapter.setZiDingYi(true);
                    // Inserted at 0 so the local preview leads the strip.
                    mediaModelList.add(0, ownMedia);
                } else {
                    liveRoom.getRecorder().detachVideo();
                    baiJiaYunExtract.removeSpecificRemote(ownMedia, mediaModelList);
                    ownMedia = null;
                }
                remoteVideoAdapter.notifyDataSetChanged();
                break;
            case R.id.bjy_full:
                //课件全屏/退出全屏: 全屏时只留课件, 退出时聊天输入框回到全屏前的开合
                isFull = !isFull;
                if (isFull) {
                    chatOpen = rlLiveComment.getVisibility() == View.VISIBLE;
                }
                setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bjyFull.setImageResource(isFull ? R.drawable.iv_media_esc : R.drawable.iv_media_quanping);
                // The portrait height is 210 dp converted to pixels, e.g. 420 px at density 2.0.
                playBjyLayout.getLayoutParams().height = isFull ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) (210 * getResources().getDisplayMetrics().density);
                playBjyLayout.requestLayout();
                for (View part : new View[]{rvRemoteVideo, rlBottom, bjyLiveComments}) {
                    part.setVisibility(isFull ? View.GONE : View.VISIBLE);
                }
                // GONE in fullscreen; after exit, visible only if chatOpen was recorded true.
                rlLiveComment.setVisibility(isFull || !chatOpen ? View.GONE : View.VISIBLE);
                break;
        }
    }

    //自己的视频
    private IMediaModel ownMedia(final IUserModel user) {
        // Minimal media model for the local camera: the user is fixed to the given one, video
        // always on, audio always off.
        return new IMediaModel() {
            public IUserModel getUser() {
                return user;
            }

            public boolean isVideoOn() {
                return true;
            }

            public boolean isAudioOn() {
                return false;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is released through baiJiaYunExtract before the room is quit.
        for (Subscription subscription : subscriptions) {
            baiJiaYunExtract.unSubscribeSubscription(subscription);
        }
        // Skipped only when enterRoom returned no room.
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
    }
}
