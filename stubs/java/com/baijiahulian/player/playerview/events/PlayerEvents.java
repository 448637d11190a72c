/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.playerview.events;

import com.baijiahulian.player.bean.VideoItem;

/** What PlayerPresenter reports about playing: the play-quality events. */
public interface PlayerEvents {
    void setUserInfo(String sign);

    void setReportInterval(int seconds);

    void setCdnUrl(String url);

    void setCdnIp(String ip);

    void onVideoInfoLoaded(VideoItem item, int definition, int rate, String cdn, long size);

    void onDefinitionChanged(int definition, long size);

    void onVideoRateChanged(int rate);

    void onCdnChanged(String cdn);

    void onCdnSwitched(int cdnHashCode);

    void onSizeChanged(int width, int height);

    void onPlaying(int position);

    void onTimeChanged(int position);

    void onSeek(int position);

    void onPause();

    void onComplete();

    void onError();

    void onDestroy();

    void onBufferingStart(int networkRate);

    void onBufferingUpdate(int percent, int networkRate);

    void onBufferingEnd();
}
