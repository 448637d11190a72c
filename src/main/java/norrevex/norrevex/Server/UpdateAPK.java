/*
 * Checks a remote profile endpoint for a new APK version and starts DownloadServiceApp to fetch
 * it. judgeUpgrade posts type, token and tokenTime, parses the remote version and download URL,
 * and asks for storage permission. With upApp "true" it downloads at once; otherwise a differing
 * version opens a confirm dialog, and a matching one either toasts (mode 1) or deletes a leftover
 * local APK. upDataDownload checks that the URL is a network resource and that the network state
 * and the "wifi" preference allow the download before calling download.
 */
package norrevex.norrevex.Server;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import norrevex.norrevex.Activity.Extract.ExtractCourseDetails;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdateAPK {
    /**
     * Activity used for dialogs, toasts, the permission check and starting the service or browser.
     */
    private final Activity context;
    //为1时在已是最新版本时提示，否则删除本地apk文件
    private int mode;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Only the exact string "true" forces a download; any other value, including null, falls back
     * to the version comparison.
     */
    private String upApp = "false";

    public UpdateAPK(Activity context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 调此方法时更新apk时判断app是否出现出现问题须更新所有用户
     */
    public void upApp(String upApp) {
        // Must be set before judgeUpgrade runs, because the response callback reads this field.
        this.upApp = upApp;
        judgeUpgrade();
    }

    /**
     * apk自动更新
     */

    public void judgeUpgrade() {
        //获取验证所需要的token及tokenTime
        String token = Constants.getToken();
        String tokenTime = Constants.getTime();
        // Parameters are sent as a POST form body, not in this URL.
        String url_info_s = "https://ke.example/webapp/websiteProfile/info?";
        OkHttpUtils//
                .post()//
                .url(url_info_s)//
                .addParams("type", "appAboutUs")//
                .addParams("token", token)//
                .addParams("tokenTime", tokenTime)//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network failures are only logged; the user sees nothing.
                        Log.e("TAG", "apk更新联网错误==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            //获取远程版本号
                            String android_version = entity.getString("android_version");
                            //获取当前版本号
                            Utils.getVersionCode(context);
                            String versionName = Utils.getVersionName(context);
                            //获取远程版本的下载路径
                            final String android_downUrl = entity.getString("android_downUrl");
                            // A new instance is made for each response only to run the storage
                            // permission check.
                            extractCourseDetails = new ExtractCourseDetails();
                            // 检测读取权限
                            extractCourseDetails.verifyStoragePermissions(context);
                            //判断远程版本与本地版本如果不相同进行更新
                            if ("true".equals(upApp)) {
                                upDataDownload(android_downUrl);
                            } else {
                                // Versions are compared as exact strings, so any difference, newer
                                // or older, opens the dialog.
                                if (!TextUtils.equals(android_version, String.valueOf(versionName))) {
                                    Log.e("TAG", "versionName==" + versionName + "=anInt=" + android_version);
                                    String apkPath = Utils.getUpgradePath() + "inxedu.apk";
                                    File file = new File(apkPath);
                                    new AlertDialog.Builder(context).setTitle("版本更新 " + android_version)
                                            .setIcon(R.mipmap.inxedu_logo)
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            upDataDownload(android_downUrl);
                                                        }
                                                    }
                                            )
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {


                                                        }
                                                    })
                                            .setCancelable(true)
                                            .show();
                                } else {
                                    //mode为1时进行提示信息
                                    if (mode == 1) {
                                        Utils.setToast(context, "已是最新版本");
                                    } else {
                                        // Runs only when the versions match and mode is not 1, so
                                        // a downloaded APK of the installed version is removed;
                                        // the toast follows only a found file, whatever delete
                                        // returned.
                                        String apkPath = Utils.getUpgradePath() + "inxedu.apk";
                                        File file = new File(apkPath);
                                        if (file.exists()) {
                                            boolean delete = file.delete();
                                            Utils.setToast(context, "没有apk文件");
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断网路状态进行更新
     *
     * @param android_downUrl url
     */
    public void upDataDownload(String android_downUrl) {
        try {
            Utils utils = new Utils();
            // A URL that isUtils.isNetUri rejects ends in a contact-support toast instead of a
            // download.
            boolean netUri = utils.isNetUri(android_downUrl);
            if (netUri) {
                int netState = NetUtil.getNetWorkState(context);
                // With the "wifi" preference on, only a NetUtil state of 1 allows the download;
                // with it off, 0 or 1 do, and any other value shows a connect-to-network toast.
                boolean wifiOnly = SPCacheUtils.getBoolean(context, "wifi");
                if (wifiOnly) {
                    if (netState == 1) {
                        //允许更新apk
                        download(android_downUrl);
                    } else {
                        Utils.setToast(context, "apk只能在wifi下下载");
                    }
                } else {
                    if (netState == 1 || netState == 0) {
                        download(android_downUrl);
                    } else {
                        Utils.setToast(context, "请链接网络");
                    }
                }
            } else {
                Utils.setToast(context, "APK网络资源错误请联系客服");
            }
        } catch (Exception e) {
            // Exceptions from download, declared by its throws clause, end here.
            e.printStackTrace();
        }
    }

    /**
     * On API level 9 or higher the URL goes to DownloadServiceApp; below that it is opened in a
     * browser through ACTION_VIEW.
     */
    private void download(String url) throws Exception {
        //Android系统版本号（API level） 9
        if (Build.VERSION.SDK_INT >= 9) {
            Intent intent = new Intent(context, DownloadServiceApp.class);
            // DownloadServiceApp reads this extra in onStartCommand as the URL to download.
            intent.putExtra(DownloadServiceApp.INTENT_URL, url);
            context.startService(intent);
        } else {
            Uri uri = Uri.parse(url);
            //使用系统浏览器下载
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
