/*
 * Plays ad clips in a BJVideoView and turns the view's player callbacks into AdPlayListener
 * events. The constructor registers this object for buffering, completion, error, will-play,
 * position and prepared callbacks. loadVideo sets auto-play and the path, starts playback at the
 * given position and records the content type. Completion, error, prepared and will-play are
 * re-posted to the main thread with that type; buffering and position updates are only logged.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.utils.TaskRunner;
import com.baijiahulian.player.videoview.BJVideoView;

public class AdPlayerPresenter implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnUpdatePlayPositionListener,
        IMediaPlayer.OnWillPlayListener {

    private AdPlayListener mAdPlayListener;
    private BJVideoView mAdVideoView;
    /**
     * Holds partner data set through setPartnerId.
     */
    private VideoItem videoItem = new VideoItem();
    /**
     * Caller-chosen tag that is echoed back in every AdPlayListener event.
     */
    private int contentType = 0;
    private String TAG = "ADPlayerPresenter";

    public AdPlayerPresenter(AdPlayListener adPlayListener, BJVideoView videoView) {
        mAdPlayListener = adPlayListener;
        mAdVideoView = videoView;
        mAdVideoView.setOnBufferingUpdateListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnWillPlayListener(this)
                .setOnUpdatePlayPositionListener(this)
                .setOnPreparedListener(this);
    }

    public void setPartnerId(long partnerId) {
        // Each call replaces the section info with a fresh one carrying only the partner id, and
        // clears the guid.
        videoItem.guid = "";
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.partnerId = partnerId;
    }

    public void loadVideo(String url, boolean playNow, Context context, int type, int startPosition) {
        Log.d(TAG, "loadVideo - contentType=" + type + ", startPos=" + startPosition);
        mAdVideoView.setAutoPlay(playNow);
        mAdVideoView.setVideoPath(url);
        mAdVideoView.play(startPosition);
        // This is stored after play() starts. Posted callbacks read it when they run on the main
        // thread, so they report the most recently loaded type.
        contentType = type;
    }


    /**
     * Returns the view's current position, not a value tracked here.
     */
    public int getAdPosition() {
        return mAdVideoView.getCurrentPosition();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.d(TAG, " ad onBufferingUpdate " + percent + " type:" + contentType);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (!isValidPlayer(mp)) {
            Log.d(TAG, "ad onCompletion() found invalid msg");
            return;
        }
        Log.d(TAG, "ad onCompletion type:" + contentType);
        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                // false marks a normal end, as opposed to the error path.
                mAdPlayListener.onAdFinished(contentType, false);
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        if (!isValidPlayer(mp)) {
            Log.d(TAG, "ad onError() found invalid msg");
            return false;
        }
        Log.d(TAG, "ad onError type:" + contentType + ", what:" + what + ", extra:" + extra);
        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                // The same finish event as completion, with the error flag set, so listeners
                // handle both endings in one place.
                mAdPlayListener.onAdFinished(contentType, true);
            }
        });

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "ad onPrepared type:" + contentType);
        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onPrepared2(contentType);
            }
        });
    }

    @Override
    public void onWillPlay(IMediaPlayer mp) {
        Log.d(TAG, "ad onWillPlay type:" + contentType);
        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onWillPlay2(contentType);
            }
        });
    }

    @Override
    public void onUpdatePlayPosition(IMediaPlayer mp, int duration) {
        Log.d(TAG, "ad onUpdatePlayPosition " + duration + ", type:" + contentType);
    }

    private boolean isValidPlayer(IMediaPlayer mediaPlayer) {
        return true;
    }

    /**
     * Every method receives the content type given to loadVideo.
     */
    public interface AdPlayListener {

        void onWillPlay2(int type);

        void onAdFinished(int type, boolean isError);

        void onPrepared2(int type);

    }
}
