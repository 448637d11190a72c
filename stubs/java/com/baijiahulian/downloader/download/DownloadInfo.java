/* Stand-in for the BaiJiaYun video downloader SDK (com.baijiahulian.downloader), which no package registry serves. */
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;

/** One download task; its file is <download folder>/<taskKey>. */
public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    String fileName;
    String taskKey;
    int videoId;
    int videoType;
    int encryptType;
    String token;
    volatile int state = NONE;
    volatile long downloadLength;
    volatile long totalLength;
    transient String url;
    transient volatile Object run;
    transient volatile boolean deleteFile;
    transient DownloadListener listener;

    DownloadInfo(String fileName, String taskKey, int videoId, int videoType, int encryptType) {
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.videoId = videoId;
        this.videoType = videoType;
        this.encryptType = encryptType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    /** NONE 0, WAITING 1, DOWNLOADING 2, PAUSE 3, FINISH 4, ERROR 5. */
    public int getState() {
        return state;
    }

    public int getVideoId() {
        return videoId;
    }

    /** The definition, 0..4 as in the player. */
    public int getVideoType() {
        return videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
