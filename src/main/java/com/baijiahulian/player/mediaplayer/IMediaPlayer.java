package com.baijiahulian.player.mediaplayer;

import android.view.SurfaceView;

import java.io.IOException;

/**
 * Common control surface for the player implementations. In IJKMediaPlayer, positions, durations
 * and seek targets are whole seconds, whatever the parameter names say.
 */
public interface IMediaPlayer {

    //内部播放状态
    class PlayerState {
        /**
         * Non-zero states are distinct bits, so a set of states can be tested with a bitwise mask.
         * STOPPED is 0 and must be compared with ==.
         */
        public static final int STATE_STOPPED = 0;//停止
        public static final int STATE_PREPARING = 1;//准备中
        public static final int STATE_PREPARED = 1 << 1;//准备完毕
        public static final int STATE_PAUSED = 1 << 2;//暂停
        public static final int STATE_PLAYING = 1 << 3;//播放中
        public static final int STATE_COMPLETED = 1 << 4;//播放完毕
    }

    /**
     * Resets the player to its uninitialized state. After calling
     * this method, you will have to initialize it again by setting the
     * data source and calling prepareAsync().
     */
    void reset();

    /**
     * Stops playback.
     */
    void stop();

    /**
     * Pauses playback. Call start() to resume.
     */
    void pause();

    /**
     * Register a callback to be invoked when the end of a media source
     * has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     *
     * @param listener the callback that will be run
     */
    void setOnPreparedListener(OnPreparedListener listener);


    /**
     * Register a callback to be invoked when the status of a network
     * stream's buffer has changed.
     *
     * @param listener the callback that will be run.
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     *
     * @param listener the callback that will be run
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * Register a callback to be invoked when the video size is
     * known or updated.
     *
     * @param listener the callback that will be run
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * Returns the width of the video.
     *
     * @return the width of the video
     */
    int getVideoWidth();

    /**
     * Register a callback to be invoked when an error occurs during
     * playback or setup.
     *
     * @param listener the callback that will be run
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * IJKMediaPlayer turns this on itself once preparation completes.
     */
    void setScreenOnWhilePlaying(boolean isOnWhilePlaying);

    /**
     * Returns the height of the video.
     *
     * @return the height of the video
     */
    int getVideoHeight();

    /**
     * Seeks to specified time position.
     *
     * @param msec the target position
     */
    void seekTo(long msec);

    /**
     * IJKMediaPlayer reports whole seconds, only when the value changes, from a background timer
     * thread polling every 255 ms.
     */
    void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener);

    /**
     * Gets the current playback position.
     *
     * @return the current position
     */
    long getCurrentPosition();

    /**
     * Gets the duration of the media.
     *
     * @return the duration
     */
    long getDuration();

    /**
     * Releases resources associated with this player.
     */
    void release();

    /**
     * Checks whether the player is currently playing.
     */
    boolean isPlaying();

    void setOnInfoListener(OnInfoListener listener);

    /**
     * Starts or resumes playback.
     */
    void start();

    /**
     * IJKMediaPlayer passes the factor straight to the native setSpeed.
     */
    void setSpeedUp(float speedup);

    int getAudioSessionId();

    void setAudioStreamType(int streamtype);

    /**
     * Prepares the player for playback, asynchronously. The callback set
     * with setOnPreparedListener(OnPreparedListener) is called when the
     * prepare completes.
     */
    void prepareAsync();

    /**
     * Get the width of the sample aspect ratio for the current video.
     *
     * @see #getVideoSarDen
     */
    int getVideoSarNum();

    /**
     * In IJKMediaPlayer this is the string as stored after a uuid query parameter was appended to
     * network URLs.
     */
    String getDataSource();

    /**
     * Get the height of the sample aspect ratio for the current video.
     *
     * @see #getVideoSarNum
     */
    int getVideoSarDen();

    /**
     * Sets the data source to use to be played.
     * <p>
     * This method must be called before the prepareAsync() method.
     *
     * @param path          The path of the file, or the http/rtsp URL of the stream you want to play.
     * @param nMSecoffStart The position in seconds at which the playback will start.
     *                      The value zero means the playback will be started from the beginning of the content.
     */
    void setDataSource(String path, int nMSecoffStart) throws IOException;

    /**
     * Sets the view whose surface is used for displaying the video portion of
     * the media.
     *
     * @param holder the SurfaceView to use for video display
     */
    void setDisplay(SurfaceView holder);

    /**
     * In IJKMediaPlayer this, like close(), just calls release().
     */
    void onDestroy();

    /**
     * Sets whether the player is looping.
     *
     * @param looping: boolean , rewind or not.
     */
    void setLooping(boolean looping);

    /**
     * To check whether the player is currently looping.
     *
     * @return true if the player is looping, otherwise return false.
     */
    boolean isLooping();

    /**
     * Closes the player
     */
    void close();

    /**
     * Sets the volume of the player
     *
     * @param leftVolume  left volume
     * @param rightVolume right volume
     */
    void setVolume(float leftVolume, float rightVolume);

    void setOnBufferingBlockListener(OnBufferingBlockListener blockListener);

    void setOnCatonListener(OnCatonListener catonListener);

    void setOnWillPlayListener(OnWillPlayListener onWillPlayListener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnWillPlayListener {
        void onWillPlay(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnBufferingBlockListener {
        void onBufferingBlock(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnCatonListener {
        boolean onCaton(IMediaPlayer mp, String cdnUrl);
    }

    interface OnUpdatePlayPositionListener {
        /**
         * currentPosition is in seconds for IJKMediaPlayer.
         */
        void onUpdatePlayPosition(IMediaPlayer mp, int currentPosition);
    }

    /**
     * The values match the info and error codes of android.media.MediaPlayer; the 10001 and 10002
     * info codes and -10000 match ijkplayer's own.
     */
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    /**
     * Info and error codes overlap (MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both 1), so a
     * value has meaning only within the callback it arrives through.
     */
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    int MEDIA_ERROR_IJK_DEFAULT = -10000;
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Returns one of the PlayerState constants. IJKMediaPlayer changes it alongside its native
     * calls and in the prepared and completion callbacks.
     */
    int getPlayState();
}
