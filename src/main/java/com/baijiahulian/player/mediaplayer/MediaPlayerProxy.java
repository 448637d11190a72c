/*
 * Wraps another IMediaPlayer and forwards every playback, query and listener call to it unchanged,
 * so the wrapped player holds all state. The one method with its own logic is startPlay. It runs
 * the setup calls in the order the player needs: data source, audio stream, screen-on flag, then
 * asynchronous prepare. Failures along that path are printed and not thrown. Callers therefore
 * learn of problems only through the listeners they registered.
 */
package com.baijiahulian.player.mediaplayer;

import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

public class MediaPlayerProxy extends AbstractMediaPlayer {

    /**
     * The only state; it is fixed at construction and every override delegates to it.
     */
    private IMediaPlayer mInternalMediaPlayer;

    /**
     * No null check is made, so a null player fails on the first forwarded call.
     */
    public MediaPlayerProxy(IMediaPlayer mediaPlayer) {
        mInternalMediaPlayer = mediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceView sh) {
        mInternalMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(String url, int defInitinalSeek) {
        try {
            mInternalMediaPlayer.setDataSource(url, defInitinalSeek);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getDataSource() {
        return mInternalMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
    }

    /**
     * The source must be set before prepareAsync. Each step is logged, so logcat shows how far
     * setup got before any failure.
     */
    public void startPlay(String url, int defInitinalSeek) {
        try {
            setDataSource(url, defInitinalSeek);
            Log.i("MediaPlayerProxy", "setDataSource over");
            // Routes the audio to the music stream before preparing.
            setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.i("MediaPlayerProxy", "setAudioStreamType over");
            setScreenOnWhilePlaying(true);
            Log.i("MediaPlayerProxy", "setScreenOnWhilePlaying over");
            // Returns without waiting. Readiness is reported later through the listener set with
            // setOnPreparedListener.
            prepareAsync();
            Log.i("MediaPlayerProxy", "prepareAsync over");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mInternalMediaPlayer.start();
    }

    @Override
    public void stop() {
        mInternalMediaPlayer.stop();
    }

    @Override
    public void pause() {
        mInternalMediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public int getPlayState() {

        return mInternalMediaPlayer.getPlayState();
    }

    @Override
    public boolean isPlaying() {
        return mInternalMediaPlayer.isPlaying();
    }

    /**
     * The position is in milliseconds as a long and is passed straight through.
     */
    @Override
    public void seekTo(long msec) {
        mInternalMediaPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mInternalMediaPlayer.getDuration();
    }

    /**
     * release, reset, onDestroy and close are separate pass-throughs. Calling one does not call
     * the others.
     */
    @Override
    public void release() {
        mInternalMediaPlayer.release();
    }

    @Override
    public void reset() {
        mInternalMediaPlayer.reset();
    }

    @Override
    public void setSpeedUp(float rate) {
        mInternalMediaPlayer.setSpeedUp(rate);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return mInternalMediaPlayer.getAudioSessionId();
    }

    @Override
    public void onDestroy() {
        mInternalMediaPlayer.onDestroy();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public int getVideoSarNum() {
        return mInternalMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mInternalMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setLooping(boolean looping) {
        mInternalMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    @Override
    public void close() {
        mInternalMediaPlayer.close();
    }

    /**
     * Listeners are handed to the wrapped player as is; this proxy never sees the callbacks.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mInternalMediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mInternalMediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mInternalMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
        mInternalMediaPlayer.setOnBufferingBlockListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mInternalMediaPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mInternalMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mInternalMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInternalMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        mInternalMediaPlayer.setOnCatonListener(listener);
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        mInternalMediaPlayer.setOnUpdatePlayPositionListener(listener);
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        mInternalMediaPlayer.setOnWillPlayListener(listener);
    }
}
