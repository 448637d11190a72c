/*
 * Wraps the native IjkMediaPlayer behind the app's player interface. This layer works in seconds
 * and the native player in milliseconds, and a coarse state is tracked through setPlayerState. A
 * caller sets a display and a data source, calls prepareAsync, then start; the native player is
 * configured not to start by itself once prepared. Native events reach the inner ListenerHolder,
 * which updates the state, forwards the events through the inherited notify methods, and on
 * prepare applies the pending start position and launches a timer that reports position changes.
 * The released flag gates start, pause and setDisplay, and the STOPPED state also blocks start and
 * pause.
 */
package com.baijiahulian.player.mediaplayer;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baijiahulian.BJVideoPlayerSDK;
import com.baijiahulian.player.BJFileLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;
import tv.danmaku.ijk.media.bjplayer.IjkTimedText;

public class IJKMediaPlayer extends AbstractMediaPlayer {
    private static final String TAG = IJKMediaPlayer.class.getSimpleName();
    /**
     * Remembered from setDisplay so start() can check whether its surface exists yet and rebind it
     * once it does.
     */
    private SurfaceView _surfaceView;
    private ListenerHolder ijkMediaPlayerListenerHolder;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Held by the constructor and by setDisplay, which also checks the released flag while holding
     * it.
     */
    private final Object mInitLock = new Object();
    /**
     * Set by release and read by start, pause, setDisplay and the deferred surface callback; once
     * it is true, those calls do nothing.
     */
    private volatile boolean mIsReleased = false;
    private volatile Long lastPosOnPause = null;
    private volatile Timer updatePositionTimer = null;
    private int mStartPosition;//准备好后开始播放的位置,单位秒
    /**
     * Holds the URL as it was finally built, including any appended uuid parameter, and is set
     * even when URL parsing failed.
     */
    private String mDataSource;

    public IJKMediaPlayer() {
        synchronized (mInitLock) {
            Log.d(TAG, "use IjkMediaPlayer of :" + IjkMediaPlayer.class.getCanonicalName());
            BJFileLog.d(IJKMediaPlayer.class, TAG, "use IjkMediaPlayer of :" + IjkMediaPlayer.class.getCanonicalName());
            mMediaPlayer = new IjkMediaPlayer();

            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_WARN);

            // Options must be in place before prepareAsync; these turn off the mediacodec and
            // opensles options, turn on frame dropping, and set start-on-prepared to 0 so playback
            // begins only when start() is called.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // RV32 pixel format
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

            // A single holder receives all eight native event types and keeps only a weak
            // reference back to this wrapper.
            ijkMediaPlayerListenerHolder = new ListenerHolder(this);
            mMediaPlayer.setOnPreparedListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnVideoSizeChangedListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnCompletionListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnErrorListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnInfoListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnBufferingUpdateListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnSeekCompleteListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnTimedTextListener(ijkMediaPlayerListenerHolder);
        }
    }

    @Override
    public void setDisplay(SurfaceView holder) {
        synchronized (mInitLock) {
            if (mIsReleased)
                return;
            // A null view is ignored, which leaves any earlier display and _surfaceView in place.
            if (holder != null) {
                mMediaPlayer.setDisplay(holder.getHolder());
                _surfaceView = holder;
            }
        }
    }

    @Override
    public void setDataSource(String dataSourceUrl, int position) throws IOException {
        if (mMediaPlayer != null) {

            Uri uri = Uri.parse(dataSourceUrl);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
                FileMediaDataSource dataSource = new FileMediaDataSource(new File(uri.toString().substring(7)));
                mMediaPlayer.setDataSource(dataSource);
            } else {
                // A bare absolute path goes to the native player unchanged.
                if (dataSourceUrl.startsWith("/", 0)) {
                    mMediaPlayer.setDataSource(dataSourceUrl);
                } else {
                    String uuid = BJVideoPlayerSDK.getInstance().getUUID();
                    try {
                        URI streamUri = new URI(dataSourceUrl);
                        String query = streamUri.getQuery();
                        if (query == null) {
                            dataSourceUrl += "?uuid=" + uuid;
                        } else {
                            dataSourceUrl += "&uuid=" + uuid;
                        }
                        mMediaPlayer.setDataSource(dataSourceUrl);
                    } catch (URISyntaxException e) {
                        // When the URL cannot be parsed, the stack trace is printed and no source
                        // reaches the native player, yet the fields below are still assigned.
                        e.printStackTrace();
                    }
                }
            }
            Log.d(TAG, "setDataSource " + dataSourceUrl + " " + position);
            BJFileLog.d(IJKMediaPlayer.class, TAG, "setDataSource " + dataSourceUrl + " " + position);
        }

        mDataSource = dataSourceUrl;
        mStartPosition = position;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
            // The state becomes PREPARING right after the asynchronous call;
            // ListenerHolder.onPrepared later moves it to PREPARED.
            setPlayerState(PlayerState.STATE_PREPARING);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            //判断需不需要等待surface
            if (null != _surfaceView && !_surfaceView.getHolder().getSurface().isValid()) {
                Log.i(TAG, "start wait surface");
                BJFileLog.i(IJKMediaPlayer.class, TAG, "start wait surface");
                // The surface is not valid yet, so starting is deferred to a one-shot callback
                // that runs when the surface is created.
                _surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        synchronized (this) {
                            Log.i(TAG, "surfaceCreated at start() callback");
                            BJFileLog.i(IJKMediaPlayer.class, TAG, "surfaceCreated at start() callback");
                            if (null != _surfaceView && null != _surfaceView.getHolder()) {
                                // The callback removes itself so that a later recreation of the
                                // surface does not start playback again.
                                _surfaceView.getHolder().removeCallback(this);
                            }
                            // The conditions are checked again here because release or stop may
                            // have happened while waiting; setDisplay attaches the now valid
                            // surface first.
                            if (mMediaPlayer != null && !mIsReleased && getPlayState() != PlayerState.STATE_STOPPED) {
                                setDisplay(_surfaceView);
                                mMediaPlayer.start();
                                setPlayerState(PlayerState.STATE_PLAYING);
                            }
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });
            } else {
                Log.i(TAG, "start straight");
                BJFileLog.i(IJKMediaPlayer.class, TAG, "start straight");
                // A STOPPED state, left by stop, reset or release, makes start do nothing until
                // prepareAsync moves the state on.
                if (mMediaPlayer != null && !mIsReleased && getPlayState() != PlayerState.STATE_STOPPED) {
                    mMediaPlayer.start();
                    setPlayerState(PlayerState.STATE_PLAYING);
                }
            }
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            setPlayerState(PlayerState.STATE_STOPPED);
        }
    }

    @Override
    public void pause() {
        // Pause is skipped after stop or completion, so a finished stream stays COMPLETED.
        if (mMediaPlayer != null && !mIsReleased && getPlayState() != PlayerState.STATE_STOPPED
                && getPlayState() != PlayerState.STATE_COMPLETED) {
            mMediaPlayer.pause();
            setPlayerState(PlayerState.STATE_PAUSED);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mMediaPlayer != null)
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void seekTo(long position) {
        // Takes seconds and converts them to the native player's milliseconds: seekTo(90) seeks to
        // 90000 ms.
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(position * 1000);
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null)
            try {
                // Integer division truncates to whole seconds, so 12999 ms reports 12; a native
                // exception yields 0.
                return mMediaPlayer.getCurrentPosition() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        else
            return 0;
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null)
            try {
                // Duration in whole seconds, with the same truncation, and 0 on failure or when
                // there is no player.
                return mMediaPlayer.getDuration() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            }
        else
            return 0;
    }

    @Override
    public void release() {
        // The flag means repeated calls release the native player only once, while the start
        // position and the timer are cleared on every call.
        if (mMediaPlayer != null && !mIsReleased) {
            mIsReleased = true;
            mMediaPlayer.release();
            setPlayerState(PlayerState.STATE_STOPPED);
        }
        mStartPosition = 0;
        stopUpdatePositionTimer();
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            // Reset does not touch mIsReleased, so a player that was not released can be given a
            // new source and prepared again.
            mMediaPlayer.reset();
            setPlayerState(PlayerState.STATE_STOPPED);
        }
        stopUpdatePositionTimer();
        mStartPosition = 0;
    }

    @Override
    public void setSpeedUp(float speedup) {
        if (mMediaPlayer != null)
            mMediaPlayer.setSpeed(speedup);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null)
            mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getAudioSessionId();
        return 0;
    }

    @Override
    public void onDestroy() {
        // Both onDestroy and close simply delegate to release.
        release();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (mMediaPlayer != null)
            mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public int getVideoSarNum() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getVideoSarNum();
        // Without a native player the sample aspect ratio is reported as 1/1.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getVideoSarDen();
        return 1;
    }

    @Override
    public void setLooping(boolean looping) {
        if (mMediaPlayer != null)
            mMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    @Override
    public void close() {
        release();
    }

    private IjkMediaPlayer getInternalPlayer() {
        return mMediaPlayer;
    }

    private void startUpdatePositionTimer() {
        // Cancels any running timer before creating a new one, so repeated prepares leave one
        // position task; reset and release stop it.
        if (updatePositionTimer != null) {
            updatePositionTimer.cancel();
        }
        updatePositionTimer = new Timer();
        TimerTask updatePositionTimerTask = new TimerTask() {

            private long lastPosition = 0;
            private long currentPosition = 0;

            @Override
            public void run() {
                // Polls every 255 ms after a 200 ms delay but notifies only when the whole-second
                // position changes, giving about one update per second of playback; because
                // lastPosition starts at 0, a position of 0 is never reported.
                currentPosition = getCurrentPosition();
                if (lastPosition != currentPosition) {
                    notifyOnUpdatePlayPosition((int) currentPosition);
                    lastPosition = currentPosition;
                }
            }
        };
        updatePositionTimer.schedule(updatePositionTimerTask, 200, 255);
    }

    private void stopUpdatePositionTimer() {
        // Does nothing when no timer is running; otherwise it cancels the timer and clears the
        // field so the next start builds a fresh one.
        if (updatePositionTimer != null) {
            updatePositionTimer.cancel();
            updatePositionTimer = null;
        }
    }

    private class ListenerHolder implements
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnBufferingUpdateListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnCompletionListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnErrorListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnInfoListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnPreparedListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnSeekCompleteListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnVideoSizeChangedListener,
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnTimedTextListener {
        /**
         * Held weakly so the native player's listener references do not keep the wrapper alive;
         * each callback returns early, or returns false, once the reference is cleared.
         */
        public final WeakReference<IJKMediaPlayer> playerRef;

        public ListenerHolder(IJKMediaPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void onBufferingUpdate(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int percent) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return;
            notifyOnBufferingUpdate(percent);
        }

        @Override
        public void onCompletion(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return;
            // COMPLETED is set before listeners run, so getPlayState already reports it inside
            // them and pause is then ignored.
            player.setPlayerState(PlayerState.STATE_COMPLETED);
            notifyOnCompletion();
        }

        @Override
        public boolean onError(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int what, int extra) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return false;
            // Passes back the listeners' answer on whether the error was handled.
            return notifyOnError(what, extra);
        }

        @Override
        public boolean onInfo(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int what, int extra) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return false;
            return notifyOnInfo(what, extra);
        }

        @Override
        public void onPrepared(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return;
            // Listeners learn of PREPARED first; then the start position is applied, will-play
            // listeners run, the position timer begins and the screen is kept on.
            player.setPlayerState(PlayerState.STATE_PREPARED);
            notifyOnPrepared();
            // The start position is in seconds and is applied once: setDataSource(url, 30) leads
            // here to seekTo(30), which is 30000 ms in the native player. It is then zeroed so a
            // later prepare starts from the beginning.
            if (mStartPosition > 0) {
                Log.d(TAG, "prepared and will seek to " + mStartPosition);
                BJFileLog.d(IJKMediaPlayer.class, TAG, "prepared and will seek to " + mStartPosition);
                player.seekTo(mStartPosition);
                mStartPosition = 0;
            }
            notifyOnWillPlay();
            player.startUpdatePositionTimer();
            player.setScreenOnWhilePlaying(true);
        }

        @Override
        public void onSeekComplete(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return;
            notifyOnSeekComplete();
        }

        @Override
        public void onVideoSizeChanged(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            final IJKMediaPlayer player = playerRef.get();
            if (player == null)
                return;
            notifyOnVideoSizeChanged(width, height, sarNum, sarDen);
        }

        @Override
        public void onTimedText(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

        }
    }
}
