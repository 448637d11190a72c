/*
 * Checks a remote profile endpoint for a newer app version and hands the update dialog, download
 * and notification to the AllenVersionChecker library. judgeUpgrade sends the version request with
 * the token in the query string. It parses entity.android_version and entity.android_downUrl and
 * returns UIData only when the remote version string differs from the local version name. The
 * returned builder is then set up to force a fresh download, show a notification, show loading and
 * failure dialogs, use a custom notification and failure dialog, and start. downloadThree skips
 * the version request and downloads a given URL directly.
 */
package norrevex.norrevex.Server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.tencent.mm.opensdk.utils.Log;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.BaseDialog;

import org.json.JSONObject;

public class UpDataApkThree {

    /**
     * Used both for reading the local version name and toasts, and as the context that runs the
     * library task.
     */
    private final Activity context;
    //为1时在已是最新版本时提示
    private int mode;
    /**
     * Reassigned by judgeUpgrade and downloadThree, so it holds whichever task was started last.
     */
    private DownloadBuilder builder;


    public UpDataApkThree(Activity context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void judgeUpgrade() {

        String token = Constants.getToken();
        String tokenTime = Constants.getTime();

        //apk更新地址
        String appDataUri = "https://ke.example/webapp/websiteProfile/info?" + "type=" + "appAboutUs" + "&token=" + token + "&tokenTime=" + tokenTime;
        //跟API之间桥梁
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(appDataUri)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // A missing entity or key throws, is caught and falls through to return
                        // null, so no update UI appears.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            //获取远程版本号
                            String android_version = entity.getString("android_version");
                            //获取当前版本号
                            String versionName = Utils.getVersionName(context);
                            //获取远程版本的下载路径
                            String android_downUrl = entity.getString("android_downUrl");
                            //判断远程版本与本地版本如果不相同进行更新
                            if (!TextUtils.equals(android_version, String.valueOf(versionName))) {
                                Log.e("TAG", "versionName==" + versionName + "=anInt=" + android_version);
                                // Non-null UIData tells the library to show the update dialog
                                // built from the remote URL and version.
                                return crateUIData(android_downUrl, android_version);
                            } else {
                                //mode为1时进行提示信息
                                if (mode == 1) {
                                    Utils.setToast(context, "已是最新版本");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                    }
                });
        // These settings go on the builder returned by request() and are all set before
        // excuteMission starts the task.
        builder.setForceRedownload(true);//设置强制重新下载
        builder.setShowNotification(true);//设置显示通知栏
        builder.setShowDownloadingDialog(true);//设置显示下载中的loading
        builder.setShowDownloadFailDialog(true);//设置显示下载失败之后的dialog
        builder.setNotificationBuilder(createCustomNotification());//设置自定义通知栏的样式
        builder.setCustomDownloadFailedListener(createCustomDownloadFailedDialog());//设置自定义下载失败的dialog
        // A null listener leaves the library's own downloading dialog in place.
        builder.setCustomDownloadingDialogListener(null);//设置自定义下载中的样式
        builder.excuteMission(context);// 开启任务
    }

    private void downloadThree(String android_downUrl, String versionName) {
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData(android_downUrl, versionName));
        builder.setForceRedownload(true);//设置强制重新下载
        builder.setShowNotification(true);//设置显示通知栏
        builder.setShowDownloadingDialog(true);//设置显示下载中的loading
        builder.setShowDownloadFailDialog(true);//设置显示下载失败之后的dialog
        builder.excuteMission(context);// 开启任务
    }

    /**
     * Callers pass the remote version here, e.g. "2.3" gives the content "您是否更新APP到 ：2.3版本".
     */
    private UIData crateUIData(String android_downUrl, String versionName) {

        /**
         * api接口传入uidata对象
         **/
        UIData uiData = UIData.create();
        // update title when show
        uiData.setTitle("APP更新提示：");
        // download url
        uiData.setDownloadUrl(android_downUrl);
        //update  content
        uiData.setContent("您是否更新APP到 ：" + versionName + "版本");
        return uiData;
    }

    private NotificationBuilder createCustomNotification() {
        // Custom notification that rings and uses the app's mipmap icon.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.inxedu);
    }


    private CustomDownloadFailedListener createCustomDownloadFailedDialog() {
        // The library's context and uiData are passed in; the dialog is built from the custom
        // layout and ignores uiData.
        return (context, uiData) -> {
            return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_failed_dialog);
        };
    }

    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return null;
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                // The dialog given here is expected to contain tv_progress and pb views;
                // findViewById returns null otherwise.
                TextView textView = (TextView) dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                textView.setText(String.valueOf(R.string.versionchecklib_progress) + progress);


            }
        };
    }


}
