package norrevex.norrevex.BaiJiaYun;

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

import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrevex.norrevex.BaiJiaYun.adapter.LiveCommentsAdapter;
import norrevex.norrevex.BaiJiaYun.adapter.RemoteVideoAdapter;
import norrevex.norrevex.BaiJiaYun.multi.MultiVideoRouterListener;
import norrevex.norrevex.Entity.LiveMessageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.RoundProgress;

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
    private ArrayList<LiveMessageEntity> messageList = new ArrayList<>();
    private LiveCommentsAdapter liveCommentsAdapter;
    private List<IMediaModel> mediaModelList = new ArrayList<>();
    private RemoteVideoAdapter remoteVideoAdapter;
    private BaiJiaYunExtract baiJiaYunExtract = new BaiJiaYunExtract();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_live);
        ButterKnife.bind(this);
        tvTitle.setText("直播课堂");
        liveCommentsAdapter = new LiveCommentsAdapter(this, messageList);
        bjyLiveComments.setAdapter(liveCommentsAdapter);
        remoteVideoAdapter = new RemoteVideoAdapter(this, this);
        remoteVideoAdapter.setRouterListener(this);
        remoteVideoAdapter.setDataList(mediaModelList);
        rvRemoteVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRemoteVideo.setAdapter(remoteVideoAdapter);
        //发送聊天消息
        btLiveComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        liveRoom = LiveSDK.enterRoom(this, code, userName, LPConstants.LPUserType.Student,
                "http://img.example" + Constants.NAMEIMG, new LPLaunchListener() {
                    @Override
                    public void onLaunchSteps(int step, int all) {
                        loadingprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLaunchError(LPError error) {
                        Utils.setToast(BaiJiaYunLiveActivity.this, error.getMessage());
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
        getSupportFragmentManager().beginTransaction().add(R.id.live_bjy_ppt, lppptFragment).commitAllowingStateLoss();
        //聊天消息
        room.getChatVM().getObservableOfReceiveMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMessageModel>() {
                    @Override
                    public void call(IMessageModel iMessageModel) {
                        Map<String, String> map = new HashMap<>();
                        map.put("ava", iMessageModel.getFrom().getAvatar());
                        map.put("nick", iMessageModel.getFrom().getName());
                        map.put("content", iMessageModel.getContent());
                        map.put("messageType", "Text");
                        messageList.add(new Gson().fromJson(new Gson().toJson(map), LiveMessageEntity.class));
                        liveCommentsAdapter.notifyDataSetChanged();
                    }
                });
        //开着视频的用户
        room.getSpeakQueueVM().getObservableOfMediaNew()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        if (mediaModel.isVideoOn()) {
                            mediaModelList.add(mediaModel);
                            remoteVideoAdapter.notifyDataSetChanged();
                        }
                    }
                });
        room.getSpeakQueueVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        IMediaModel old = baiJiaYunExtract.getVideoMediaById(mediaModel.getUser().getUserId(), mediaModelList);
                        if (old != null) {
                            mediaModelList.remove(old);
                        }
                        if (mediaModel.isVideoOn()) {
                            mediaModelList.add(mediaModel);
                        }
                        remoteVideoAdapter.notifyDataSetChanged();
                    }
                });
        room.getSpeakQueueVM().requestActiveUsers();
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_chat:
                //打开/收起聊天输入框
                baiJiaYunExtract.onFocusChange(rlLiveComment.getVisibility() != View.VISIBLE, etLiveComments, "NoRaiseHands", rlNoRaiseAnds, rlBottom, viewLive, rlLiveComment);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
    }
}
