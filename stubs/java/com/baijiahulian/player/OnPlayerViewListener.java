/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

/** What BJPlayerView tells the app; positions are in seconds. */
public interface OnPlayerViewListener {
    void onVideoPrepared(BJPlayerView playerView);

    void onVideoInfoInitialized(BJPlayerView playerView, HttpException exception);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPlayCompleted(BJPlayerView playerView, VideoItem item, SectionItem nextSection);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onError(BJPlayerView playerView, int code);

    void onPause(BJPlayerView playerView);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onPlay(BJPlayerView playerView);

    void onSpeedUp(BJPlayerView playerView, float speedUp);
}
