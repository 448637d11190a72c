/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.mediaplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/** The player on android.media.MediaPlayer; positions are in seconds, like IJKMediaPlayer. */
public class AndroidMediaPlayer extends AbstractMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;
    private int startPosition;
    private Timer positionTimer;

    public AndroidMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayerState(PlayerState.STATE_PREPARED);
                notifyOnPrepared();
                if (startPosition > 0) {
                    seekTo(startPosition);
                    startPosition = 0;
                }
                notifyOnWillPlay();
                startPositionTimer();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayerState(PlayerState.STATE_COMPLETED);
                notifyOnCompletion();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                notifyOnBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                notifyOnSeekComplete();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                notifyOnVideoSizeChanged(width, height, 1, 1);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return notifyOnError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_BUFFERING_START) notifyOnBufferingBlock();
                return notifyOnInfo(what, extra);
            }
        });
    }

    @Override
    public void setDataSource(String path, int position) throws IOException {
        player.setDataSource(path);
        dataSource = path;
        startPosition = position;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void setDisplay(SurfaceView view) {
        if (view != null) player.setDisplay(view.getHolder());
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
        setPlayerState(PlayerState.STATE_PREPARING);
    }

    @Override
    public void start() {
        int state = getPlayState();
        if (state == PlayerState.STATE_STOPPED || state == PlayerState.STATE_PREPARING) return;
        player.start();
        setPlayerState(PlayerState.STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (getPlayState() != PlayerState.STATE_PLAYING) return;
        player.pause();
        setPlayerState(PlayerState.STATE_PAUSED);
    }

    @Override
    public void stop() {
        player.stop();
        setPlayerState(PlayerState.STATE_STOPPED);
        stopPositionTimer();
    }

    @Override
    public void reset() {
        player.reset();
        setPlayerState(PlayerState.STATE_STOPPED);
        stopPositionTimer();
        startPosition = 0;
    }

    @Override
    public void release() {
        stopPositionTimer();
        player.release();
        setPlayerState(PlayerState.STATE_STOPPED);
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void seekTo(long seconds) {
        player.seekTo((int) (seconds * 1000));
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition() / 1000;
    }

    @Override
    public long getDuration() {
        return player.getDuration() / 1000;
    }

    @Override
    public void setSpeedUp(float speed) {
        if (Build.VERSION.SDK_INT >= 23) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    private synchronized void startPositionTimer() {
        stopPositionTimer();
        positionTimer = new Timer(true);
        positionTimer.schedule(new TimerTask() {
            private long last = -1;

            @Override
            public void run() {
                long position = getCurrentPosition();
                if (position != last) {
                    last = position;
                    notifyOnUpdatePlayPosition((int) position);
                }
            }
        }, 200, 255);
    }

    private synchronized void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }
}
