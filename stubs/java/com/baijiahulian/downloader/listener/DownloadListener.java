/* Stand-in for the BaiJiaYun video downloader SDK (com.baijiahulian.downloader), which no package registry serves. */
package com.baijiahulian.downloader.listener;

import com.baijiahulian.downloader.download.DownloadInfo;

/** Told on the main thread about one task: every change of state or progress, the end, an error. */
public abstract class DownloadListener {

    private Object userTag;

    public void setUserTag(Object tag) {
        userTag = tag;
    }

    public Object getUserTag() {
        return userTag;
    }

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
