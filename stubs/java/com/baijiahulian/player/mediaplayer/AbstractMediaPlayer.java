/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.mediaplayer;

/** Keeps the play state and the listeners of a player; notifyOnX calls the matching listener with this player. */
public abstract class AbstractMediaPlayer implements IMediaPlayer {

    private volatile int playState = PlayerState.STATE_STOPPED;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnUpdatePlayPositionListener onUpdatePlayPositionListener;
    private OnBufferingBlockListener onBufferingBlockListener;
    private OnCatonListener onCatonListener;
    private OnWillPlayListener onWillPlayListener;

    @Override
    public int getPlayState() {
        return playState;
    }

    protected void setPlayerState(int state) {
        playState = state;
    }

    @Override
    public boolean isPlaying() {
        return getPlayState() == PlayerState.STATE_PLAYING;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        onUpdatePlayPositionListener = listener;
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
        onBufferingBlockListener = listener;
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        onCatonListener = listener;
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        onWillPlayListener = listener;
    }

    protected void notifyOnPrepared() {
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    protected void notifyOnCompletion() {
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    protected void notifyOnBufferingUpdate(int percent) {
        if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    protected void notifyOnSeekComplete() {
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    protected void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (onVideoSizeChangedListener != null)
            onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
    }

    protected boolean notifyOnError(int what, int extra) {
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    protected boolean notifyOnInfo(int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    protected void notifyOnUpdatePlayPosition(int position) {
        if (onUpdatePlayPositionListener != null) onUpdatePlayPositionListener.onUpdatePlayPosition(this, position);
    }

    protected void notifyOnBufferingBlock() {
        if (onBufferingBlockListener != null) onBufferingBlockListener.onBufferingBlock(this);
    }

    protected void notifyOnWillPlay() {
        if (onWillPlayListener != null) onWillPlayListener.onWillPlay(this);
    }
}
