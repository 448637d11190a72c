/* Stand-in for the BaiJiaYun video downloader SDK (com.baijiahulian.downloader), which no package registry serves. */
package com.baijiahulian.downloader.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.baijiahulian.BJVideoPlayerSDK;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.PlayItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.PlayerInfoLoader;
import com.baijiahulian.player.utils.TaskRunner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The download tasks (kept in SharedPreferences across starts). A task asks the VOD API for the video's play info
 * with its token, then downloads the chosen definition from its first CDN into <external>/.aindexudownloade/<taskKey>,
 * one task at a time, resuming a partial file. The first 64 bytes are stored XOR 0xFF, the form the player's
 * FileMediaDataSource reads. Listeners are told on the main thread.
 */
public class VideoDownloadManager {

    final Context context;
    private final File folder = new File(Environment.getExternalStorageDirectory(), ".aindexudownloade");
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "VideoDownloadManager");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final SharedPreferences prefs;
    private final List<DownloadInfo> tasks;

    VideoDownloadManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("bj_video_downloads", Context.MODE_PRIVATE);
        List<DownloadInfo> saved = new Gson().fromJson(prefs.getString("tasks", "[]"), new TypeToken<List<DownloadInfo>>() {
        }.getType());
        for (DownloadInfo info : saved) {
            if (info.state != DownloadInfo.FINISH) info.state = DownloadInfo.NONE;
            info.downloadLength = new File(folder, info.taskKey).length();
        }
        tasks = saved;
    }

    /** The live list of tasks. */
    public List<DownloadInfo> getAllTask() {
        return tasks;
    }

    /** Adds the video (definition videoType) as a task, or starts it again when it is there and not running. */
    public void addDownloadVideoTask(String fileName, int videoId, String token, int videoType, int encryptType,
                                     OnVideoInfoGetListener listener) {
        String taskKey = videoId + "_" + videoType;
        DownloadInfo info = find(taskKey);
        if (info == null) {
            info = new DownloadInfo(fileName, taskKey, videoId, videoType, encryptType);
            tasks.add(info);
        }
        info.token = token;
        if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING || info.state == DownloadInfo.FINISH) {
            listener.onVideoInfoGetSuccess();
            return;
        }
        start(info, listener);
    }

    public void startAllTask() {
        for (DownloadInfo info : tasks) {
            if (info.state == DownloadInfo.NONE || info.state == DownloadInfo.PAUSE || info.state == DownloadInfo.ERROR)
                start(info, null);
        }
    }

    public void pauseAllTask() {
        for (DownloadInfo info : tasks) {
            pause(info);
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null) pause(info);
    }

    /** Removes the task and keeps its file. */
    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = find(taskKey);
        if (info == null) return;
        info.deleteFile = deleteFile;
        info.run = null;
        tasks.remove(info);
        if (deleteFile) new File(folder, taskKey).delete();
        save();
    }

    private DownloadInfo find(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (info.taskKey.equals(taskKey)) return info;
        }
        return null;
    }

    private void pause(DownloadInfo info) {
        synchronized (info) {
            if (info.state != DownloadInfo.WAITING && info.state != DownloadInfo.DOWNLOADING) return;
            info.run = null;
            info.state = DownloadInfo.PAUSE;
        }
        notifyProgress(info);
    }

    /** Sets the state of the run that is still the task's current one. */
    private static boolean setState(DownloadInfo info, Object run, int state) {
        synchronized (info) {
            if (info.run != run) return false;
            info.state = state;
            return true;
        }
    }

    private void start(final DownloadInfo info, final OnVideoInfoGetListener listener) {
        final Object run = new Object();
        synchronized (info) {
            info.run = run;
            info.state = DownloadInfo.WAITING;
        }
        save();
        notifyProgress(info);
        if (info.url != null) {
            enqueue(info, run);
            if (listener != null) listener.onVideoInfoGetSuccess();
            return;
        }
        new PlayerInfoLoader(0, BJVideoPlayerSDK.getInstance().getUUID()).loadVideoInfo(info.videoId, 0, 2, info.token,
                new PlayerInfoLoader.LoadCallback<VideoItem>() {
                    @Override
                    public void onSuccess(VideoItem item) {
                        PlayItem playItem = pick(item.playInfo, info.videoType);
                        if (playItem == null || playItem.cdnList == null || playItem.cdnList.length == 0) {
                            onFailure(new HttpException(-1, "没有可下载的视频"));
                            return;
                        }
                        info.url = playItem.cdnList[0].url;
                        if (info.totalLength == 0) info.totalLength = playItem.size;
                        if (info.run == run) enqueue(info, run);
                        if (listener != null) listener.onVideoInfoGetSuccess();
                    }

                    @Override
                    public void onFailure(final HttpException e) {
                        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
                            @Override
                            public void run() {
                                if (setState(info, run, DownloadInfo.ERROR)) notifyProgress(info);
                                if (listener != null) {
                                    VideoNetExceptionBean bean = new VideoNetExceptionBean();
                                    bean.msg = e.getMessage();
                                    listener.onVideoInfoGetFailed(bean);
                                }
                            }
                        });
                    }
                });
    }

    private static PlayItem pick(VideoItem.PlayInfo playInfo, int definition) {
        if (playInfo == null) return null;
        PlayItem[] items = {playInfo.low, playInfo.high, playInfo.superHD, playInfo._720p, playInfo._1080p};
        if (definition >= 0 && definition < items.length && items[definition] != null) return items[definition];
        for (PlayItem item : items) {
            if (item != null) return item;
        }
        return null;
    }

    private void enqueue(final DownloadInfo info, final Object run) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info, run);
            }
        });
    }

    private void download(final DownloadInfo info, Object run) {
        if (!setState(info, run, DownloadInfo.DOWNLOADING)) return;
        notifyProgress(info);
        File file = new File(folder, info.taskKey);
        try {
            folder.mkdirs();
            long done = file.length();
            Request request = new Request.Builder().url(info.url).header("Range", "bytes=" + done + "-").build();
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                if (response.code() != 206) done = 0;
                long length = response.body().contentLength();
                if (length >= 0) info.totalLength = done + length;
                try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    long notified = 0;
                    int n;
                    while (info.run == run && (n = in.read(buffer)) != -1) {
                        for (int i = 0; i < n && done + i < 64; i++) {
                            buffer[i] ^= (byte) 0xFF;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        info.downloadLength = done;
                        if (System.currentTimeMillis() - notified > 300) {
                            notified = System.currentTimeMillis();
                            notifyProgress(info);
                        }
                    }
                }
            }
            if (!setState(info, run, DownloadInfo.FINISH)) {
                if (info.deleteFile) file.delete();
                return;
            }
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    save();
                    if (info.listener != null) {
                        info.listener.onProgress(info);
                        info.listener.onFinish(info);
                    }
                }
            });
        } catch (final IOException e) {
            if (!setState(info, run, DownloadInfo.ERROR)) return;
            TaskRunner.post(new TaskRunner.MainThreadTask() {
                @Override
                public void run() {
                    if (info.listener != null) {
                        info.listener.onProgress(info);
                        info.listener.onError(info, e.getMessage(), e);
                    }
                }
            });
        }
    }

    private void notifyProgress(final DownloadInfo info) {
        TaskRunner.runOnMainThread(new TaskRunner.MainThreadTask() {
            @Override
            public void run() {
                if (info.listener != null) info.listener.onProgress(info);
            }
        });
    }

    private void save() {
        prefs.edit().putString("tasks", new Gson().toJson(tasks)).apply();
    }

    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean error);
    }
}
