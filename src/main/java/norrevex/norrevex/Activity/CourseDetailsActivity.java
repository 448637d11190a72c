/*
 * Shows one course's detail screen and plays its videos. initData reads the course key from the
 * launching intent, getNetInitData asks ExtractCourseDetails to fetch the course, and the
 * CourseCalss callback hands the JSON to parseData, which fills entity, the collect icon, the
 * price bar and the three tab fragments. Playback starts from the play or buy button after login,
 * purchase and network checks, or from EventBus events sent by other screens, and goes to either
 * the IntegrateVideoView or the BJPlayerView according to videotype. Resume positions are read
 * from the tab_play_record table by freeVideoId, and onPause writes OverallSituation back. Fields
 * such as entity, videotype, EvBusurl and freeVideoId are shared by network callbacks, event
 * handlers and click handlers.
 */
package norrevex.norrevex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.player.BJPlayerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrevex.norrevex.Activity.Extract.ExtractCourseDetails;
import norrevex.norrevex.Activity.Extract.ExtractCourseInterface;
import norrevex.norrevex.Activity.Extract.getNetInterface;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Adapter.FragmentViewPageAdapder;
import norrevex.norrevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import norrevex.norrevex.Base.BaseVideoActivity;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.Fragment.Course.CourseCommentsFragment;
import norrevex.norrevex.Fragment.Course.CourseDirectoryFragment;
import norrevex.norrevex.Fragment.Course.CourseIntroduceFragment;
import norrevex.norrevex.MyAppliction;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.BaiJiaEvent;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.IntegrateVideoView;
import norrevex.norrevex.View.MyViewPage;
import norrevex.norrevex.View.TitleBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页
 */
public class CourseDetailsActivity extends BaseVideoActivity implements ExtractCourseInterface, getNetInterface.getNet {
    // 布局控件
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    /**
     * Player used when videotype is "baijiayun"; it is also handed to the base class through
     * getBJPlayerView and gets the first chance at back presses in onBackPressed.
     */
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView BaiJiavideoView;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    /**
     * Bargain box, shown only when the course is neither owned nor free and the entity carries a
     * bargain activity; see bottomState.
     */
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.tv_course_sour_price)
    TextView tvCourseSourPrice;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    MyViewPage viewpageFragment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Comment input bar. It is visible only on the third tab (index 2) and swaps places with
     * rlBottomCourse in onPageSelected.
     */
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.scrollview_course)
    ScrollView scrollviewCourse;
    // 定义
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseCommentsFragment courseCommentsFragment;
    private List<Fragment> arrayViewPageFragment;
    private List<String> titleGathe;
    /**
     * Read from SPCacheUtils under "wifi" in initView. When true, playVideostart refuses to play
     * on network states -1 and 0 as well as on no network.
     */
    private boolean wifi;
    /**
     * Names the active player: "INXEDUCLOUD", "baijiayun" or another server value.
     * parseDataListener, liveUrl and the event handlers set it; onEventWif, VideoType and onPause
     * read it. While it is empty, the network events touch neither player.
     */
    private String videotype = "";
    private int screenOrientation;
    /**
     * One Intent is shared by the login, download, share and live launches, so extras put on it
     * for one launch (such as course_download) stay on it for later launches.
     */
    private Intent intent;
    private String type;
    /**
     * Parsed course payload. It stays null until the first successful parseData, which is why the
     * buy, download and play paths check it first.
     */
    private CoursePlayEntity.EntityBean entity;
    // id
    private String freeVideoId;
    // 传递的Key
    private String key_free;
    /**
     * Intent extra, default 0. A value of 1 selects live mode (live title, hidden player bottom
     * bar, live URL path) and 0 selects recorded playback; playVideo does nothing for any other
     * value.
     */
    private int key_zhibo;
    /**
     * True means the next collect tap adds a favorite and false means it removes one. parseData
     * sets it to the inverse of isIsFavorites(), and onClick flips it before each request.
     */
    private boolean isCollection = true;
    /**
     * Integrated player, looked up by id in initView rather than bound, and used when videotype is
     * "INXEDUCLOUD".
     */
    IntegrateVideoView integrateVideoView;
    //总体情况
    private int  OverallSituation = 0;
    //播放记录
    private int PlayrecordSituation = 0;
    /**
     * URL for the integrated player. It comes from a directory event (see onEventMainThread) or
     * from the url field of the video/url response.
     */
    private String EvBusurl;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Holds the string "true" once SharkNotice reports sharing as ready. Only in that state, and
     * with Course loaded, does the share tap open the share popup.
     */
    private String SETSHARE = "false";
    /**
     * Sent as the type parameter of the addcomment request. The courseType parameter of
     * buyFunction is a separate value that shadows it.
     */
    private int courseType  =2;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Title bar over the player area, returned to the base class by getTitleBar.
     */
    private TitleBar title_hide;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details2;
    }

    /**
     * Creates the detail helper first, because getNetInitData and the click handlers call through
     * it. The isRegistered check is needed because EventBus throws when the same subscriber
     * registers twice.
     */
    @Override
    public void initView() {
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        integrateVideoView = (IntegrateVideoView) this.findViewById(R.id.integrateVideoView);
        extractCourseDetails.SetShardSdk(this);
        title_hide = (TitleBar) findViewById(R.id.title_hide);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        intent = new Intent();
        wifi = SPCacheUtils.getBoolean(this, "wifi");
        // The listener only logs, but attaching it makes the bar clickable, so taps on it are
        // consumed instead of reaching views underneath.
        title_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "拦截onTouchEvent事件");
            }
        });
        setPlayViewSize(0);
        integrateVideoView.setVisibility(View.VISIBLE);
    }


    /**
     * ButterKnife click handler for the buy button. Without a login (Constants.ID == 0) it opens
     * the login page. With a loaded entity, a course the user does not own goes to purchase and an
     * owned one goes straight to playVideostart. While entity is null the tap does nothing. The
     * playVideostart case is empty here; initLisetener also routes that view to onClick.
     */
    @OnClick({R.id.bt_course_buy
            , R.id.playVideostart

    })
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_course_buy:
                if (Constants.ID == 0) {
                    //未登录，跳到登录界面
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    if (!entity.getisIsok()) {
                        // A bargain flag of 0 and a reduction of 0.0 mean a plain purchase.
                        buyFunction(0, 0.0, "CourseBuy");
                    } else {
                        playVideostart();
                    }
                }
                break;
            case R.id.playVideostart:
                break;
        }
    }


    /**
     * 购买按钮事件
     */
    public void buyFunction(int bargain, double bargainSumMoney, String courseType) {
        // Packs the whole entity as a Serializable, plus the bargain flag, the reduced amount, the
        // caller's course type and the fixed pay type COURSE, then opens BuyNowActivity.
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);//减免的金额
        bundle.putString("CourseType", courseType);
        bundle.putString("type_pay", "COURSE");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Runs on the main thread because it starts and pauses player views. "chongxin_wifi" resumes
     * whichever player videotype names. "no_gongzuo_wifi" pauses that player and shows a
     * mobile-data prompt. "no_net" only shows a toast.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent event) {
        if (TextUtils.equals(event.type, "chongxin_wifi")) {
            if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
                integrateVideoView.start();
            } else if (TextUtils.equals(videotype, "baijiayun")) {
                BaiJiavideoView.start();
            }
        }

        if (TextUtils.equals(event.type, "no_gongzuo_wifi")) {
            if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
                integrateVideoView.pause();
            } else if (TextUtils.equals(videotype, "baijiayun")) {
                BaiJiavideoView.pause();
            }
            Utils.setToast(this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(event.type, "no_net")) {
            Utils.setToast(this, "没有网络");
        }
    }

    /**
     * Runs on an EventBus background thread, which is why view changes go through runOnUiThread. A
     * payment or login event refetches the course so that ownership and price on screen refresh.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.type, "payzf") || TextUtils.equals(event.type, "Login") ) {
            getNetInitData();
        }

        if (TextUtils.equals(event.type, "Directory") || TextUtils.equals(event.type, "LIVEDirectory")) {
            // The message is expected as "url,id". For example, "/v/a.mp4,12" gives EvBusurl
            // "/v/a.mp4" and freeVideoId "12". A message without a comma makes parts[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] parts = event.message.split(",");
            EvBusurl = parts[0];
            freeVideoId = parts[1];
            // When the second part is the literal "mp3", the first part is treated as a path and
            // prefixed with the site host.
            if (TextUtils.equals(freeVideoId, "mp3")) {
                EvBusurl = "https://learning.example" + EvBusurl;
            }
            videotype = "INXEDUCLOUD";

            // Looks up the saved position for freeVideoId and then starts the integrated player
            // from there.
            CursorPosition("INXEDUCLOUD");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });


        }
        if (TextUtils.equals(event.type, "96koo")) {
        }


    }


    //获取数据库信息跳转
    public void CursorPosition(String videoType) {

        // Scans tab_play_record row by row and keeps the record column of the first row whose id
        // equals freeVideoId. With no match the position stays 0, so playback starts at the
        // beginning. A record value that is not an integer makes parseInt throw.
        PlayrecordSituation = 0;
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(freeVideoId))) {
                    PlayrecordSituation = record;
                    break;
                }
            }
        }
        cursor.close();
        // Only the "INXEDUCLOUD" type starts playback here, on the UI thread. The id passed comes
        // from entity, not from freeVideoId, so entity must already be loaded.
        if (TextUtils.equals(videoType, "INXEDUCLOUD")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    integrateVideoView.startURL(EvBusurl, PlayrecordSituation,String.valueOf(entity.getFreeVideoId()));
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        } else if (TextUtils.equals(videoType, "baijiayun")) {

        } else {
            // Types other than "INXEDUCLOUD" and "baijiayun" show the playback-failure toast.
            Utils.setToast(this, "播放视频失败，请重新进入或联系客服");
        }
    }


    /**
     * Handles Baijiayun play requests on a background thread. It records the type and the video
     * id, then hides the cover on the UI thread. It calls BaiJiaYunVideo only when isNumeric
     * accepts the vid; for example, "123" plays and "12a" shows the wrong-id toast.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void BaiJia(final BaiJiaEvent message) {
        if (TextUtils.equals(message.type, "baijiayun")) {
            videotype = message.type;
            this.freeVideoId = message.vid.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    if (isNumeric(message.vid)) {
                        BaiJiaYunVideo(message.token, message.vid, message.partnerId);
                    } else {
                        Utils.setToast(CourseDetailsActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }


    /**
     * Sends play-button taps to onClick and pager changes to onPageSelected, then wires the
     * comment send button.
     */
    @Override
    public void initLisetener() {
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
        Comments();
    }

    /**
     * A comment is sent only when the text is non-empty and the user is logged in (Constants.ID >
     * 0). Otherwise an empty-text toast is shown or the login page opens. The post carries the
     * session token and time, key_free as the commented item, the user id and courseType.
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = etComments.getText().toString();
                if (comment.length() > 0) {
                    if (Constants.ID > 0) {
                        OkHttpUtils.post().url("https://learning.example/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", comment)
                                .addParams("type", String.valueOf(courseType))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "评论发布联网错误==" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    boolean success = obj.getBoolean("success");
                                    String message = obj.getString("message");
                                    Log.e("TAG", "message==" + "评论==" + message);
                                    // On success the box is cleared, the keyboard is hidden and a
                                    // "shuaxin"/"comments" event is posted. The server message is
                                    // toasted either way. A reply missing success or message ends
                                    // in the JSONException catch and shows nothing.
                                    if (success) {
                                        etComments.setText("");
                                        InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                        EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
                                        Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(MyAppliction.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(MyAppliction.mContext, "评论内容不能为空");
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Index 2 is the comments page, added third in addFragment, so on that tab the comment
        // input replaces the buy bar.
        if (position == 2) {
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
        }
        viewpageFragment.reMeasureCurrentPage(position);
    }


    /**
     * Shows the back, share, download and collect icons and routes their taps to onClick. The
     * title reads live details when key_zhibo is 1 and course details otherwise.
     */
    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        if (key_zhibo == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // key_free is the course key used by the detail fetch, comments, download and fragment
        // arguments, so it is read here before getNetInitData runs.
        Intent intent = getIntent();
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        // Live mode hides the player's bottom bar.
        if (key_zhibo == 1) {
            playerBottomLayout.setVisibility(View.GONE);
        }
        titleShow();
        getNetInitData();
    }


    /**
     * 判断是否联网，获取网络，启动联网
     */
    private void getNetInitData() {
        // A network state of -1 means no connection, and then only a toast is shown. The helper is
        // called only once initView has created it.
        Log.i("TAG", "联网获取");
        if (NetUtil.getNetWorkState(this) == -1) {
            Utils.setToast(this, "请您连接网络");
        } else {
            if (extractCourseDetails != null)
                extractCourseDetails.setCourseClass(this, key_free);
        }
    }

    /**
     * Callback from ExtractCourseInterface that hands the detail response and request id to
     * parseData.
     */
    @Override
    public void CourseCalss(String response,int id) {
        parseData(response,id);
    }

    /**
     * Only when success is true is the same body mapped again with Gson into CoursePlayEntity.
     * entity, the collect state, Course, the cover image, the bottom bar and the tabs are then
     * filled in that order. On failure the server message is shown and the share, download and
     * collect icons are hidden. A missing success or message field ends in the JSONException
     * catch.
     */
    private void parseData(String response, int id) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String message = obj.getString("message");
            if (success) {
                CoursePlayEntity coursePlayEntity = parseJson(response);
                entity = coursePlayEntity.getEntity();
                //判断课程是否有收藏
                if (entity.isIsFavorites()) {
                    // The course is already a favorite, so the next tap has to remove it.
                    isCollection = false;
                    ivCollection.setImageResource(R.drawable.collect_click);
                } else {
                    isCollection = true;
                    if (ivCollection != null)
                        ivCollection.setImageResource(R.drawable.collect);
                }
                entity.getFreeVideoId();
                Course = coursePlayEntity.getEntity().getCourse();
                final String logo = Course.getLogo();
                // The cover load is posted to the UI thread. The logo is a relative path joined to
                // the site host.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MyAppliction.getApplication()).load("https://learning.example" + logo).into(courseImage);
                    }
                });
                // Both calls read entity and its course, so they run only after entity is assigned
                // above.
                bottomState();
                addFragment();
            } else {
                Utils.setToast(this, message);
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收购买后立即观看刷新购买按钮
     *
     * @param event
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEventMainThreadbottom(MessageEvent event) {
        // POSTING mode runs on the poster's thread. An "immediately" event marks the course as
        // owned, sets its current price to 0.0 and sets the bargaining marker
        // "EventBusBargaining", which bottomState checks to hide the price. entity must already be
        // loaded here.
        if (TextUtils.equals(event.type, "immediately")) {
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0.0);
            entity.getCourse().setBargaining("EventBusBargaining");
            bottomState();
        }
    }

    /**
     * 课程底部显示不同样式
     */
    private void bottomState() {
        // Picks one of five layouts. Owned or free courses get the watch button and then either a
        // hidden price (after the immediately event), the free label (price 0), or the current and
        // source prices. Other courses get either the bargain box or the buy button with prices.
        // For example, an owned course priced 99.0 with source price 199.0 shows the watch button,
        // 99.0 and "原价:199.0".
        btCourseBuy.setVisibility(View.VISIBLE);
        //是否可以免费观看
        boolean getisIsok = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        double sourcePrice = entity.getCourse().getSourcePrice();
        // A current price of exactly 0 counts as free even when the user does not own the course.
        if (currentPrice == 0 || getisIsok) {
            btCourseBuy.setText("立即观看");
            if (TextUtils.equals(entity.getCourse().getBargaining(), "EventBusBargaining")) {
                tvCoursePrice.setVisibility(View.GONE);
            } else {
                if (currentPrice == 0) {
                    tvCourse111.setVisibility(View.GONE);
                    tvCoursePrice.setVisibility(View.VISIBLE);
                    tvCourseSourPrice.setVisibility(View.GONE);
                    tvCoursePrice.setTextColor(ContextCompat.getColor(MyAppliction.mContext, R.color.color_09));
                    tvCoursePrice.setText("免费");
                } else {
                    llBargaining.setVisibility(View.GONE);
                    tvCourse111.setVisibility(View.VISIBLE);
                    tvCoursePrice.setVisibility(View.VISIBLE);
                    tvCourseSourPrice.setVisibility(View.VISIBLE);
                    tvCourseSourPrice.setText("原价:" + sourcePrice);
                    tvCoursePrice.setText(String.valueOf(currentPrice));
                }
            }
            tvCoursePrice.setPadding(0, 10, 0, 0);
            tvCoursePrice.setTextSize(Utils.px2dp(35));
        } else {
            if (entity.getBargainActivityDto() != null) {
                //是否需要砍价
                Log.i("TAG", "===" + entity.getBargainActivityDto().getOriginalPrice());
                llBargaining.setVisibility(View.VISIBLE);
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setVisibility(View.GONE);
                tvCourseSourPrice.setVisibility(View.GONE);
                //查询是否发布过砍价活动
                if (entity.getBargainPublishDto() != null) {
                    Log.i("TAG", "===" + entity.getBargainPublishDto().getEndTime());
                    btCourseBuy.setText("查看我的砍价");
                } else {
                    btCourseBuy.setText("我要砍价");
                }
                // The prices are cast to int, which drops the fraction; for example, 49.9 shows as
                // 49.
                tvOriginalPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getOriginalPrice()));
                tvFloorPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getLowPrice()));
            } else {
                llBargaining.setVisibility(View.GONE);
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setText("原价:" + sourcePrice);
                btCourseBuy.setText("立即购买");
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }

        }
    }

    private CoursePlayEntity parseJson(String response) {
        return new Gson().fromJson(response, CoursePlayEntity.class);
    }

    //保存分享状态
    @Override
    public void SharkNotice(String SETSHARE) {
        this.SETSHARE = SETSHARE;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the back, share, download, play and collect taps attached in titleShow and
        // initLisetener, after the base class's onClick runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.ID == 0) {
                            //未登录，跳到登录界面
                            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            // The popup needs both the ready flag and a loaded Course; otherwise
                            // the share SDK setup is requested again.
                            if ("true".equals(SETSHARE) && Course != null) {
                                ivShare.setImageResource(R.drawable.sharing_click);
                                extractCourseDetails.popupWindow(CourseDetailsActivity.this, entity, ivShare);
                            } else {
                                extractCourseDetails.SetShardSdk(CourseDetailsActivity.this);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_download:
                if (Constants.ID == 0) {
                    //未登录，跳到登录界面
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    //是否可以免费观看
                    boolean getisIsok = entity.getisIsok();
                    double currentPrice = entity.getCourse().getCurrentPrice();
                    // Download opens only for owned or free courses; for any other course the tap
                    // does nothing.
                    if (getisIsok || currentPrice == 0) {
                        intent.setClass(CourseDetailsActivity.this, BJYDownloadCourseActivity.class);
                        intent.putExtra("course_download", key_free);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.playVideostart:
                playVideostart();
                break;
            case R.id.iv_collection:
                // Ignored until parseData has loaded Course, since the request needs its course
                // id.
                if (Course == null) break;
                // The flag flips before the request is sent, so repeated taps alternate between
                // adding and removing the favorite.
                if (isCollection) {
                    isCollection = false;
                    extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection);
                } else {
                    isCollection = true;
                    extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                }
                break;
        }
    }


    /**
     * 播放按钮
     * 先判断是否登录，后判断是否购买
     */
    private void playVideostart() {
        // Checks in order that entity is loaded, the user is logged in, the course is owned, and
        // the network is usable. With the wifi-only setting, states -1 and 0 both get the wifi
        // toast; without it, only -1 is refused.
        if (entity == null) return;
        boolean getisIsok = entity.getisIsok();
        if (Constants.ID > 0) {
            //已登录
            if (getisIsok) {
                //是否网络播放条件
                int netWorkState = NetUtil.getNetWorkState(this);
                if (wifi) {
                    //只wifi下播放 ，判断是否为网络
                    if (netWorkState == -1 || netWorkState == 0) {
                        Utils.setToast(this, "请在wifi下观看");
                    } else {
                        playVideo();
                    }
                } else {
                    //判断是否为网络
                    if (netWorkState == -1) {
                        Utils.setToast(this, "请您连接网络");
                    } else {
                        playVideo();
                    }
                }
            } else {
                Utils.setToast(this, "您需要购买课程");
            }
        } else {
            //未登录，跳到登录界面
            intent.setClass(this, LoginPageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 判断课程直播判断是否播放
     */
    private void playVideo() {
        //已登录，已购买，判断直播还是课程
        if (key_zhibo == 1) {
            // In live mode a freeVideoId of 0 means nothing is live. Otherwise the helper receives
            // the shared intent, that id and the course key.
            int free = entity.getFreeVideoId();
            if (free != 0) {//当前正在直播
                extractCourseDetails.setLiveUrl(intent, this, String.valueOf(entity.getFreeVideoId()), key_free);
            } else {
                Utils.setToast(this, "当前没有正在直播中的课程");
            }
        } else if (key_zhibo == 0) {//课程播放
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
            // Integer.valueOf throws NumberFormatException when key_free is null or not an
            // integer. A key of 0 shows the no-information toast instead.
            if (Integer.valueOf(key_free) != 0) {
                if (entity != null) {//播放网络视频
                    playNet();
                } else {
                    getNetInitData();
                }
            } else {
                Toast.makeText(this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void liveUrl(String videotype, String type) {
        // Callback that stores the player type and kind. Only the lowercase "inxedu_cloud" hides
        // the cover here, while the other methods compare against the uppercase "INXEDUCLOUD".
        this.videotype = videotype;
        this.type = type;
        if(TextUtils.equals(videotype,"inxedu_cloud")){
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
        }
    }

    /**
     * 播放视频
     */
    private void playNet() {
        // Loads the resume position for the free video the same way CursorPosition does. It then
        // requests a playable URL, with the video id and user id in the query and the token in the
        // body, and parseDataListener decides which player to use.
        freeVideoId = String.valueOf(entity.getFreeVideoId());
        PlayrecordSituation = 0;
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(entity.getFreeVideoId()))) {
                    PlayrecordSituation = record;
                    break;
                }
            }
        }
        OkHttpUtils.post().url("https://learning.example/webapp/video/url?" + "&kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "点播视频播放请求数据==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                parseDataListener(response);
            }
        });
        // The cursor is closed right after the request is queued. The callback only needs
        // PlayrecordSituation, which was read before this point.
        cursor.close();
    }

    /**
     * The local entity here is a JSONObject that hides the entity field. For "INXEDUCLOUD" it
     * stores url and starts the integrated player at PlayrecordSituation. For "baijiayun" it
     * switches to the BJ player and passes token, vid and PartnerId to BaiJiaYunVideo. A missing
     * key throws JSONException, and the request then ends after the stack trace.
     */
    private void parseDataListener(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String message = obj.getString("message");
            if (success) {
                JSONObject entity = obj.getJSONObject("entity");
                videotype = entity.getString("videotype");
                type = entity.getString("type");
                if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
                    EvBusurl = entity.getString("url");
                    BaiJiavideoView.setVisibility(View.GONE);
                    integrateVideoView.setVisibility(View.VISIBLE);
                    integrateVideoView.startURL(EvBusurl,PlayrecordSituation,freeVideoId);
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                } else if (TextUtils.equals(videotype, "baijiayun")) {
                    integrateVideoView.setVisibility(View.GONE);
                    BaiJiavideoView.setVisibility(View.VISIBLE);
                    layerImage.setVisibility(View.GONE);
                    BaiJiaYunVideo(entity.getString("token"), entity.getString("vid"), entity.getString("PartnerId"));
                } else if (TextUtils.equals(videotype, "96koo")) {
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches digits only with [0-9]*. Because * allows zero digits, an empty string also passes:
     * "42" gives true, "" gives true and "4a" gives false. A null argument makes matcher throw.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * Gives the base class the Baijiayun player.
     */
    @Override
    public BJPlayerView getBJPlayerView() {
        return BaiJiavideoView;
    }

    @Override
    public void onBackPressed() {
        // The BJ player handles the back press first; the activity handles it only when the player
        // returns false.
        if (!BaiJiavideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Maps videotype to the name the base class expects. "96koo" becomes "96k", and an empty or
     * unknown value falls back to "INXEDUCLOUD".
     */
    @Override
    public String VideoType() {
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            return "INXEDUCLOUD";
        } else if (TextUtils.equals(videotype, "baijiayun")){
            return "baijiayun";
        }else if (TextUtils.equals(videotype, "96koo")){
            return "96k";
        }else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        }
        return "INXEDUCLOUD";
    }

    /**
     * 添加碎片
     */
    private void addFragment() {
        //设置课程标题
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        //课程有效日期设置
        //有效类型
        int loseType = entity.getCourse().getLoseType();
        //有效时间
        if (loseType == 1) {
            //周期
            tvCourseData.setText("购买后" + entity.getCourse().getLoseTime() + "天");
        } else if (loseType == 0) {
            // loseType 1 means a number of days after purchase and 0 means a fixed end date; for
            // example, loseTime 30 gives "购买后30天". Any other value leaves the text unchanged.
            tvCourseData.setText(entity.getCourse().getEndTime());
        }
        //学习人数
        tvPurchase.setText(String.valueOf(entity.getCourse().getPageBuycount()) + "人");

        // Titles and fragments are added in the same order, so tab index 2 is comments, which
        // onPageSelected depends on.
        titleGathe = new ArrayList<>();
        titleGathe.add("介绍");
        titleGathe.add("目录");
        titleGathe.add("评论");
        arrayViewPageFragment = new ArrayList<>();
        //fragment集合
        //1.添加介绍
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        // The introduction and directory pages receive entity only when key_free is set. The
        // comments page always receives key_free, even when it is null.
        if (this.key_free != null) {
            bundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundle);
        //2.课程目录

        courseDirectoryFragment = new CourseDirectoryFragment();
        Bundle bundle1 = new Bundle();
        if (this.key_free != null) {
            bundle1.putString("coursedirectoryID", key_free);
            bundle1.putSerializable("directorySerializable",entity);
        }
        courseDirectoryFragment.setArguments(bundle1);
        //3.课程评论
        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseComments", this.key_free);
        courseCommentsFragment.setArguments(bundle2);
        //4.加入fragment集合
        this.arrayViewPageFragment.add(courseIntroduceFragment);
        this.arrayViewPageFragment.add(courseDirectoryFragment);
        this.arrayViewPageFragment.add(courseCommentsFragment);
        //对应viewpage设置adapter
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);
        //调整tab布局分割线
        @SuppressLint("RestrictedApi") LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    @Override
    protected void onPause() {
        // For the integrated player it takes the current OverallSituation; otherwise the last
        // stored value (0 at first) is kept. The first row matching freeVideoId is deleted before
        // the new value is added through addOverallSituation. A null freeVideoId is passed as the
        // text "null" by String.valueOf.
        super.onPause();
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {

            OverallSituation = integrateVideoView.getOverallSituation();
        }
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String course_Id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(course_Id, String.valueOf(freeVideoId))) {
                    Model.getInstace().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{course_Id});
                    break;
                }
            }
        }
        Model.getInstace().getDbManager().addOverallSituation(String.valueOf(OverallSituation), String.valueOf(freeVideoId));

        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * These getters hand the player container, title bar, bottom bar and integrated player to
     * BaseVideoActivity.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return playAllLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return title_hide;
    }

    @Override
    public RelativeLayout getrlBottomCourse() {
        return rlBottomCourse;
    }


    @Override
    public IntegrateVideoView getIntegrateVideoView() {
        return integrateVideoView;
    }
}
