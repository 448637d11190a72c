/*
 * Pairs the player's center overlay with the player that drives it. The player pushes state into
 * CenterView: loading, errors, warnings, gesture slides, orientation and visibility. CenterView
 * calls back through IPlayer, which it receives in onBind, to read position, duration and
 * definition and to start or change playback.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.player.bean.VideoItem;

public interface IPlayerCenterContact {

    interface CenterView {
        boolean isDialogShowing();

        void onBind(IPlayer player);
        void onVideoInfoLoaded(VideoItem videoItem);
        void onHide();
        void onShow();
        /**
         * Two overloads: one takes a pair of player error codes, the other a code with a message.
         */
        void showError(int what, int extra);
        void showError(int code, String msg);
        void showWarning(String msg);
        void showLoading(String bufferRate);
        void dismissLoading();
        void setOrientation(int newOrientation);
        void showVolumeSlide(int progress, int max);
        void showBrightnessSlide(int progress);
        void showProgressSlide(int progress);
        void updateDefinition();
        /**
         * The boolean result tells the caller whether the overlay handled the back action.
         */
        boolean onBackTouch();
    }

    /**
     * The player-side half. CenterView gets it through onBind.
     */
    interface IPlayer {
        void playVideo();
        void playVideo(int partnerId);
        void showTopAndBottom();
        void hideTopAndBottom();
        int getCurrentPosition();
        int getDuration();
        VideoItem getVideoItem();
        int getVideoDefinition();
        void setVideoDefinition(int videoDefinition);
        int getOrientation();
        void onPlaySection(int index);// 通知播放另一个视频
        void setVideoRate(int rate);
        int getVideoRate();
        void setEnableNetWatcher(boolean enable);
        boolean isPlayLocalVideo();
    }
}
