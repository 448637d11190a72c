/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baijiahulian.BJVideoPlayerSDK;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;
import com.baijiahulian.player.playerview.PlayerContract;
import com.baijiahulian.player.playerview.PlayerPresenter;
import com.baijiahulian.player.playerview.events.PlayerEvents;
import com.baijiahulian.player.videoview.BJVideoView;

/**
 * The player view: a BJVideoView with top, centre and bottom views. PlayerPresenter loads the play info (a VOD video
 * by id and token, or a local file) and picks the CDN; this view plays it and reports to the OnPlayerViewListener.
 * Positions are in seconds.
 */
public class BJPlayerView extends FrameLayout implements PlayerContract.View2, IPlayerTopContact.IPlayer,
        IPlayerCenterContact.IPlayer, IPlayerBottomContact.IPlayer {

    /** Deploy types of initPartner: the VOD API of the test, beta or online environment. */
    public static final int PLAYER_DEPLOY_ONLINE = 2;

    private static final float[] RATES = {1f, 1.25f, 1.5f, 2f};

    private final BJVideoView videoView;
    private final View topView, centerView, bottomView;
    private final PlayerPresenter presenter = new PlayerPresenter(this, new EventLog());
    private final GestureDetector gestureDetector;
    private IPlayerTopContact.TopView topPresenter;
    private IPlayerCenterContact.CenterView centerPresenter;
    private IPlayerBottomContact.BottomView bottomPresenter;
    private OnPlayerViewListener listener;
    private String token;
    private int position;
    private boolean sourceSet;
    private boolean resumeOnResume;
    private boolean brightnessGesture;
    private int orientation;

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bjplayer_view, this);
        videoView = (BJVideoView) findViewById(R.id.bjplayer_video_view);
        topView = findViewById(R.id.bjplayer_top_bar);
        centerView = findViewById(R.id.bjplayer_center);
        bottomView = findViewById(R.id.bjplayer_bottom_bar);
        orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (topView.getVisibility() == View.VISIBLE) hideTopAndBottom();
                else showTopAndBottom();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!brightnessGesture || e1 == null || e1.getX() > getWidth() / 2 || Math.abs(dy) < Math.abs(dx))
                    return false;
                changeBrightness(dy / getHeight());
                return true;
            }
        });
        listenToVideoView();
    }

    public View getTopView() {
        return topView;
    }

    public View getCenterView() {
        return centerView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public void setTopPresenter(IPlayerTopContact.TopView presenter) {
        topPresenter = presenter;
        presenter.onBind(this);
        presenter.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) activity.onBackPressed();
            }
        });
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView presenter) {
        centerPresenter = presenter;
        presenter.onBind(this);
        presenter.setOrientation(orientation);
    }

    public void setBottomPresenter(IPlayerBottomContact.BottomView presenter) {
        bottomPresenter = presenter;
        presenter.onBind(this);
    }

    /** Head and tail clips: the VOD answers carry none, so the only method is 0, no clips. */
    public void setHeadTailPlayMethod(int method) {
    }

    public void setCustomSectionList(SectionItem[] sections) {
        presenter.setCustomSectionList(sections);
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    public void enableBrightnessGesture(boolean enable) {
        brightnessGesture = enable;
    }

    /** Partner id and deploy type (PLAYER_DEPLOY_ONLINE) of the VOD API. */
    public void initPartner(long partnerId, int deployType) {
        presenter.setPartnerInfo(partnerId, BJVideoPlayerSDK.getInstance().getUUID(), deployType);
    }

    public void setVideoId(long videoId, String token) {
        this.token = token;
        sourceSet = false;
        presenter.loadVideo(0, videoId, token);
    }

    public void setVideoPath(String path) {
        sourceSet = false;
        presenter.setLocalVideoPath(path);
    }

    /** Loads the play info if needed, then plays (or resumes). */
    @Override
    public void playVideo() {
        presenter.playVideo();
    }

    /** Plays from the given position when the video is not playing yet. */
    @Override
    public void playVideo(int startPosition) {
        position = startPosition;
        presenter.playVideo();
    }

    @Override
    public void pauseVideo() {
        presenter.pauseVideo();
    }

    @Override
    public void seekVideo(int seconds) {
        position = seconds;
        videoView.seekTo(seconds);
        presenter.onSeek(seconds);
    }

    @Override
    public void start() {
        videoView.start();
        presenter.onPlaying(position);
        if (bottomPresenter != null) bottomPresenter.setIsPlaying(true);
        if (listener != null) listener.onPlay(this);
    }

    @Override
    public void pause() {
        videoView.pause();
        presenter.onPause();
        if (bottomPresenter != null) bottomPresenter.setIsPlaying(false);
        if (listener != null) listener.onPause(this);
    }

    /** Plays the presenter's current CDN URL from the kept position. */
    @Override
    public void prepareAsync() {
        videoView.setVideoPath(presenter.getCdnUrl());
        videoView.play(position);
        if (centerPresenter != null) centerPresenter.showLoading("");
    }

    @Override
    public void onVideoLoading() {
        if (centerPresenter != null) centerPresenter.showLoading("");
    }

    @Override
    public void onVideoLoaded(HttpException e) {
        if (listener != null) listener.onVideoInfoInitialized(this, e);
        if (e != null) {
            if (centerPresenter != null) centerPresenter.showError(e.getCode(), e.getMessage());
            return;
        }
        VideoItem item = presenter.getVideoItem();
        if (topPresenter != null && !presenter.isPlayLocalVideo() && item.videoInfo != null)
            topPresenter.setTitle(item.videoInfo.title);
        if (centerPresenter != null) centerPresenter.onVideoInfoLoaded(item);
        if (!sourceSet) {
            sourceSet = true;
            prepareAsync();
        }
    }

    private void listenToVideoView() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                presenter.markPrepared();
                if (centerPresenter != null) centerPresenter.dismissLoading();
                if (bottomPresenter != null) bottomPresenter.setDuration(videoView.getDuration());
                if (listener != null) listener.onVideoPrepared(BJPlayerView.this);
            }
        }).setOnWillPlayListener(new IMediaPlayer.OnWillPlayListener() {
            @Override
            public void onWillPlay(IMediaPlayer mp) {
                presenter.onPlaying(position);
                if (bottomPresenter != null) bottomPresenter.setIsPlaying(true);
                if (listener != null) listener.onPlay(BJPlayerView.this);
            }
        }).setOnUpdatePlayPositionListener(new IMediaPlayer.OnUpdatePlayPositionListener() {
            @Override
            public void onUpdatePlayPosition(IMediaPlayer mp, int current) {
                position = current;
                presenter.onTimeChanged(current);
                if (bottomPresenter != null) bottomPresenter.setCurrentPosition(current);
                if (listener != null) listener.onUpdatePosition(BJPlayerView.this, current);
            }
        }).setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                presenter.onCompletion();
                if (bottomPresenter != null) bottomPresenter.setIsPlaying(false);
                if (listener != null)
                    listener.onPlayCompleted(BJPlayerView.this, presenter.getVideoItem(), presenter.getNextSection());
            }
        }).setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                presenter.onError();
                if (presenter.switchToNextCdn()) {
                    presenter.onCdnSwitched(presenter.getCdnUrl().hashCode());
                    prepareAsync();
                    return true;
                }
                if (centerPresenter != null) centerPresenter.showError(what, extra);
                if (listener != null) listener.onError(BJPlayerView.this, what);
                return true;
            }
        }).setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (listener != null) listener.onSeekComplete(BJPlayerView.this, position);
            }
        }).setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    presenter.onBufferingStart(0);
                    if (centerPresenter != null) centerPresenter.showLoading("");
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    presenter.onBufferingEnd();
                    if (centerPresenter != null) centerPresenter.dismissLoading();
                }
                return false;
            }
        }).setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                presenter.onBufferingUpdate(percent, 0);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public VideoItem getVideoItem() {
        return presenter.getVideoItem();
    }

    @Override
    public boolean isPlayLocalVideo() {
        return presenter.isPlayLocalVideo();
    }

    @Override
    public int getVideoDefinition() {
        return presenter.getVideoDefinition();
    }

    /** Switches the definition (0..4) and goes on from the same position. */
    @Override
    public void setVideoDefinition(int definition) {
        if (definition == presenter.getVideoDefinition()) return;
        presenter.setVideoDefinition(definition);
        if (centerPresenter != null) centerPresenter.updateDefinition();
        if (listener != null) listener.onVideoDefinition(this, definition);
        prepareAsync();
    }

    /** Rate 0..3 plays at 1, 1.25, 1.5 or 2 times the speed. */
    @Override
    public void setVideoRate(int rate) {
        presenter.setVideoRate(rate);
        videoView.setVideoRate(RATES[rate]);
        if (listener != null) listener.onSpeedUp(this, RATES[rate]);
    }

    @Override
    public int getVideoRate() {
        return presenter.getVideoRate();
    }

    /** Plays the section at this index of the video's section list. */
    @Override
    public void onPlaySection(int index) {
        setVideoId(getVideoItem().sectionList[index].videoId, token);
        playVideo(0);
    }

    /** The app watches the network itself (it calls start and pause on its Wi-Fi events), so nothing is watched here. */
    @Override
    public void setEnableNetWatcher(boolean enable) {
    }

    @Override
    public void showTopAndBottom() {
        topView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        if (centerPresenter != null) centerPresenter.onShow();
    }

    @Override
    public void hideTopAndBottom() {
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        if (centerPresenter != null) centerPresenter.onHide();
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /** Turns the activity between portrait and landscape. */
    @Override
    public void switchOrientation() {
        int next = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Activity activity = getActivity();
        if (activity != null) activity.setRequestedOrientation(next);
        setOrientation(next);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
        if (topPresenter != null) topPresenter.setOrientation(orientation);
        if (centerPresenter != null) centerPresenter.setOrientation(orientation);
        if (bottomPresenter != null) bottomPresenter.setOrientation(orientation);
    }

    /** Back leaves landscape first; true when the back press was used here. */
    @Override
    public boolean onBackPressed() {
        if (centerPresenter != null && centerPresenter.onBackTouch()) return true;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            switchOrientation();
            return true;
        }
        return false;
    }

    public void onResume() {
        if (resumeOnResume) start();
        resumeOnResume = false;
    }

    public void onPause() {
        resumeOnResume = videoView.isPlaying();
        if (resumeOnResume) pause();
    }

    public void onDestroy() {
        presenter.onDestroy();
        videoView.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void changeBrightness(float delta) {
        Activity activity = getActivity();
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + delta));
        activity.getWindow().setAttributes(lp);
        if (centerPresenter != null) centerPresenter.showBrightnessSlide((int) (lp.screenBrightness * 100));
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The play-quality events go to the player's file log. */
    private static class EventLog implements PlayerEvents {
        private void log(String event) {
            BJFileLog.i(BJPlayerView.class, "PlayerEvents", event);
        }

        public void setUserInfo(String sign) { log("userInfo " + sign); }
        public void setReportInterval(int seconds) { log("reportInterval " + seconds); }
        public void setCdnUrl(String url) { log("cdnUrl " + url); }
        public void setCdnIp(String ip) { log("cdnIp " + ip); }
        public void onVideoInfoLoaded(VideoItem item, int definition, int rate, String cdn, long size) {
            log("videoInfoLoaded definition=" + definition + " rate=" + rate + " cdn=" + cdn + " size=" + size);
        }
        public void onDefinitionChanged(int definition, long size) { log("definition " + definition + " size=" + size); }
        public void onVideoRateChanged(int rate) { log("rate " + rate); }
        public void onCdnChanged(String cdn) { log("cdnChanged " + cdn); }
        public void onCdnSwitched(int cdnHashCode) { log("cdnSwitched " + cdnHashCode); }
        public void onSizeChanged(int width, int height) { log("size " + width + "x" + height); }
        public void onPlaying(int position) { log("playing " + position); }
        public void onTimeChanged(int position) { }
        public void onSeek(int position) { log("seek " + position); }
        public void onPause() { log("pause"); }
        public void onComplete() { log("complete"); }
        public void onError() { log("error"); }
        public void onDestroy() { log("destroy"); }
        public void onBufferingStart(int networkRate) { log("bufferingStart"); }
        public void onBufferingUpdate(int percent, int networkRate) { }
        public void onBufferingEnd() { log("bufferingEnd"); }
    }
}
