/*
 * Defines the two-way contract between the player view and its presenter. The presenter is
 * configured with partner, user agent and video identifiers, asked to load and play, and then fed
 * playback events from the view. The view is told when video info is loading or has loaded, and
 * when to start, prepare or pause the underlying player.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface PlayerContract {

    interface View2 {

        /**
         * A null exception means loading succeeded, and a non-null one carries the failure;
         * PlayerPresenter calls it both ways.
         */
        void onVideoLoaded(HttpException e);
        void onVideoLoading();

        void start();
        void prepareAsync();
        void pause();
    }

    interface Presenter {

        void setPartnerInfo(long partnerId, String uuid, int urlIndex);
        void setUserAgent(String agent);
        void setLocalVideoPath(String localVideoPath);
        void setUserInfo(String info);
        void setCustomSectionList(SectionItem[] items);
        void setReferer(String url);
        void setDefinitionSource(int source);

        void loadVideo(long sectionId, long videoId, String token);
        void loadVideoWithDefinition(long sectionId, long videoId, String token, int definition);
        void loadSectionList(long sectionId);
        void playVideo();
        void pauseVideo();

        boolean isPlayLocalVideo();
        void setVideoDefinition(int definition);
        void setVideoRate(int rate);
        boolean switchToNextCdn();
        int getVideoDefinition();
        int getVideoRate();
        String getCdnUrl();
        VideoItem getVideoItem();
        SectionItem getNextSection();

        /**
         * The view calls this once the player is prepared, so a later playVideo starts directly
         * instead of preparing again.
         */
        void markPrepared();

        void onPlaying(int position);
        void onError();
        void onCompletion();
        void onSizeChanged(int width, int height);
        void onBufferingUpdate(int percent, int networkBandwidth);
        void onBufferingStart(int networkRate);
        void onBufferingEnd();
        void onCdnSwitched(int cdnHashCode);
        void onSeek(int time);
        void onTimeChanged(int currentTime);
        void onPause();
        void onDestroy();


    }

}
