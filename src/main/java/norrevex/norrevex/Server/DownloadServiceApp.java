/*
 * Downloads an APK from a URL passed in the start intent, saves it under the upgrade path, shows
 * its progress in a notification and opens the package installer when the download ends.
 * onStartCommand stores the URL, posts the ongoing notification and starts a thread that starts a
 * second thread running the OkHttp POST request. The FileCallBack reports to mHandler with message
 * codes: 1 for progress, 0 for completion and 3 for failure. The handler updates or replaces the
 * single notification, starts the install or stops the service.
 */
package norrevex.norrevex.Server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import norrevex.norrevex.Activity.Extract.ExtractCourseDetails;
import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

/**
 * 下载service
 */
public class DownloadServiceApp extends Service {

    /**
     * Computed once when the class loads; saveFileName is plain concatenation, so savePath is
     * expected to end with a separator for the APK to land inside that directory.
     */
    private static final String savePath = Utils.getUpgradePath();
    private static final String saveFileName = savePath + "inxedu.apk";

    /**
     * Every notify and cancel uses this id, so each update replaces the one status-bar entry
     * rather than adding another.
     */
    private static final int NOTIFY_ID = 0;
    //Notification标题
    private String notify_name = "apk正在下载...";
    /**
     * Extra key under which callers such as UpdateAPK.download put the download URL.
     */
    public static final String INTENT_URL = "url";

    /**
     * Overwritten only when the start intent carries the extra; otherwise the value from an
     * earlier start, or null, is used.
     */
    private String apkUrl;
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    private Context mContext = this;
    private int progress;
    /**
     * Set to false when a download starts and to true when its response arrives.
     */
    boolean canceled;
    private Thread downLoadThread;


    private ExtractCourseDetails extractCourseDetails;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG", "跳转到下载页");
        // onCreate runs before onStartCommand, so the manager exists when setUpNotification posts
        // the first notification.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there even
     * though the download callbacks send messages from elsewhere.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Completion: the progress notification is removed before the installer is
                // launched.
                case 0:
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                case 1:
                    int rate = msg.arg1;
                    // Example: arg1 42 sets the text to "42%" and the bar to 42 of 100; only an
                    // arg1 of 100 or more takes the else branch.
                    if (rate < 100) {
                        RemoteViews contentview = mNotification.contentView;
                        contentview.setTextViewText(R.id.tv_progress, rate + "%");
                        contentview.setProgressBar(R.id.progressbar, 100, rate,
                                false);
                    } else {
                        // Assigning rather than OR-ing drops FLAG_ONGOING_EVENT, so the finished
                        // notification can be dismissed.
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        // 下载完毕后变换通知形式
                        mNotification.contentView = null;
                        // Replaces mNotification with a new object, so the flag and contentIntent
                        // lines below apply to that new notification.
                        setLatestEventInfo();
                        stopSelf();
                    }
                    // 向系统发出通知
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Runs for both branches, so it replaces the content intent that
                    // setLatestEventInfo chose.
                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotification.contentIntent = contentIntent;
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                // Failure: the notification gets a fresh custom view with a failure label, tapping
                // it opens MainActivity, and the service stops; the case then falls through to
                // default, which does nothing.
                case 3:
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    // 下载失败时变换通知形式
                    RemoteViews rv = new RemoteViews(getPackageName(), R.layout.update_download_notification_layout);
                    rv.setTextViewText(R.id.name, "下载失败");
                    mNotification.contentView = rv;
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    mNotification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    stopSelf();
                default:
                    break;
            }
        }
    };

    /**
     * 获取当前的SDK版本
     *
     * @return int sdk version
     */
    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Returns Build.VERSION.SDK_INT; 0 is returned only if a NumberFormatException is
            // raised.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * 通过intent获取传递过来的地址,开始下载
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed, which this hasExtra call relies on.
        if (intent.hasExtra(INTENT_URL))
            apkUrl = (String) intent.getExtras().get(INTENT_URL);
        progress = 0;
        // The notification is posted before the download thread starts, so mNotification exists
        // when the first handler message arrives.
        setUpNotification();
        new Thread() {
            public void run() {
                startDownload();
            }
            ;
        }.start();

        return START_NOT_STICKY;
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        canceled = false;
        downloadApk();
    }


    /**
     * 安装
     */
    private void installApk() {

        File apkfile = new File(saveFileName);
        // With no file at saveFileName the method returns silently and nothing is shown.
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        try {
            // Any exception from startActivity is caught and reported by a toast instead of
            // crashing the service.
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }


    private InputStream is = null;
    private FileOutputStream fos = null;
    //上次通知的下载进度
    private int lastRate = 0;

    //下载apk的线程
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            // Read on every run and sent as POST form parameters along with the request.
            String token = Constants.getToken();
            String tokenTime = Constants.getTime();
            OkHttpUtils//
                    .post()//
                    .url(apkUrl)//
                    .addParams("token", token)//
                    .addParams("tokenTime", tokenTime)//
                    .build()
                    .execute(new FileCallBack(savePath, "inxedu.apk") {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Nothing is sent at exactly 1.0, so completion is signalled by
                            // onResponse rather than by a progress message.
                            if (progress == 1.0f) {
                            } else {
                                int numProgress = (int) (progress * 100);
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.arg1 = numProgress;
                                //下载进度提示
                                int currentRate = numProgress;
                                // Example: with lastRate 41, a callback at 41.6% gives 41 and is
                                // dropped, while one at 42.0% gives 42, is sent and becomes the
                                // new lastRate.
                                if (currentRate >= lastRate + 1) {
                                    mHandler.sendMessage(msg);
                                    lastRate = currentRate;
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message msg = mHandler.obtainMessage();
                            // Code 3 makes the handler show the failure notification and stop the
                            // service.
                            msg.what = 3;
                            // 下载失败
                            mHandler.sendMessage(msg);
                            Log.e("TAG", "  更新下载异常" + e);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.e("TAG", "下载完成之后");
                            Message msg = mHandler.obtainMessage();
                            msg.what = 0;
                            // 下载完毕
                            canceled = true;
                            mHandler.sendMessage(msg);
                        }
                    });

        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Each call starts a new thread running mdownApkRunnable.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private void setUpNotification() {
        //通过Notification.Builder构造器来创建Notification
        long when = System.currentTimeMillis();
        // The content text is the current time in milliseconds as a string.
        Notification.Builder builder = new Notification.Builder(mContext)
                .setContentTitle("开始下载")
                .setContentText(String.valueOf(when))
                .setSmallIcon(R.drawable.inxedu72);
        mNotification = builder.build();
        // Ongoing flag keeps the notification from being swiped away while the download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;//通知一直在状态栏中

        //创建远程的view
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_download_notification_layout);//获取远程view
        contentView.setTextViewText(R.id.name, notify_name);//设置TextView
        // This custom view's tv_progress and progressbar are what handler case 1 fills in later.
        mNotification.contentView = contentView;//设置view给Notification

        Intent intent = new Intent();
        //点击notication时通过PendingIntent这个延迟的Intent启动
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);//单击时启动
        //需要设置contentIntent
        mNotification.contentIntent = contentIntent;
        //向系统发送通知
        mNotificationManager.notify(NOTIFY_ID, mNotification);

    }

    /**
     * Builds a plain notification whose tap opens MainActivity and stores it in mNotification;
     * getNotification is the older equivalent of build.
     */
    private void setLatestEventInfo() {
        Notification.Builder builder = new Notification.Builder(this);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        builder.setContentTitle("下载完成");
        builder.setContentText("文件已下载完毕");
        builder.setSmallIcon(R.drawable.inxedu72);
        builder.setContentIntent(contentIntent);
        mNotification = builder.getNotification();
    }
}
