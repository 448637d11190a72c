/* Stand-in for the BaiJiaYun video downloader SDK (com.baijiahulian.downloader), which no package registry serves. */
package com.baijiahulian.downloader.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Hands out the download manager of the application; the downloads run on the manager's own thread. */
public class VideoDownloadService extends Service {

    private static VideoDownloadManager manager;

    public static synchronized VideoDownloadManager getDownloadManager(Context context) {
        Context app = context.getApplicationContext();
        if (manager == null || manager.context != app) manager = new VideoDownloadManager(app);
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
