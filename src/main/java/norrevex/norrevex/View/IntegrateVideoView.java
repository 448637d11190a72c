/*
 * A video player view that inflates its own layout around a MyVideoView and wires play/pause, a
 * seek bar, a fullscreen toggle and touch gestures for brightness and volume. onFinishInflate
 * builds everything through initView: ButterKnife binds the child views, listeners are attached,
 * and screen size and volume range are read once an Activity is found along the context chain. One
 * Handler does all the timing. A PROGRESS message reposts itself every second to sync the seek bar
 * and time text, and delayed HIDE_MEDIACONTROLLER and LLADJUST messages hide the control bar and
 * the adjust panel. When playback completes, the matching row is deleted from a play-record table
 * and the shown position is reset.
 */
package norrevex.norrevex.View;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Utils;

/**
 * 集成了VideoView的视频播放器
 */

public class IntegrateVideoView extends FrameLayout implements View.OnClickListener {
    /**
     * Context from the constructor, used for inflation, dialogs, the content resolver and settings
     * writes, and as the start of the scanForActivity search.
     */
    private  Context mContext;
    private View contentView;
    private DisplayMetrics displayMetrics;
    private AudioManager am;
    private GestureDetector detector;
    /**
     * Filled in initViedoView from the Activity's display metrics and left at 0 when no Activity
     * is found; onTouchEvent uses them for the left/right split and the drag scale.
     */
    private int screenHeight = 0;//当前屏幕的宽高
    private int screenWidth = 0;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.playScreen)
    ImageButton playScreen;
    @BindView(R.id.ll_adjust)
    LinearLayout llAdjust;
    @BindView(R.id.adjust_image)
    ImageView adjustImage;
    @BindView(R.id.adjust_seekbar)
    SeekBar adjustSeekbar;
    @BindView(R.id.videoView1)
    MyVideoView videoView1;
    @BindView(R.id.viewBox)
    FrameLayout viewBox;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.adjust_seekbar_light)
    SeekBar adjustSeekbarLight;
    @BindView(R.id.tv_inxedu_name)
    TextView tvInxeduName;
    @BindView(R.id.ib_inxedu_back)
    ImageButton ibInxeduBack;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;


    //当前音量
    private int currentVoice;
    private boolean isPlay = true;//是否初始化为播放
    /**
     * Tracks whether playerBottomLayout is visible; only hideMediaController and
     * showMediacontroller change it, so a single tap can toggle the bar.
     */
    private boolean isshowMediaController = true;//是否显示控制面板
    private int maxVoice;// 最大音量
    /**
     * Message codes for the handler; they must stay distinct because handleMessage switches on
     * them and removeMessages cancels by code.
     */
    private static final int PROGRESS = 1;//消息的类型
    private static final int HIDE_MEDIACONTROLLER = 2;//隐藏控制面板
    private static final int SHOW_SPEED = 3;//显示缓冲进度
    private static final int LLADJUST = 5;//隐藏亮度布局
    private static final int PLAYVIDEO = 4;//播放视频
    /**
     * A permission request code, separate from the handler codes even though the value matches
     * PROGRESS.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private boolean isUseSystem = true;
    /**
     * Position seen on the previous PROGRESS tick; if the position is unchanged one second later
     * while the video is playing, the buffering spinner is shown.
     */
    private int precurrentPosition;
    private boolean isCollection = true;
    private Utils utils;
    /**
     * startY, startX, touchRang and mVol are captured on ACTION_DOWN and serve as the fixed
     * baseline for every ACTION_MOVE of the same drag.
     */
    private float startY;
    private float startX;
    private float touchRang;
    private int mVol;
    //系统亮度
    private int systemBrightness;
    //当前屏幕的方向
    private int screenOrientation;
    //当前的进度
    private int OverallSituation=0;
    private int PlayrecordSituation=0;
    private boolean isMute = false;
    /**
     * Compared as a string against the id column of tab_play_record when playback completes.
     */
    private int freeVideoId=0;
    //视频的固定高度
    private volatile Integer fixedHeight = null;

    /**
     * Each constructor chains to the three-argument one, which only stores the context; the bound
     * views stay null until onFinishInflate runs.
     */
    public IntegrateVideoView(Context context) {
        this(context, null);
    }

    public IntegrateVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public IntegrateVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the play icon and isPlay are switched together so
        // the icon always matches the last toggle.
        switch (v.getId()) {
            case R.id.btnPlay://视频播放或暂停
                if (isPlay) {
                    btnPlay.setImageResource(R.drawable.playstop_btn);
                    videoView1.pause();
                    isPlay = false;
                } else {
                    btnPlay.setImageResource(R.drawable.player_btn);
                    videoView1.start();
                    isPlay = true;
                }
                break;
            case R.id.playScreen://视频全屏或小屏
                // 0 means portrait and 1 means landscape; any other stored value makes this button
                // do nothing.
                if (screenOrientation == 0) {
                    setScreenOrientation(1);
                } else if (screenOrientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            // Tapping the title bar returns to portrait and hides the bar until screenCourse shows
            // it again.
            case R.id.rl_top:
                setScreenOrientation(0);
                rlTop.setVisibility(GONE);
                break;
        }
    }
    /**
     * Shows the controls, which also schedules them to hide after 3 s, then sets the URI, seeks to
     * the saved position in milliseconds and starts; the seek bar range and progress loop are set
     * up later in onPrepared.
     */
    public void startURL(String FreeVideoURL, int PlayrecordSituation, String freeTitle) {
        videoView1.setVisibility(VISIBLE);
        showMediacontroller();
        videoView1.setVideoURI(Uri.parse(FreeVideoURL));
        Log.e("TAG", "PlayrecordSituation=" + PlayrecordSituation);
        videoView1.seekTo(PlayrecordSituation);
        videoView1.start();
    }
    //设置课程的标题
    public void screenCourse(String title) {
        // Makes the title bar visible with the given text; it stays visible until the bar itself
        // is tapped.
        rlTop.setVisibility(VISIBLE);
        tvInxeduName.setText(title);
    }
    public void pause() {
        showMediacontroller();
        btnPlay.setImageResource(R.drawable.playstop_btn);
        videoView1.pause();
    }
    //显示控制面板并开始播放
    public void start() {
        // Showing the controls here also queues a HIDE_MEDIACONTROLLER message for 3 s later.
        showMediacontroller();
        videoView1.start();
    }
    //判断是否处于播放状态下
    public boolean isPlay() {
        // Reports the VideoView's real playing state rather than the isPlay field used by the
        // toggle button.
        if (videoView1.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onFinishInflate() {//加载布局文件或者是子组件要做的工作全部都在onfinishinflate()这个方法中
        // Runs once the XML children are inflated; initView then adds the player layout as an
        // extra child.
        super.onFinishInflate();
        initView();
    }
    /**
     * Order matters: views must be bound before initListener attaches listeners to them, and
     * contentView is added to this layout last.
     */
    private void initView() {
        //获取整个界面,加载布局
        contentView = View.inflate(mContext, R.layout.integrate_video_view, null);
        ButterKnife.bind(this, contentView);
        Activity activity = scanForActivity(mContext);
        utils = new Utils();
        initListener(activity);
        if (activity != null) {
            initViedoView(activity);
        }
        addView(contentView);
    }
    /**
     * Walks down ContextWrapper base contexts recursively, so an Activity wrapped in a theme
     * wrapper is still found; returns null when the chain ends in a non-Activity context.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) {//这边先判空,避免手机拿不到有用的信息
            return null;
        } else if (context instanceof Activity) {//然后判断传入的context是不是activity的实例,如果是,直接拿出来
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {//如果是ContextWrapper的实例直接递归去把baseContext拿出来
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener(Activity activity) {
        btnPlay.setOnClickListener(this);
        skbProgress.setOnClickListener(this);
        playScreen.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        //视频预加载完成事件
        videoView1.setOnPreparedListener(new MyOnPreparedListener());
        //视频播放出错的时候的监听事件
        videoView1.setOnErrorListener(new MyOnErrorListener());
        //监听视频播放完成的事件
        videoView1.setOnCompletionListener(new MyOnCompletionListener());
        //允许视频滑动
        skbProgress.getParent().requestDisallowInterceptTouchEvent(true);
        playScreen.getParent().requestDisallowInterceptTouchEvent(true);
        btnPlay.getParent().requestDisallowInterceptTouchEvent(true);
        //视频进度条状态改变的监听
        skbProgress.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
        //视频调音的状态监听
        adjustSeekbar.setOnSeekBarChangeListener(new VoiceOnSeekBarChangeListener());
        //视频调亮度的状态监听
        adjustSeekbarLight.setOnSeekBarChangeListener(new LightOnSeekBarChangeListener());
        //监听视频的缓冲状态
        if (isUseSystem) {
            // VideoView.setOnInfoListener exists only from API 17, so older devices get no
            // buffering start/end events and rely on the stall check in the PROGRESS tick.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView1.setOnInfoListener(new MyOnInfoListener());
            }
        }
        //创建一个手势识别器
        detector = new GestureDetector(mContext, new MyGestureDetector());
    }
    /**
     * 初始化数据
     */
    private void initViedoView(Activity activity) {
        //1.得到屏幕的宽和高
        displayMetrics = new DisplayMetrics();
        //getwindowManage()获取窗体管理者
        //getDefauiltDisplay()得到默认窗体对象
        //通过displaymetrics()把默认窗体对象的宽度，高度赋值给这个实例对象
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        //初始化音量
        am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        currentVoice = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM); //系统音量的最大值
        // Maximum music-stream volume; it is the range of the volume slider and the scale of a
        // full-length vertical drag.
        maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        adjustSeekbar.setMax(maxVoice);//设置最大的音量
        // 0–255 matches the range of the system screen_brightness setting that saveBrightness
        // writes.
        adjustSeekbarLight.setMax(255);
    }

    /**
     * Events go to the gesture detector first so taps and double taps are recognised, and true is
     * returned so this view receives the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //把触摸事件交给手势识别器处理
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按到屏幕
                // The down position, current volume and system brightness become the baseline, and
                // any pending auto-hide is cancelled so the controls stay up while touching.
                startY = event.getY();
                startX = event.getX();
                //当前的音量
                mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The shorter screen side is the full drag range: moving that far changes
                // brightness by 255 or volume by maxVoice.
                touchRang = Math.min(screenHeight, screenWidth);
                systemBrightness = getSystemBrightness();
                handler.removeMessages(HIDE_MEDIACONTROLLER);
                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动（滑动）
                float endY = event.getY();
                float endX = event.getX();
                // Positive when the finger moves up; the adjust panel appears only once the drag
                // leaves a ±5 px dead zone.
                float distanceY = startY - endY; //记录刚才触摸的点当前的Y值与手指按下的那个点的Y值的差
                if (!(distanceY < 5 && distanceY > -5)) {
                    llAdjust.setVisibility(View.VISIBLE);
                }

                // The half is chosen by where the finger went down, not where it is now, so one
                // drag never switches between brightness and volume.
                if (startX < screenWidth / 2) {
                    // Example: touchRang 1080 and a 540 px upward drag give delta 127.5; with
                    // systemBrightness 100 the result is 227.
                    float delta = (distanceY / touchRang) * 255;
                    // Clamped to 0 here and to 255 below, so setBrightness and saveBrightness only
                    // ever get 0–255.
                    int brightness = (int) Math.max(systemBrightness + delta, 0);//最小为0
                    if (brightness <= 255) {
                        setBrightness(brightness);
                    } else if (brightness > 255) {
                        setBrightness(255);
                    }
                    // From API 23 writing system settings needs the user-granted write-settings
                    // permission checked by canWrite; without it only the window brightness
                    // changes.
                    if (Build.VERSION.SDK_INT >= 23) {//6.0以上

                        if (Settings.System.canWrite(mContext)) {
                            ContentResolver resolver = mContext.getContentResolver();
                            //最大情况，判断设置亮度到255的时候，防止亮度溢出
                            if (brightness <= 255) {
                                saveBrightness(resolver, brightness);
                            } else if (brightness > 255) {
                                saveBrightness(resolver, 255);
                            }
                        } else {
                            // dialogBoolean keeps every later ACTION_MOVE from opening another
                            // dialog; only the cancel button resets it.
                            if (dialogBoolean==false){
                                PermissionDialog();
                                dialogBoolean=true;
                            }
                        }
                    } else {
                        // Below API 23 the system brightness is written directly, with no
                        // permission check.
                        ContentResolver resolver = mContext.getContentResolver();
                        if (brightness <= 255) {
                            saveBrightness(resolver, brightness);
                        } else if (brightness > 255) {
                            saveBrightness(resolver, 255);
                        }
                    }


                } else {
                    // Example: maxVoice 15, touchRang 1080 and a 360 px upward drag give delta 5;
                    // a baseline of 7 becomes 12, clamped to 0–15.
                    float delta = (distanceY / touchRang) * maxVoice;
                    // This local shadows the field, so the field keeps the ACTION_DOWN baseline
                    // and each move is measured from the down point instead of adding up.
                    int mVol = (int) Math.min(Math.max(this.mVol + delta, 0), maxVoice);
                    // A move with no vertical change leaves the volume untouched.
                    if (delta != 0) {
                        isMute = false;
                        updataVoice(mVol, isMute);
                    }
                }
                break;
            case MotionEvent.ACTION_UP://手指离开屏幕
                // On release the adjust panel hides after 700 ms and the controls after 3 s.
                handler.sendEmptyMessageDelayed(LLADJUST, 700);//隐藏调节布局
                handler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 3000);//开始隐藏控制面板
                break;
        }
        return true;
    }
    /**
     * Set while the permission dialog is open or after the user was sent to settings, so the
     * brightness drag does not keep opening it.
     */
    private boolean dialogBoolean=false;
    private Button btLoginDetermine;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private TextView tvTiltePapa;
    /**
     * Builds a centred dialog from a custom layout; measure(0, 0) asks for the natural size so the
     * window height fits the content, and the width spans the screen.
     */
    private void PermissionDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.my_dialog);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.exit_login_papawin, null);
        dialog.setContentView(ll);
        dialog.setCanceledOnTouchOutside(false);
        tvPrompt = (TextView) dialog.findViewById(R.id.tv_prompt);
        tvTiltePapa = (TextView) dialog.findViewById(R.id.tv_tilte_papa);
        btLoginDetermine = (Button) dialog.findViewById(R.id.bt_login_determine);
        btLoginCancel = (Button) dialog.findViewById(R.id.bt_login_cancel);
        tvTiltePapa.setText("您需要获取设置权限");
        tvPrompt.setText("是否同意获取系统设置权限");
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//居中
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        ll.measure(0, 0);
        lp.height = ll.getMeasuredHeight();
        lp.alpha = 9.0f;//窗体透明度
        window.setAttributes(lp);
        dialog.show();
        btLoginCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogBoolean=false;
            }
        });
        // Confirm opens the system write-settings page for this package; FLAG_ACTIVITY_NEW_TASK
        // lets the start succeed from a non-Activity context.
        btLoginDetermine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                dialogBoolean=true;
            }
        });

    }

    /**
     * Requests the runtime permission only when it is not yet granted; the cast requires mContext
     * to be an Activity.
     */
    void checkPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_SETTINGS},
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * 滑动改变亮度
     *
     * @param progress
     */
    public void setBrightness(int progress) {
        // Switches the adjust panel to brightness mode. -1 restores the system default, and other
        // values set the window brightness as a 0–1 fraction.
        adjustImage.setImageResource(R.drawable.light);
        adjustSeekbarLight.setVisibility(View.VISIBLE);
        adjustSeekbar.setVisibility(View.GONE);

        // The cast requires the view's own context to be the Activity, not a wrapper around it.
        WindowManager.LayoutParams layoutParams = ((Activity) getContext()).getWindow().getAttributes();
        if (progress == -1) {
            //system default
            layoutParams.screenBrightness = -1;
        } else {
            int level = progress;
            // A level of 0 is raised to 1 so the window never gets brightness 0, while the slider
            // still shows the requested 0; for example 127 becomes 127/255 ≈ 0.498.
            if (level <= 0) {
                level = 1;
            }
            float value = (float) level / 255;
            layoutParams.screenBrightness = value;
            adjustSeekbarLight.setProgress(progress);
        }
        ((Activity) getContext()).getWindow().setAttributes(layoutParams);
    }

    /**
     * Switches the adjust panel to volume mode and sets the music stream with flags 0, so no
     * system volume UI appears; currentVoice is updated only when not muting.
     */
    private void updataVoice(int progess, boolean isMute) {
        adjustSeekbarLight.setVisibility(View.GONE);
        adjustSeekbar.setVisibility(View.VISIBLE);
        Log.e("TAG", "        llAdjust.getVisibility()" + llAdjust.getVisibility());
        adjustImage.setImageResource(R.drawable.voice);
        if (isMute) {
            //把音量设置成0
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            adjustSeekbar.setProgress(0);
        } else {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, progess, 0);
            adjustSeekbar.setProgress(progess);
            currentVoice = progess;
        }
    }

    /**
     * 获取系统亮度
     *
     * @return
     */
    private int getSystemBrightness() {
        // Falls back to 0 when the setting cannot be read, so a drag then starts from full
        // darkness.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);//获取到当前系统亮度值
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Writes the global brightness setting and notifies observers of its URI; on API 23+ the
     * caller must have checked canWrite first.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        resolver.notifyChange(uri, null);
    }

    /**
     * Last playback position in milliseconds recorded by the PROGRESS tick, reset to 0 on
     * completion.
     */
    public int getOverallSituation() {
        return OverallSituation;
    }

    /**
     * 4.手势识别器
     * 自定义手势识别的监听器（SimpleOnGestureListener）
     *
     * @link GestureDetector.OnGestureListener
     * @link GestureDetector.OnDoubleTapListener
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Scrolling is passed through unchanged; brightness and volume drags are handled directly
         * in onTouchEvent.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 长按时调用的监听
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.e("TAG", "长按时调用的监听");
        }

        /**
         * A double tap does the same play/pause toggle as the play button, keeping icon and isPlay
         * in step.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("TAG", "双击了调用");
            if (isPlay) {
                btnPlay.setImageResource(R.drawable.playstop_btn);
                videoView1.pause();
                isPlay = false;
            } else {
                btnPlay.setImageResource(R.drawable.player_btn);
                videoView1.start();
                isPlay = true;
            }
            return super.onDoubleTap(e);
        }

        /**
         * Fires only after the double-tap timeout, so a double tap does not also toggle the
         * controls; hiding them also cancels the pending auto-hide.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("TAG", "单击了调用");

            Log.e("TAG", "单击了调用==" + llAdjust.getVisibility());
            llAdjust.setVisibility(View.GONE);
            if (isshowMediaController) {
                hideMediaController();
                handler.removeMessages(HIDE_MEDIACONTROLLER);
            } else {
                showMediacontroller();
            }

            return super.onSingleTapConfirmed(e);
        }


    }

    /**
     * 5.更新视频播放的进度
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that created the view; all timed hiding and the
        // one-second progress loop pass through here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS://更新进度
                    // Positions are in milliseconds, matching the seek bar max set to the duration
                    // in onPrepared.
                    int currentPosition = videoView1.getCurrentPosition();
                    OverallSituation=currentPosition;
                    skbProgress.setProgress(currentPosition);
                    playDuration.setText(utils.stringForTime(currentPosition));
                    // Buffer percent scaled to the seek bar range; for example 40% of a 600000 ms
                    // maximum gives 240000.
                    int secondaryProgress = videoView1.getBufferPercentage() * skbProgress.getMax() / 100;
                    skbProgress.setSecondaryProgress(secondaryProgress);
                    // An unchanged position while the video reports playing is treated as a stall,
                    // and the spinner is shown.
                    if (precurrentPosition == currentPosition && videoView1.isPlaying()) {
                        bufferProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        bufferProgressBar.setVisibility(View.GONE);
                    }
                    precurrentPosition = currentPosition;
                    // Removing pending ticks before reposting keeps one loop running even though
                    // onPrepared posts PROGRESS twice.
                    handler.removeMessages(PROGRESS);
                    handler.sendEmptyMessageDelayed(PROGRESS, 1000);//延迟执行该方法,进行循环调取
                    break;
                case HIDE_MEDIACONTROLLER://隐藏控制面板
                    hideMediaController();
                    break;
                case SHOW_SPEED://显示缓冲进度
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    break;
                case LLADJUST:
                    llAdjust.setVisibility(GONE);
                    break;
            }
        }
    };


    /**
     * 监听视频播放的进度
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * 当滚动的时候回调这个方法
         *
         * @param seekBar
         * @param progress
         * @param fromUser
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is false for the tick's own setProgress calls, so only real drags seek the
            // video.
            if (fromUser) {//滑动时跳转视屏的指定位置,（只有当seekbar随着真正的视频播放而改变位置时,用户手动拖动seekbar,才响应sbk..Progresschanged对播放进行跳转）
                videoView1.seekTo(progress);
            }
        }

        //当手指按下的回调
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending auto-hide so the controls stay visible while the thumb is
            // dragged.
            handler.removeMessages(HIDE_MEDIACONTROLLER);
        }
        //滑动结束的回调
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once more to the final thumb position, then restarts the 3 s auto-hide.
            videoView1.seekTo(seekBar.getProgress());
            //重新发消息,隐藏控制面板
            handler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 3000);
        }

    }

    /**
     * 监听声音改变（进度改变）
     */
    private class VoiceOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dragging the volume slider to 0 counts as mute; any value above 0 clears it.
            if (fromUser) {
                if (progress > 0) {
                    isMute = false;
                } else {
                    isMute = true;
                }
                updataVoice(progress, isMute);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handler.removeMessages(HIDE_MEDIACONTROLLER);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 3000);
        }
    }

    /**
     * 亮度状态监听
     */
    private class LightOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending panel hide while the brightness slider is dragged; release
            // reschedules it for 700 ms later.
            handler.removeMessages(LLADJUST);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            llAdjust.isActivated();
            handler.sendEmptyMessageDelayed(LLADJUST, 700);

        }
    }

    /**
     * 当视频预加载完成后选择这个回调来播放视频
     */
    private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Duration in milliseconds becomes the seek bar maximum, so seek bar progress and
            // video position share one unit.
            int duration = videoView1.getDuration();//得到视频的总时长duration
            Log.e("TAG", "duration===" + duration);
            skbProgress.setMax(duration);//视频总长度
            videoDuration.setText(utils.stringForTime(duration));
            videoView1.start();
            // PROGRESS is posted both delayed and immediately; the removeMessages call in the tick
            // collapses them into one loop.
            handler.sendEmptyMessageDelayed(PROGRESS, 1000);

            hideMediaController();
            handler.sendEmptyMessage(PROGRESS);
            // Playback has started here, so any spinner shown while loading is hidden.
            bufferProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 视频播放出错的监听
     *
     */
    private class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the completion listener is not called.
            Log.e("TAG", "播放出错的时候回调==" + mp);
            return true;
        }

    }

    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Scans the play-record table, deletes the first row whose id equals freeVideoId, then
            // resets the stored position and seek bar and shows the paused icon.
            Utils.setToast(mContext, "课程已播放完成");
            Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
            if (cursor.getCount()>0){
                while (cursor.moveToNext()){
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                    if (id.equals(String.valueOf(freeVideoId))){//删除当前课程的播放记录
                        Model.getInstace().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{id});
                        PlayrecordSituation=0;
                        break;
                    }
                }
            }
            OverallSituation=0;
            skbProgress.setProgress(OverallSituation);
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }


    /**
     * 隐藏视频控制面板
     */
    private void hideMediaController() {
        // Only the bottom bar is hidden; the adjust panel and title bar have their own visibility
        // handling.
        playerBottomLayout.setVisibility(View.GONE);
        isshowMediaController = false;
    }

    /**
     * 显示视频控制面板
     */
    private void showMediacontroller() {
        // Each call queues a hide message for 3 s later without removing earlier ones.
        playerBottomLayout.setVisibility(View.VISIBLE);
        isshowMediaController = true;
        //延迟隐藏控制面板
        handler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 3000);
    }

    /**
     * Shows the spinner on buffering start and hides it on buffering end; returning true marks the
     * info as handled.
     */
    class MyOnInfoListener implements MediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.e("TAG", "66666==" + what);

            switch (what) {

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    //视频卡起来了
                    bufferProgressBar.setVisibility(View.VISIBLE);

                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    bufferProgressBar.setVisibility(View.GONE);
                    //视频不卡啦
                    break;

            }


            return true;
        }
    }


    /**
     * On first attach, the height from the layout params is stored, but only if
     * setFixedVideoHeight has not already set one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fixedHeight == null) {
            fixedHeight = getLayoutParams().height;
        }
    }

    /**
     * A null argument maps to WRAP_CONTENT, so after this call the field is never null.
     */
    public void setFixedVideoHeight(Integer fixedHeight) {
        if (fixedHeight == null) {
            this.fixedHeight = LayoutParams.WRAP_CONTENT;
        } else {
            this.fixedHeight = fixedHeight;
        }
    }

    /**
     * Stores the mode and, for 0 or 1, swaps the fullscreen icon and requests portrait or
     * landscape; the cast requires the view's context to be an Activity.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        final Activity activity = ((Activity) getContext());
        if (screenOrientation == 0) {
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screenOrientation == 1) {
            //全屏
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
