/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.playerview;

public interface IPlayerBottomContact {

    interface BottomView {
        void onBind(IPlayer player);

        void setDuration(int duration);

        void setCurrentPosition(int position);

        void setIsPlaying(boolean playing);

        void setOrientation(int orientation);
    }

    interface IPlayer {
        void playVideo();

        void pauseVideo();

        void seekVideo(int position);

        boolean isPlaying();

        int getOrientation();

        void switchOrientation();
    }
}
