/* Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib v2), which no package registry serves:
   one update mission. excuteMission asks the version URL (if any), shows the update dialog for the UIData, and on
   "下载" downloads the APK into the app's cache dir with dialog and notification progress, then opens the installer.
   All HTTP goes through the client of OkHttpUtils; listeners and dialogs run on the main thread. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private static final String CHANNEL_ID = "versionchecklib";
    private static final int NOTIFICATION_ID = 1001;

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private UIData uiData;
    private boolean forceRedownload;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private CustomDownloadFailedListener customDownloadFailedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ProgressDialog downloadingDialog;

    public DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener, UIData uiData) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        this.customDownloadFailedListener = listener;
        return this;
    }

    /** Kept for the caller, which hands in null: the progress dialog below shows. */
    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        return this;
    }

    public void excuteMission(Context context) {
        this.context = context;
        if (requestUrl == null) {
            showVersionDialog();
            return;
        }
        client().newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> requestVersionListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (!response.isSuccessful()) {
                    handler.post(() -> requestVersionListener.onRequestVersionFailure("HTTP " + response.code()));
                    return;
                }
                handler.post(() -> {
                    uiData = requestVersionListener.onRequestVersionSuccess(body);
                    if (uiData != null) {
                        showVersionDialog();
                    }
                });
            }
        });
    }

    private OkHttpClient client() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    private void showVersionDialog() {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即下载", (dialog, which) -> download())
                .setNegativeButton("取消", null)
                .show();
    }

    private void download() {
        // The APK is always versionchecklib.apk in the cache dir. The library's DownloadBuilder
        // also takes a folder through setDownloadAPKPath, which this stub has no setter for.
        final File apk = new File(context.getCacheDir(), "versionchecklib.apk");
        if (!forceRedownload && apk.exists()) {
            downloaded(apk);
            return;
        }
        if (showDownloadingDialog) {
            downloadingDialog = new ProgressDialog(context);
            downloadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadingDialog.setMax(100);
            downloadingDialog.setTitle(uiData.getTitle());
            downloadingDialog.setMessage("正在下载...");
            downloadingDialog.show();
        }
        progress(0);
        client().newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> downloadFailed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; InputStream in = r.body().byteStream();
                     FileOutputStream out = new FileOutputStream(apk)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength(), sum = 0;
                    int last = 0, len;
                    byte[] buf = new byte[8192];
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        final int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                        if (percent > last) {
                            last = percent;
                            handler.post(() -> progress(percent));
                        }
                    }
                    handler.post(() -> downloaded(apk));
                } catch (IOException e) {
                    apk.delete();
                    handler.post(() -> downloadFailed());
                }
            }
        });
    }

    private void progress(int percent) {
        if (downloadingDialog != null) {
            downloadingDialog.setProgress(percent);
        }
        notifyState("正在下载 " + percent + "%", percent, false);
    }

    private void downloaded(File apk) {
        dismissDownloadingDialog();
        notifyState("下载完成", 100, true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void downloadFailed() {
        dismissDownloadingDialog();
        notifyState("下载失败", 0, true);
        if (showDownloadFailDialog) {
            if (customDownloadFailedListener != null) {
                customDownloadFailedListener.getCustomDownloadFailedDialog(context, uiData).show();
            } else {
                new AlertDialog.Builder(context).setTitle(uiData.getTitle()).setMessage("下载失败")
                        .setPositiveButton("确定", null).show();
            }
        }
    }

    private void dismissDownloadingDialog() {
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }
    }

    private void notifyState(String text, int percent, boolean done) {
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(notificationBuilder.icon).setContentTitle(uiData.getTitle()).setContentText(text);
        if (!done) {
            builder.setProgress(100, percent, false);
        } else if (notificationBuilder.ringtone) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
