/*
 * Hosts a video surface inside a FrameLayout and drives playback through a MediaPlayerProxy that
 * is built on its own looper thread. play() releases the previous proxy, swaps in a fresh
 * ScalableSurfaceView and queues a play message. The player thread then creates an
 * AndroidMediaPlayer or an IJKMediaPlayer according to playerType, wires the internal forwarders
 * to it and starts it once a surface is usable. Player events come back through the forwarders,
 * which re-post them to the caller's listeners through TaskRunner, while video size updates go
 * through the handler made in the constructor. startPlayerThread(), which runs on attach, must
 * happen before play() for anything to be queued, and onDestroy() stops the thread and releases
 * every player ever created.
 */
package com.baijiahulian.player.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.R;
import com.baijiahulian.player.mediaplayer.AbstractMediaPlayer;
import com.baijiahulian.player.mediaplayer.AndroidMediaPlayer;
import com.baijiahulian.player.mediaplayer.IJKMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.mediaplayer.MediaPlayerProxy;
import com.baijiahulian.player.utils.TaskRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 承载播放器 SurfaceView 的 FrameLayout，实现 MediaPlayerControl
 */
public class BJVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private String TAG = "BJVideoView";

    /**
     * Recreated on every play() by resetSurfaceView(), and null until the first play with a
     * nonzero playerType.
     */
    private SurfaceView surfaceView;
    /**
     * Built in the constructor with this view as its host, and it receives the aspect ratio and
     * rotation changes.
     */
    private MeasureHelper measureHelper;

    private String videoPath; // 视频播放地址，用于初始化MediaPlayer

    /**
     * Read again on the player thread when a play message is handled, so a change takes effect on
     * the next play().
     */
    private int playerType = 0; // 0: 无播放器, 1: AndroidMediaPlayer, 2: IJKPlayer
    /**
     * Replaced with a new proxy for each play message; it is written on the player thread and read
     * by the control methods below.
     */
    private MediaPlayerProxy mediaPlayerProxy; // MediaPlayer实例，1: AndroidMediaPlayer, 2: IJKPlayer
    private boolean canPause = true; // 视频是否可以暂停
    private boolean canSeekBackward = true; // 视频是否可以快退
    private boolean canSeekForward = true; // 视频是否可以快进
    /**
     * Every player created by createMediaPlayer() is kept here, so releasePlayers() can release
     * them all even after the proxy has been replaced.
     */
    private LinkedBlockingDeque<IMediaPlayer> createdPlayers = new LinkedBlockingDeque<>();
    /**
     * Null until startPlayerThread() runs; while it is null, play() queues nothing.
     */
    private PlayerThread playerThread;
    /**
     * Bound to the looper of the thread that constructs the view; updateVideoSize() posts its size
     * changes to it.
     */
    private Handler handler;

    /**
     * Atomic because setAutoPlay() writes it while willPlayForwarder reads it on whatever thread
     * the player reports from.
     */
    private AtomicBoolean autoPlay = new AtomicBoolean(false);

    public BJVideoView(Context context) {
        this(context, null);
    }

    public BJVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each XML attribute is applied only when present, otherwise the field default stands.
        // aspectRatio is declared further down, but its initializer to 0 runs before this body, so
        // the attribute value is not overwritten.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);
        if (typedArray.hasValue(R.styleable.BJVideoView_aspect_ratio))
            aspectRatio = typedArray.getInt(R.styleable.BJVideoView_aspect_ratio, 4);
        if (typedArray.hasValue(R.styleable.BJVideoView_player_type))
            playerType = typedArray.getInt(R.styleable.BJVideoView_player_type, 0);
        if (typedArray.hasValue(R.styleable.BJVideoView_auto_play))
            autoPlay.set(typedArray.getBoolean(R.styleable.BJVideoView_auto_play, false));
        typedArray.recycle();

        // MeasureHelper gets the ratio read above, and the Handler binds to the looper of the
        // thread running this constructor.
        measureHelper = new MeasureHelper(this);
        measureHelper.setAspectRatio(aspectRatio);
        handler = new Handler();
    }

    /**
     * Only stored; the new type is used by the next play(), which rebuilds the surface and has the
     * player thread create the player.
     */
    public void setPlayerType(int type) {
        if (type == this.playerType) return;
        this.playerType = type;
    }

    public int getPlayerType() {
        return this.playerType;
    }

    /**
     * Returns the current proxy, or null before the first play message has been handled.
     */
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayerProxy;
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    /**
     * Read on the player thread when the play message is handled, so set it before calling play().
     */
    public void setVideoPath(String url) {
        this.videoPath = url;
    }

    /**
     * 控制surfaceView的大小
     */
    public void setAspectRatio(int aspectRatio) {
        // Only the MeasureHelper and the next surface made by resetSurfaceView() get this value;
        // the surface already shown keeps its own ratio.
        this.aspectRatio = aspectRatio;
        measureHelper.setAspectRatio(this.aspectRatio);
        this.requestLayout();
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 设置播放的拉伸角度
     */
    public void setVideoRotation(int degree) {
        // Rotation is kept in MeasureHelper, and requestLayout() brings the new angle into the
        // next measure pass.
        measureHelper.setVideoRotation(degree);
        this.requestLayout();
    }

    public void setVideoRate(float rate) {
        // Applied only to the current proxy; a later play() builds a new proxy, so the rate has to
        // be set again after that.
        if (mediaPlayerProxy != null) {
            mediaPlayerProxy.setSpeedUp(rate);
        }
    }

    /**
     * 设置是否自动播放
     *
     * @param isAutoPlay 是否自动播放
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay.set(isAutoPlay);
    }

    public boolean getAutoPlay() {
        return autoPlay.get();
    }

    /**
     * 播放
     */
    public void play(int position) {

        // The old proxy is released first, even when playerType is 0, and any exception is ignored
        // so a broken player cannot block a new play.
        if (mediaPlayerProxy != null) {
            try {
                mediaPlayerProxy.release();
            } catch (Exception e) {
            }
        }
        if (playerType == 0) return; // 无播放器：没有可播放的 SurfaceView 和 MediaPlayer
        // A fresh surface view is added before the play message is queued, so the player thread
        // has a surface to attach to.
        this.resetSurfaceView();
        Log.d(TAG, "play " + position);
        BJFileLog.d(BJVideoView.class, TAG, "play " + position);
        // Without a player thread (view not attached and startPlayerThread() not called) the
        // request is dropped.
        if (playerThread != null) {
            playerThread.requestPlay(position);
        }
    }

    public void releasePlayers() {
        Log.d(TAG, "will release " + createdPlayers.size() + " created IJKMediaPlayer or AndroidMediaPlayer");
        BJFileLog.d(BJVideoView.class, TAG, "will release " + createdPlayers.size() + " created IJKMediaPlayer or AndroidMediaPlayer");
        IMediaPlayer player = null;
        // poll() returns null once the deque is empty, which ends the loop. A failing release is
        // logged and the rest are still released, and every player leaves the deque, so a second
        // call finds nothing.
        do {
            player = createdPlayers.poll();
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } while (player != null);
    }

    @Override
    public void start() {
        // The null check and the caught exception make the MediaPlayerControl calls do nothing
        // before a player exists.
        if (mediaPlayerProxy != null) {
            try {
                mediaPlayerProxy.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayerProxy != null) {
            try {
                mediaPlayerProxy.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getDuration() {
        if (mediaPlayerProxy != null) {
            // The proxy's long duration is narrowed to int as MediaPlayerControl requires.
            return (int) mediaPlayerProxy.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayerProxy != null) return (int) mediaPlayerProxy.getCurrentPosition();
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        // The seek goes through the player thread's queue, so it runs after any play message still
        // waiting there.
        if (mediaPlayerProxy != null) {
            playerThread.seek(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayerProxy != null) return mediaPlayerProxy.isPlaying();
        return false;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0; buffering progress reaches callers only through the buffering-update listener.
        return 0;
    }

    public void setCanPause(boolean b) {
        canPause = b;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    public void setCanSeekBackward(boolean b) {
        canSeekBackward = b;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    public void setCanSeekForward(boolean b) {
        canSeekForward = b;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        if (mediaPlayerProxy != null)
            return mediaPlayerProxy.getAudioSessionId();
        return 0;
    }

    /**
     * Order: the current proxy is told first, then the looper thread gets its quit message, then
     * every tracked player is released and finally BJFileLog is stopped.
     */
    public void onDestroy() {
        if (mediaPlayerProxy != null) {
            mediaPlayerProxy.onDestroy();
        }
        if (playerThread != null) playerThread.quit();
        releasePlayers();
        BJFileLog.stop();
    }

    private void resetSurfaceView() {
        // Only called from play() after playerType != 0 was checked, so a new ScalableSurfaceView
        // is always created here; it must implement AspectRatioHost for the cast below.
        if (surfaceView != null) this.removeView(surfaceView);
        if (playerType != 0) {
            surfaceView = new ScalableSurfaceView(getContext());
            ((AspectRatioHost) surfaceView).setAspectRatio(aspectRatio);
        }
        // A media-overlay Z order puts this surface above other surfaces in the window while it
        // stays below regular views.
        surfaceView.setZOrderMediaOverlay(true);
        // WRAP_CONTENT with centered gravity leaves the size to the surface view's own measurement
        // and keeps it in the middle of this layout.
        FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.addView(surfaceView, lp);
    }

    /**
     * Does nothing while playerThread is already set. It blocks the caller until the looper thread
     * has created mHandler; an interrupt ends the wait early and is swallowed.
     */
    public void startPlayerThread() {
        if (playerThread == null) {
            playerThread = new PlayerThread();
            playerThread.start();
            try {
                playerThread.ready.await(); // 等播放线程建好 mHandler，紧接着的 play() 才不会被丢掉
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the thread on attach is what lets a later play() take effect.
        startPlayerThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Owns a Looper and handles play, seek and quit messages in arrival order, so all player
     * creation and seeking happen on this one thread.
     */
    private class PlayerThread extends Thread {
        /**
         * Message codes carried in the what field.
         */
        private final int playMessage = 1;
        private final int quitMessage = 2;
        private final int seekMessage = 3;
        /**
         * Volatile because run() sets it on this thread while requestPlay(), seek() and quit()
         * read it from the callers' threads.
         */
        private volatile Handler mHandler;
        /**
         * Counted down once mHandler exists; startPlayerThread() waits on it.
         */
        private final CountDownLatch ready = new CountDownLatch(1);

        /**
         * Any play message still pending is removed first, so quick calls collapse to the last
         * position: play(0) then play(5000) before handling starts plays only 5000. Calls made
         * before the thread starts or after it ends are dropped.
         */
        private void requestPlay(int index) {
            if (!isAlive())
                return;
            if (mHandler != null) {
                mHandler.removeMessages(playMessage);
                Message message = mHandler.obtainMessage();
                message.what = playMessage;
                message.arg1 = index;
                mHandler.sendMessage(message);
            }
        }

        /**
         * The quit is queued behind the existing messages, so pending play and seek messages are
         * handled before the looper stops.
         */
        public void quit() {
            if (!isAlive())
                return;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(quitMessage);
            }
        }

        /**
         * Unlike play, earlier seeks are not removed, so every queued seek runs in order.
         */
        public void seek(int time) {
            if (!isAlive())
                return;
            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = seekMessage;
                message.arg1 = time;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void run() {
            // prepare() must run before the Handler is created, so the handler binds to this
            // thread's looper.
            Looper.prepare();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == playMessage) {
                        Log.i(TAG, "createPlayer");
                        // A new player is created for every play message and is also stored in
                        // createdPlayers.
                        mediaPlayerProxy = createMediaPlayer();

                        // All internal forwarders are attached before startPlay, so no early event
                        // is missed.
                        mediaPlayerProxy.setOnPreparedListener(preparedForwarder);
                        mediaPlayerProxy.setOnCompletionListener(completionForwarder);
                        mediaPlayerProxy.setOnBufferingUpdateListener(bufferingUpdateForwarder);
                        mediaPlayerProxy.setOnBufferingBlockListener(bufferingBlockForwarder);
                        mediaPlayerProxy.setOnSeekCompleteListener(seekCompleteForwarder);
                        mediaPlayerProxy.setOnVideoSizeChangedListener(videoSizeChangedForwarder);
                        mediaPlayerProxy.setOnErrorListener(errorForwarder);
                        mediaPlayerProxy.setOnInfoListener(infoForwarder);
                        mediaPlayerProxy.setOnCatonListener(catonForwarder);
                        mediaPlayerProxy.setOnUpdatePlayPositionListener(updatePlayPositionForwarder);
                        mediaPlayerProxy.setOnWillPlayListener(willPlayForwarder);

                        final int position = msg.arg1;
                        switch (playerType) {
                            case 1: {

                                // AndroidMediaPlayer needs a valid surface; if it is not ready
                                // yet, reset, setDisplay and startPlay wait for surfaceCreated.
                                // The callback reads mediaPlayerProxy when it fires, so it drives
                                // whichever proxy is current at that moment.
                                if (!surfaceView.getHolder().getSurface().isValid()) {
                                    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                                        @Override
                                        public void surfaceCreated(SurfaceHolder holder) {
                                            mediaPlayerProxy.reset();
                                            mediaPlayerProxy.setDisplay(surfaceView);
                                            mediaPlayerProxy.startPlay(videoPath, position);
                                        }

                                        @Override
                                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                                        }

                                        @Override
                                        public void surfaceDestroyed(SurfaceHolder holder) {

                                        }
                                    });
                                } else {
                                    mediaPlayerProxy.reset();
                                    mediaPlayerProxy.setDisplay(surfaceView);
                                    mediaPlayerProxy.startPlay(videoPath, position);
                                }
                            }
                            break;
                            case 2: {
                                // IJK gets the display right away and is started without waiting;
                                // surfaceCreated only attaches the display again once the surface
                                // exists.
                                mediaPlayerProxy.reset();
                                mediaPlayerProxy.setDisplay(surfaceView);
                                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                                    @Override
                                    public void surfaceCreated(SurfaceHolder holder) {
                                        Log.d(TAG, "ijk surfaceCreated");
                                        BJFileLog.d(BJVideoView.class, TAG, "ijk surfaceCreated");
                                        mediaPlayerProxy.setDisplay(surfaceView);
                                    }

                                    @Override
                                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                                    }

                                    @Override
                                    public void surfaceDestroyed(SurfaceHolder holder) {
                                    }
                                });

                                // msg.arg1 is the same value as position.
                                mediaPlayerProxy.startPlay(videoPath, msg.arg1);
                            }
                            break;
                            // Reached for any playerType other than 1 and 2, which
                            // createMediaPlayer() also turns into an AndroidMediaPlayer, but here
                            // it starts without waiting for the surface.
                            default: {
                                mediaPlayerProxy.reset();
                                mediaPlayerProxy.setDisplay(surfaceView);
                                mediaPlayerProxy.startPlay(videoPath, position);
                            }
                            break;
                        }
                    } else if (msg.what == quitMessage) {
                        // Stops Looper.loop(), so run() returns and the thread ends.
                        getLooper().quit();
                    } else if (msg.what == seekMessage) {
                        // Any exception, including one from a proxy that is still null, is
                        // swallowed so a bad seek does not end the looper thread.
                        try {
                            mediaPlayerProxy.seekTo(msg.arg1);
                        } catch (Exception e) {
                        }
                    }
                }
            };
            // Counted down only after mHandler is assigned, so a waiter always sees a usable
            // handler.
            ready.countDown();
            Looper.loop();
        }
    }

    /**
     * Stops the current player but neither releases it nor quits the thread, so play() can start
     * playback again.
     */
    public void close() {
        if (mediaPlayerProxy != null) {
            try {
                mediaPlayerProxy.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller's listeners are stored in these fields and read by the forwarders only when the
     * posted task runs, so replacing one also affects events already posted but not yet delivered.
     * The setters return this for chaining.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;

    public final BJVideoView setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
        return this;
    }

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public final BJVideoView setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
        return this;
    }

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    public final BJVideoView setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
        return this;
    }

    private IMediaPlayer.OnBufferingBlockListener mOnBufferingBlockListener;

    public final BJVideoView setOnBufferingBlockListener(IMediaPlayer.OnBufferingBlockListener l) {
        mOnBufferingBlockListener = l;
        return this;
    }

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    public final BJVideoView setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
        return this;
    }

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public final BJVideoView setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
        return this;
    }

    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public final BJVideoView setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
        return this;
    }

    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public final BJVideoView setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
        return this;
    }

    private IMediaPlayer.OnCatonListener mOnCatonListener;

    public final BJVideoView setOnCatonListener(IMediaPlayer.OnCatonListener l) {
        mOnCatonListener = l;
        return this;
    }

    private IMediaPlayer.OnUpdatePlayPositionListener mOnUpdatePlayPositionListener;

    public final BJVideoView setOnUpdatePlayPositionListener(IMediaPlayer.OnUpdatePlayPositionListener l) {
        mOnUpdatePlayPositionListener = l;
        return this;
    }

    private IMediaPlayer.OnWillPlayListener mOnWillPlayListener;

    public final BJVideoView setOnWillPlayListener(IMediaPlayer.OnWillPlayListener l) {
        mOnWillPlayListener = l;
        return this;
    }

    private final static int[] indexes = new int[]{0, 1, 2, 3, 4, 5};
    private int aspectRatio = 0;

    /**
     * Type 2 gives an IJKMediaPlayer and any other nonzero type an AndroidMediaPlayer, each queued
     * in createdPlayers for releasePlayers(); type 0 wraps a null player.
     */
    private MediaPlayerProxy createMediaPlayer() {
        AbstractMediaPlayer player = null;
        if (playerType == 0) {

        } else if (playerType == 2) {
            player = new IJKMediaPlayer();
            createdPlayers.offer(player);
        } else {
            player = new AndroidMediaPlayer();
            createdPlayers.offer(player);
        }

        return new MediaPlayerProxy(player);
    }

    /**
     * Refreshes the surface size before notifying, then hands the callback to TaskRunner as a
     * MainThreadTask.
     */
    private final IMediaPlayer.OnPreparedListener preparedForwarder = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final IMediaPlayer mp) {
            updateVideoSize(mp);
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnCompletionListener completionForwarder = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer mp) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mp);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateForwarder = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final IMediaPlayer mp, final int percent) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
                    }
                }
            });

        }
    };

    private final IMediaPlayer.OnBufferingBlockListener bufferingBlockForwarder = new IMediaPlayer.OnBufferingBlockListener() {
        @Override
        public void onBufferingBlock(final IMediaPlayer mp) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnBufferingBlockListener != null) {
                        mOnBufferingBlockListener.onBufferingBlock(mp);
                    }
                }
            });

        }
    };

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteForwarder = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final IMediaPlayer mp) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(mp);
                    }
                }
            });

        }
    };

    /**
     * Resizes the surface before forwarding; the size and SAR arguments reach the caller
     * unchanged.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedForwarder = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final IMediaPlayer mp, final int width, final int height, final int sarNum, final int sarDen) {

            updateVideoSize(mp);

            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                    }
                }
            });

        }
    };

    /**
     * Returns false at once whatever the caller's listener does, and that listener's own return
     * value is discarded because it runs later in a posted task.
     */
    private final IMediaPlayer.OnErrorListener errorForwarder = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mp, what, extra);
                    }
                }
            });

            return false;
        }
    };

    /**
     * Same as errorForwarder: false is returned at once and the caller's result is ignored.
     */
    private final IMediaPlayer.OnInfoListener infoForwarder = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(mp, what, extra);
                    }
                }
            });

            return false;
        }
    };

    /**
     * Same pattern, passing the reported M3U8 URL string through unchanged.
     */
    private IMediaPlayer.OnCatonListener catonForwarder = new IMediaPlayer.OnCatonListener() {
        @Override
        public boolean onCaton(final IMediaPlayer mp, final String M3U8_URL) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnCatonListener != null) {
                        mOnCatonListener.onCaton(mp, M3U8_URL);
                    }
                }
            });

            return false;
        }
    };

    private IMediaPlayer.OnUpdatePlayPositionListener updatePlayPositionForwarder = new IMediaPlayer.OnUpdatePlayPositionListener() {
        @Override
        public void onUpdatePlayPosition(final IMediaPlayer mp, final int position) {
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (mOnUpdatePlayPositionListener != null) {
                        mOnUpdatePlayPositionListener.onUpdatePlayPosition(mp, position);
                    }
                }
            });
        }
    };

    /**
     * With autoPlay on, playback starts and the caller is notified; with it off, the player is
     * paused and the caller's OnWillPlayListener is not called. start() and pause() act on the
     * current proxy from the callback's thread.
     */
    private IMediaPlayer.OnWillPlayListener willPlayForwarder = new IMediaPlayer.OnWillPlayListener() {
        @Override
        public void onWillPlay(final IMediaPlayer mp) {
            Log.d(TAG, "on will play");
            BJFileLog.d(BJVideoView.class, TAG, "on will play");
            if (autoPlay.get()) {
                start();
                TaskRunner.post(new TaskRunner.MainThreadTask() {
                    @Override
                    public void run() {
                        if (mOnWillPlayListener != null)
                            mOnWillPlayListener.onWillPlay(mp);
                    }
                });
            } else {
                Log.d(TAG, "on will play then pause");
                BJFileLog.d(BJVideoView.class, TAG, "on will play then pause");
                pause();
            }
        }
    };

    /**
     * Only IJK playback (type 2) resizes the surface here. Width and height are read inside the
     * posted task, and a zero in either, or no surface yet, skips the update; for example 1280x720
     * with SAR 1:1 passes both pairs to ScalableSurfaceView.
     */
    private void updateVideoSize(final IMediaPlayer mp) {
        if (playerType != 2) return;

        // 在主线程更新视频尺寸
        handler.post(new Runnable() {
            @Override
            public void run() {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                if (surfaceView == null || videoWidth == 0 || videoHeight == 0)
                    return;

                ((ScalableSurfaceView) surfaceView).setVideoSize(videoWidth, videoHeight);
                ((ScalableSurfaceView) surfaceView).setVideoSarRatio(mp.getVideoSarNum(), mp.getVideoSarDen());
            }
        });
    }
}
