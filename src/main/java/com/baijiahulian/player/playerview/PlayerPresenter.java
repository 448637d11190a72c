/*
 * Drives one video at a time between the view and a PlayerEvents listener. loadVideo,
 * loadVideoWithDefinition and setLocalVideoPath reset all per-video state and record what to play.
 * playVideo then builds a local item, asks PlayerInfoLoader for remote info, or, once an item
 * exists, tells the view to start or prepare. Remote info arrives in onVideoInfoLoaded, which
 * picks the definition, reports to the listener and pings the CDN host. The definition and
 * cdnIndex choose the PlayItem and URL the view plays, and playback events from the view update
 * isPrepared and are forwarded to the listener.
 */
package com.baijiahulian.player.playerview;

import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.PlayItem;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.events.PlayerEvents;
import com.baijiahulian.player.utils.Utils;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.URI;

public class PlayerPresenter implements PlayerContract.Presenter, PlayerInfoLoader.LoadCallback<VideoItem> {

    private static final String TAG = "PlayerPresenter";

    /**
     * Set by markPrepared or onPlaying. It is cleared on reset, definition change, size change and
     * completion, which makes playVideo call prepareAsync instead of start.
     */
    private boolean isPrepared = false;
    private boolean switching = false;

    private PlayerContract.View2 view;
    private PlayerEvents listener;
    private long cachedId;
    private long videoId;
    private long sectionId;
    private String localVideoPath;
    /**
     * Quality slot as mapped in getPlayItem: 0 low, 1 high, 2 superHD, 3 720p, 4 1080p. resetState
     * sets it to 1, not to this initial 0.
     */
    private int definition = 0;
    private boolean definitionGiven = false; // 调用方是否指定了清晰度
    /**
     * Position in the current PlayItem's cdnList; it goes back to 0 on each new video and each
     * definition change.
     */
    private int cdnIndex = 0;
    private int rate = 0;
    private VideoItem videoItem;
    private String token = null;
    private PlayerInfoLoader infoLoader;

    private SectionItem[] customSectionList;

    /**
     * Environment index handed to PlayerInfoLoader, always clamped to 0..2 by setPartnerInfo.
     */
    private int urlIndex;
    private String userAgent;
    private int definitionSource = 0; // 清晰度来源：0－点播默认清晰度（默认），其他－回放默认清晰度

    /**
     * Success from PlayerInfoLoader lands here, because this presenter is the callback passed to
     * loadVideoInfo.
     */
    @Override
    public void onSuccess(VideoItem data) {
        onVideoInfoLoaded(data);
    }

    public PlayerPresenter(PlayerContract.View2 view, PlayerEvents callback) {
        this.view = view;
        this.listener = callback;
    }

    /**
     * Clears everything tied to the previous video, so stale info, prepared state or an old token
     * cannot carry into the next one. customSectionList, urlIndex, userAgent and definitionSource
     * are left as they are.
     */
    private void resetState() {
        definition = 1;
        definitionGiven = false;
        cdnIndex = 0;
        rate = 0;
        cachedId = 0;
        videoId = 0;
        sectionId = 0;
        localVideoPath = null;
        isPrepared = false;
        videoItem = null;
        token = null;
    }

    @Override
    public void setPartnerInfo(long pid, String playerUUid, int urlIndex) {
        // Clamps the index, so 5 becomes 2 and -1 becomes 0; this keeps the loader's three-element
        // URL arrays in range. Any earlier loader is replaced.
        this.urlIndex = Math.max(0, Math.min(2, urlIndex));

        infoLoader = new PlayerInfoLoader(pid, playerUUid);
    }

    @Override
    public void setUserAgent(String agent) {
        userAgent = agent;
        if (null != infoLoader) {
            infoLoader.setUserAgent(agent);
        }
    }

    @Override
    public void setReferer(String url) {
    }

    @Override
    public void setLocalVideoPath(String localVideoPath) {
        resetState();
        this.localVideoPath = localVideoPath;
    }

    @Override
    public void setUserInfo(String sign) {
        listener.setUserInfo(sign);
    }

    @Override
    public synchronized void loadVideo(long sectionId, long videoId, String token) {
        resetState();

        this.sectionId = sectionId;
        this.videoId = videoId;
        this.token = token;
    }

    @Override
    public synchronized void loadVideoWithDefinition(long sectionId, long videoId, String token,
                                                     int definition) {
        resetState();

        this.sectionId = sectionId;
        this.videoId = videoId;
        this.token = token;
        this.definition = definition;
        this.definitionGiven = true;
    }

    @Override
    public void setCustomSectionList(SectionItem[] sections) {
        customSectionList = sections;
        if (videoItem != null) {
            videoItem.sectionList = customSectionList;
            view.onVideoLoaded(null);
        }
    }

    @Override
    public void playVideo() {
        if (videoItem == null) {

            if (videoId == 0 && localVideoPath != null) {
                videoItem = buildLocalVideo(localVideoPath);
                view.onVideoLoaded(null);
                listener.onVideoInfoLoaded(null,
                        definition,
                        rate,
                        "unknown",
                        0);
            } else {
                // A videoId of 0 with no local path is reported to the view as not found instead
                // of being thrown.
                if (videoId == 0) {
                    view.onVideoLoaded(new HttpException(-1, "未找到相关视频"));
                    return;
                }
                if (infoLoader == null) {
                    throw new IllegalStateException("还未初始化合作方 ID");
                }
                if (token == null || token.trim().equals("")) {
                    throw new IllegalStateException("视频token不正确(当前值为null或空白字符串)");
                }
                // The result comes back asynchronously to this presenter's onSuccess or onFailure;
                // meanwhile the view is put into its loading state.
                infoLoader.loadVideoInfo(videoId, sectionId, urlIndex, token, this);
                view.onVideoLoading();
            }
        } else {
            if (isPrepared) {
                Log.d(TAG, "is prepared will call start");
                BJFileLog.d(PlayerPresenter.class, TAG, "is prepared will call start");

                view.start();
            } else {
                Log.d(TAG, "not prepared will call prepareAsync");
                BJFileLog.d(PlayerPresenter.class, TAG, "not prepared will call prepareAsync");

                view.prepareAsync();
            }
        }
    }

    @Override
    public boolean isPlayLocalVideo() {
        // Reads the presenter's own videoId, which stays 0 for local playback, rather than the
        // synthetic id of the built item.
        return videoId <= 0 && localVideoPath != null;
    }

    @Override
    public void pauseVideo() {
        view.pause();
    }

    @Override
    public void loadSectionList(long sectionId) {
        if (infoLoader == null) {
            throw new IllegalStateException("还未初始化合作方 ID");
        }

        infoLoader.loadSectionList(sectionId, this.videoId, urlIndex, new PlayerInfoLoader.LoadCallback<SectionListData.SectionList>() {
            @Override
            public void onSuccess(SectionListData.SectionList data) {
                onSectionListLoaded(data);
            }

            @Override
            public void onFailure(HttpException httpException) {
            }

            // Replaces the loaded item's section list and notifies the view again; when info has
            // not loaded yet, the result is dropped.
            void onSectionListLoaded(SectionListData.SectionList sectionList) {
                if (videoItem != null) {
                    videoItem.sectionList = sectionList.sectionList;
                    view.onVideoLoaded(null);
                }
            }
        });
    }

    /**
     * 标记是否主动切换了清晰度
     * @param switching
     */
    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    @Override
    public void setVideoDefinition(int definition) {
        if (definition == this.definition) return;

        // 主动切换清晰度，标记上
        setSwitching(true);
        this.definition = definition;
        this.definitionGiven = true;
        this.cdnIndex = 0;
        isPrepared = false;
        PlayItem playItem = videoItem == null ? null : getPlayItem();
        listener.onDefinitionChanged(definition, playItem == null ? 0 : playItem.size);
    }

    @Override
    public VideoItem getVideoItem() {
        return videoItem;
    }

    @Override
    public String getCdnUrl() {
        if (videoItem == null) return null;
        PlayItem playItem = getPlayItem();
        if (playItem == null || playItem.cdnList == null)
            return null;
        CDNInfo info = playItem.cdnList[cdnIndex % playItem.cdnList.length];
        if (info != null) {
            listener.setCdnUrl(info.url);
        }
        return info == null ? null : info.url;
    }

    @Override
    public SectionItem getNextSection() {
        if (videoItem == null) {
            return null;
        }
        if (videoItem.sectionList == null) {
            return null;
        }
        if (videoItem.sectionList.length <= 1) {
            return null;
        }
        for (int i = 0; i < videoItem.sectionList.length; i++) {
            if (videoItem.sectionList[i].videoId == videoItem.videoId) {
                if (i < videoItem.sectionList.length - 1) {
                    return videoItem.sectionList[i + 1];
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public boolean switchToNextCdn() {
        if (videoItem == null) {
            return false;
        }
        PlayItem playItem = getPlayItem();
        if (playItem == null) {
            return false;
        }
        if (playItem.cdnList == null || playItem.cdnList.length == 0) return false;
        int index = (cdnIndex + 1) % playItem.cdnList.length;
        if (index == cdnIndex) {
            return false;
        }
        cdnIndex = index;
        if (index == 0) {
            return false;
        }
        listener.onCdnChanged(playItem.cdnList[index].cdn);
        pingCdn();
        return true;
    }

    @Override
    public int getVideoDefinition() {
        return definition;
    }

    @Override
    public int getVideoRate() {
        return rate;
    }

    /**
     * Needs a non-null videoItem, which callers check first. It maps the definition to a quality
     * slot. If that slot is missing, or the definition is outside 0..4, it falls back in the fixed
     * order low, high, superHD, 720p, 1080p. It still returns null when no slot exists.
     */
    public PlayItem getPlayItem() {

        PlayItem playItem = null;

        if (definition == 0)
            playItem = videoItem.playInfo.low;
        else if (definition == 1)
            playItem = videoItem.playInfo.high;
        else if (definition == 2)
            playItem = videoItem.playInfo.superHD;
        else if (definition == 3)
            playItem = videoItem.playInfo._720p;
        else if (definition == 4)
            playItem = videoItem.playInfo._1080p;

        // 当前清晰度不可用时，依次取可用的清晰度
        if (playItem == null) {
            playItem = videoItem.playInfo.low;
            if (playItem == null) playItem = videoItem.playInfo.high;
            if (playItem == null) playItem = videoItem.playInfo.superHD;
            if (playItem == null) playItem = videoItem.playInfo._720p;
            if (playItem == null) playItem = videoItem.playInfo._1080p;
        }

        return playItem;
    }

    @Override
    public void markPrepared() {
        isPrepared = true;
    }

    @Override
    public void onBufferingStart(int networkRate) {
        listener.onBufferingStart(networkRate);
    }

    @Override
    public void onCdnSwitched(int cdnHashCode) {
        listener.onCdnSwitched(cdnHashCode);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        isPrepared = false;
        listener.onSizeChanged(width, height);
    }

    @Override
    public void onCompletion() {
        isPrepared = false;
        listener.onComplete();
    }

    @Override
    public void onPlaying(int currentTime) {
        isPrepared = true;
        listener.onPlaying(currentTime);
    }

    @Override
    public void onBufferingUpdate(int percent, int networkRate) {
        listener.onBufferingUpdate(percent, networkRate);
    }

    @Override
    public void onBufferingEnd() {
        listener.onBufferingEnd();
    }

    @Override
    public void setVideoRate(int rate) {
        this.rate = rate;
        listener.onVideoRateChanged(rate);
    }

    @Override
    public void onSeek(int time) {
        listener.onSeek(time);
    }

    @Override
    public void onPause() {
        listener.onPause();
    }

    @Override
    public void onDestroy() {
        listener.onDestroy();
        if (infoLoader != null)
            infoLoader.cancel();
    }

    @Override
    public void onError() {
        listener.onError();
    }

    /**
     * Wraps a local path as a VideoItem with a single low-quality PlayItem whose only CDN url is
     * the path itself, so getPlayItem and getCdnUrl work unchanged. Integer.MIN_VALUE is used as
     * the item's videoId.
     */
    private VideoItem buildLocalVideo(String path) {
        VideoItem item = new VideoItem();
        item.videoId = Integer.MIN_VALUE;
        item.videoInfo = new SectionItem();
        item.videoInfo.videoId = item.videoId;
        item.videoInfo.title = path;
        item.playInfo = new VideoItem.PlayInfo();
        item.playInfo.low = new PlayItem();
        item.playInfo.low.cdnList = new CDNInfo[1];
        CDNInfo cdn = new CDNInfo();
        cdn.url = path;
        item.playInfo.low.cdnList[0] = cdn;
        return item;
    }

    @Override
    public void onFailure(HttpException httpException) {
        view.onVideoLoaded(httpException);
        Log.e(TAG, "load video info failure " + httpException.getMessage());
        BJFileLog.e(PlayerPresenter.class, TAG, "load video info failure " + httpException.getMessage());
    }

    /**
     * Drops any response whose videoId differs from the current request, such as a late reply
     * after loadVideo switched videos. A definition given by the caller is kept. Otherwise the
     * server's default definition string is converted by Utils: the on-demand default when
     * definitionSource is 0, the playback default for any other value.
     */
    public synchronized void onVideoInfoLoaded(VideoItem item) {
        if (videoId != item.videoId) {
            Log.w(TAG, "videoId not match");
            return;
        }
        videoItem = item;
        if (definitionGiven) {
            // 保留调用方指定的清晰度
        } else if (definitionSource == 0) {
            definition = Utils.getVideoDefinitionFromString(item.vodDefaultDefinition);
        } else {
            definition = Utils.getVideoDefinitionFromString(item.playbackDefDefinition);
        }
        PlayItem playItem = getPlayItem();
        // cdnIndex is 0 here because resetState ran when this video was requested; the CDN name
        // and the chosen item's size go to the listener.
        String strCdn = String.valueOf(playItem.cdnList[cdnIndex].cdn);
        listener.onVideoInfoLoaded(videoItem, definition, rate, strCdn, playItem.size);

        listener.setReportInterval(item.reportInterval);

        // Applied after the listener report and before the view is notified, so the view sees the
        // custom list.
        if (customSectionList != null) {
            videoItem.sectionList = customSectionList;
        }

        // 回调，通知视频信息已加载
        view.onVideoLoaded(null);
        pingCdn();
    }

    @Override
    public void onTimeChanged(int currentTime) {
        listener.onTimeChanged(currentTime);
    }

    public void resetPrepared() {
        isPrepared = false;
    }

    /**
     * Skipped for local playback or when no URL can be resolved. On a new thread it takes the host
     * of the current CDN URL and pings it up to three times, 50 ms apart, with a 3 s timeout. The
     * first reachable result reports its IP to the listener and cancels the remaining pings; URI
     * or ping errors are only logged.
     */
    private void pingCdn() {
        if (isPlayLocalVideo()) {
            return;
        }

        // Calling getCdnUrl here also reports the URL to the listener.
        String cdnUrl = getCdnUrl();
        if (cdnUrl == null) {
            return;
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URI cdnUri = new URI(cdnUrl);
                    final String host = cdnUri.getHost();
                    if (TextUtils.isEmpty(host)) {
                        Log.w(TAG, "the host of cdn is empty");
                        BJFileLog.w(PlayerPresenter.class, TAG, "the host of cdn is empty");

                        return;
                    }
                    final Ping ping = Ping.onAddress(host);
                    ping.setDelayMillis(50)
                            .setTimeOutMillis(3000)
                            .setTimes(3)
                            .doPing(new Ping.PingListener() {
                                @Override
                                public void onResult(PingResult pingResult) {
                                    if (pingResult.isReachable() && !pingResult.hasError() && pingResult.getAddress() != null) {
                                        String ip = pingResult.getAddress().getHostAddress();
                                        if (!TextUtils.isEmpty(ip)) {
                                            listener.setCdnIp(ip);
                                            BJFileLog.i(PlayerPresenter.class, TAG, "update cdn ip=" + ip);
                                        }
                                        ping.cancel();
                                    } else {
                                        Log.d(TAG, pingResult.toString());
                                        BJFileLog.d(PlayerPresenter.class, TAG, pingResult.toString());
                                    }
                                }

                                @Override
                                public void onFinished(PingStats pingStats) {
                                    // do nothing
                                }
                            });
                } catch (Exception e) {
                    Log.w(TAG, "ping cdn host failed " + e.getMessage());
                    BJFileLog.w(PlayerPresenter.class, TAG, "ping cdn host failed " + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void setDefinitionSource(int sourceIndex) {
        definitionSource = sourceIndex;
    }

}
