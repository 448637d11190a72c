/*
 * Network and sharing helpers for course detail screens: fetching course info and live-stream
 * links, adding and removing favorites, requesting storage permissions, and sharing a course
 * through ShareSDK from a bottom dialog. SetShardSdk fetches the ShareSDK app key, initializes the
 * SDK, and then registers each platform's credentials through setShare. Sharing depends on that
 * chain having finished. popupWindow or BargainingShare store the course data in fields and build
 * the dialog, whose buttons call shareFunction to fill ShareParams from those fields. Platform
 * callbacks send a message code to the Handler, which closes the progress dialog and shows a
 * toast.
 */
package norrevex.norrevex.Activity.Extract;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.LiveDetailsActivity;
import norrevex.norrevex.Entity.BargainingEntity;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.Entity.DistributionEntity;
import norrevex.norrevex.Entity.ShareEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情点击分享页面
 */

public class ExtractCourseDetails implements PlatformActionListener, View.OnClickListener {
    /**
     * Row views inside the inflated share layout, looked up again by popupInItView each time a
     * dialog is built.
     */
    private LinearLayout ll_wb_share;
    private LinearLayout ll_qq_share;
    private LinearLayout ll_wx_share;
    private LinearLayout ll_moments_share;
    private LinearLayout ll_qq_kongjian;
    private Dialog dialog;
    private LinearLayout root;
    private TextView tv_share_cancel;
    /**
     * Rebuilt on every shareFunction call, so each share starts from empty params.
     */
    private Platform.ShareParams sp;
    /**
     * Set by shareFunction and read by the Handler for its toasts, so toasts use the context of
     * the most recent share.
     */
    private Context activity;
    /**
     * A new instance is created per shareFunction call. The Handler dismisses whichever one was
     * created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Course shown in the shared card: title, text, logo and name. Set by popupWindow or
     * BargainingShare; shareFunction dereferences it without a null check.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Only popupWindow sets this. Course-type shares read its share URL, so they need popupWindow
     * to have run first.
     */
    private CoursePlayEntity.EntityBean entityBean;
    /**
     * Stored by BargainingShare. shareFunction does not read it.
     */
    private BargainingEntity.EntityBean bargainShare;
    private DistributionEntity distributionEntity;
    /**
     * Assigned by casting the activity given to SetShardSdk, so that activity must implement
     * ExtractCourseInterface.
     */
    private ExtractCourseInterface extraInterface;
    /**
     * Share icon set by popupWindow. The Handler and the cancel button reset it to the sharing
     * drawable for course shares.
     */
    private ImageView ivShare;
    /**
     * Set to "Course" only by popupWindow and never cleared. While it holds that value, the
     * Handler resets ivShare on every share result.
     */
    private String CourseSt;
    private String videoUrl;
    private String roomId;
    private final String TAG = "URL";
    /**
     * Overwritten from the "videotype" field of each live-URL response.
     */
    private String videotype = "";
    private String Livetype;
    private String start = "null";
    /**
     * Cleared to empty on every course share, then sent with the EventBus event in onComplete.
     */
    private String stateBragain = "";
    //检测手机写储存权限相关
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together in one dialog when the write-storage check fails, using request code
     * REQUEST_EXTERNAL_STORAGE (1).
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };    //检测手机写储存权限相关
    private static String[] PERMISSIONS_WRITE_SETTINGS = {
            Manifest.permission.WRITE_SETTINGS,

    };

    /**
     * 检测手机写储存权限相关
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked. If it is already granted, none of the other
            // permissions in the array are requested here.
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The grant result is delivered asynchronously to the activity's
            // onRequestPermissionsResult with request code 1, not to this method.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * sharesdk appkey的设置
     */
    public void SetShardSdk(final Activity activity) {//获取shardsdk的URL

        Log.i(TAG, "ExtractcourseDetails===SetShardSdk: https://lessons.example/webapp/websiteProfile/info?&type=AndroidShareSDK");
        // Sends the token and token time along with type "AndroidShareSDK". The response carries
        // the ShareSDK app key and per-platform credentials.
        OkHttpUtils.post().url("https://lessons.example/webapp/websiteProfile/info?").
                addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime()).addParams("type", "AndroidShareSDK").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分享sdkppid获取=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean and getString throw JSONException if the key is absent. The catch
                    // below only prints the exception, so a malformed response produces no toast.
                    final boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        final ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                        // With an empty app key nothing happens: the SDK is not initialized and
                        // the activity gets no notice.
                        if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                            // SDK init, the interface cast and the platform registration run on
                            // the activity's UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // initSDK has to run before setShare, so that
                                    // setPlatformDevInfo registers against an initialized SDK.
                                    String app_key = shareEntity.getEntity().getAppKey();
                                    //appkey的设置
                                    ShareSDK.initSDK(activity, app_key);
                                    // Throws ClassCastException if the activity does not implement
                                    // ExtractCourseInterface.
                                    extraInterface = (ExtractCourseInterface) activity;
                                    extraInterface.SharkNotice("true");
                                    // Registers WeChat, Moments, QQ, QZone and Weibo credentials
                                    // taken from the same response entity.
                                    setShare(shareEntity.getEntity());
                                }
                            });
                        }
                    } else {
                        // The server's message is shown whenever success is false.
                        Utils.setToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object. Platform callbacks send message codes here so that UI work runs on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For course shares, every outcome (success, error or cancel) restores the share icon.
            if (TextUtils.equals(CourseSt, "Course")) {
                ivShare.setImageResource(R.drawable.sharing);
            }
            // Message codes come from sharkInterfrace. Any other code only triggers the icon reset
            // above.
            switch (msg.what) {
                case sharkInterfrace.ONCOMPLETE://int ONCOMPLETE=1

                    // Each outcome closes the progress dialog opened by shareFunction before
                    // showing its toast.
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享成功");

                    break;
                case sharkInterfrace.ONERROR://int ONERROR=2
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享失败");
                    break;
                case sharkInterfrace.ONCANCEL://int ONCANCEL=3
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "取消分享");
                    break;
            }
        }
    };


    /**
     * 获取课程详情
     *
     * @param activity
     */
    public void setCourseClass(final CourseDetailsActivity activity, String kpointId) {//获取详情介绍的Fragment的
        // kpointId is sent as the courseId parameter, together with the token, token time and
        // logged-in user id.
        OkHttpUtils.post().url("https://lessons.example/webapp/front/couinfo?").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", kpointId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "介绍的Fragment联网失败==" + e);
                Utils.setToast(activity, "网络连接不给力，请退出重新进入");
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw response string goes unparsed to the activity, which does all decoding.
                activity.CourseCalss(response, id);
            }
        });
    }

    /**
     * 点击获取直播类型的url
     */
    public void setLiveUrl(final Intent intent, final CourseDetailsActivity activity, String kpointId, final String key_free) {//配置直播类型
        Log.i("TAG", "kpointId=" + kpointId + "=Constants.ID=" + Constants.ID);
        // Returns the stream type ("videotype") and the lesson type ("type") for one lesson, plus
        // fields that depend on the stream type.
        OkHttpUtils.post().url("https://lessons.example/webapp/video/url?").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", kpointId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "获取直播链接联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // Both values are stored in fields and passed to the activity before any
                        // branching, so the activity learns the types even when a later getString
                        // throws.
                        videotype = entity.getString("videotype");
                        Livetype = entity.getString("type");
                        // For lesson types other than "LIVE", this callback to the activity is the
                        // only effect.
                        activity.liveUrl(videotype, Livetype);
                        if (TextUtils.equals(Livetype, "LIVE")) {//直播
                            // The "baijiayun" and "96koo" branches do the same thing: they enter a
                            // room through LiveSDKWithUI as a Student, using the server's
                            // student_code and userName.
                            if (TextUtils.equals(videotype, "baijiayun")) {
                                String userName = entity.getString("userName");//姓名
                                String student_code = entity.getString("student_code");//id
                                // The avatar path comes from SPCacheUtils under this fixed key and
                                // is prefixed with the site host to form the avatar URL. If the
                                // cached value is missing, the concatenation simply uses whatever
                                // getString returns.
                                String faceImg = SPCacheUtils.getString(activity, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
                                LiveSDKWithUI.enterRoom(activity, student_code, userName, LPConstants.LPUserType.Student, "https://lessons.example" + faceImg,
                                        new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                            @Override
                                            public void onError(String msg) {
                                                Log.e("TAG", "直播错误回调==" + msg);
                                            }
                                        });
                            } else if (TextUtils.equals(videotype, "inxedu_cloud")) {

                                // The url and roomId keys are required here. A missing key throws
                                // JSONException and the activity is not started.
                                videoUrl = entity.getString("url");
                                roomId = entity.getString("roomId");
                                // Reuses the caller's Intent, so any extras the caller already put
                                // on it go to LiveDetailsActivity along with the bundle.
                                intent.setClass(activity, LiveDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("live", key_free);
                                bundle.putString("videoUrl", videoUrl);
                                bundle.putString("videotype", videotype);
                                bundle.putString("roomId", roomId);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);//跳转到直播的界面
                            } else if (TextUtils.equals(videotype, "96koo")) {
                                String userName = entity.getString("userName");//姓名
                                String student_code = entity.getString("student_code");//id
                                String faceImg = SPCacheUtils.getString(activity, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
                                LiveSDKWithUI.enterRoom(activity, student_code, userName, LPConstants.LPUserType.Student, "https://lessons.example" + faceImg,
                                        new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                            @Override
                                            public void onError(String msg) {
                                                Log.e("TAG", "直播错误回调==" + msg);
                                            }
                                        });
                            }
                        }
                    } else {
                        // Server-side failures are shown as a toast with the message from the
                        // response.
                        Utils.setToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***
     * 设置分享
     */
    public void setShare(ShareEntity.EntityBean entityBean) {//分享的相关配置

        // Id and SortId are strings that ShareSDK reads from dev info. WeChat and Moments share
        // one WeChat app id and secret.
        HashMap<String, Object> hashMap_WX = new HashMap<>();//设置微信
        hashMap_WX.put("Id", "4");
        hashMap_WX.put("SortId", "4");
        hashMap_WX.put("AppKey", entityBean.getWechatAppId());
        hashMap_WX.put("AppSecret", entityBean.getWechatAppSecret());
        hashMap_WX.put("BypassApproval", "false");
        hashMap_WX.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap_WX);

        // Moments reuses the WeChat credentials and differs from the map above only in Id and
        // SortId.
        HashMap<String, Object> hashMap_WX_Friend = new HashMap<>();//朋友圈
        hashMap_WX_Friend.put("Id", "5");
        hashMap_WX_Friend.put("SortId", "5");
        hashMap_WX_Friend.put("AppKey", entityBean.getWechatAppId());
        hashMap_WX_Friend.put("AppSecret", entityBean.getWechatAppSecret());
        hashMap_WX_Friend.put("BypassApproval", "false");
        hashMap_WX_Friend.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap_WX_Friend);

        //QQ好友
        HashMap<String, Object> hashMap_qq = new HashMap<>();
        // QQ and QZone share one QQ app id and key. ShareByAppClient "true" has ShareSDK share
        // through the installed client.
        hashMap_qq.put("Id", "7");
        hashMap_qq.put("SortId", "7");
        hashMap_qq.put("AppId", entityBean.getQQAppId());
        hashMap_qq.put("AppKey", entityBean.getQQAppKey());
        hashMap_qq.put("ShareByAppClient", "true");
        hashMap_qq.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap_qq);


        //QQ空间
        HashMap<String, Object> hashMap_qq_kongjian = new HashMap<>();
        hashMap_qq_kongjian.put("Id", "3");
        hashMap_qq_kongjian.put("SortId", "3");
        hashMap_qq_kongjian.put("AppId", entityBean.getQQAppId());
        hashMap_qq_kongjian.put("AppKey", entityBean.getQQAppKey());
        hashMap_qq_kongjian.put("ShareByAppClient", "true");
        hashMap_qq_kongjian.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap_qq_kongjian);

        //微博
        HashMap<String, Object> hashMap_WB = new HashMap<>();
        // Weibo uses its own key, secret and redirect URL, and is also set to share through the
        // app client.
        hashMap_WB.put("Id", "1");
        hashMap_WB.put("SortId", "1");
        hashMap_WB.put("AppKey", entityBean.getSinaWeiboAppKey());
        hashMap_WB.put("AppSecret", entityBean.getSinaWeiboAppSecret());
        hashMap_WB.put("RedirectUrl", "http://www.sharesdk.cn");
        hashMap_WB.put("ShareByAppClient", "true");
        hashMap_WB.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap_WB);

    }


    /**
     * @param activity
     */
    public void popupWindow(Activity activity, CoursePlayEntity.EntityBean entity, ImageView ShareIv) {//课程视频栏的分享
        // The course that the share buttons will describe. It has to be set before the dialog can
        // trigger shareFunction.
        Course = entity.getCourse();//用于分享出去的封面
        entityBean = entity;
        ivShare = ShareIv;
        // Marks this as a course share, which enables the icon reset in the Handler and the cancel
        // button.
        CourseSt = "Course";
        popuWindowDialog(activity, CourseSt);
    }

    /**
     * Stores the course and bargain data, then opens the same share dialog with share type
     * "Bargain". Only "Course" fills the title, text and URL in shareFunction.
     */
    public void BargainingShare(Activity activity, BargainingEntity.EntityBean distributionEntity, CoursePlayEntity.EntityBean.CourseBean distributionCourse) {
        Course = distributionCourse;//用于分享出去的封面
        bargainShare = distributionEntity;
        popuWindowDialog(activity, "Bargain");
    }

    private void popuWindowDialog(Activity activity, String shareType) {
        // A new dialog and root view are built on every call and replace the fields, so later
        // dismiss calls act on the most recent dialog.
        dialog = new Dialog(activity, R.style.my_dialog);
        // The layout is inflated with a null parent, so its root LayoutParams are ignored and the
        // window attributes below set the size.
        root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        dialog.setContentView(root);
        // Outside taps do not close the dialog. It closes only through cancel or after a share
        // starts.
        dialog.setCanceledOnTouchOutside(false);
        // Listeners must be attached to the freshly inflated root before the dialog is shown.
        popupInItView(activity, ivShare, shareType);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 9f;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The dialog spans the full screen width and is anchored to the bottom by the gravity set
        // above.
        lp.width = dm.widthPixels;

        // Measuring with 0 specs (UNSPECIFIED) gives the layout's natural height. For example, a
        // 300 px root gives a 400 px window after the 100 px added below.
        root.measure(0, 0);
        // The extra 100 pixels are added to the measured content height.
        lp.height = root.getMeasuredHeight() + 100;
        window.setAttributes(lp);
        dialog.show();
    }

    private void popupInItView(final Activity activity, final ImageView ivShare, final String ShareType) {
        ll_wb_share = (LinearLayout) root.findViewById(R.id.ll_wb_share);
        ll_qq_share = (LinearLayout) root.findViewById(R.id.ll_qq_share);
        ll_wx_share = (LinearLayout) root.findViewById(R.id.ll_wx_share);
        ll_moments_share = (LinearLayout) root.findViewById(R.id.ll_moments_share);
        ll_qq_kongjian = (LinearLayout) root.findViewById(R.id.ll_qq_kongjian);
        tv_share_cancel = (TextView) root.findViewById(R.id.tv_share_cancel);

        // Every platform button passes "Course" as the type argument and forwards the dialog's
        // share type unchanged. The first argument selects the platform.
        ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareFunction(activity, "QQ", "Course", ShareType);

            }
        });

        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "KJ", "Course", ShareType);
            }
        });


        ll_wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WB", "Course", ShareType);
            }
        });

        ll_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "PYQ", "Course", ShareType);
            }
        });

        ll_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WX", "Course", ShareType);
            }
        });
        // Cancel closes the dialog without starting a share. For course shares it also puts the
        // share icon back.
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Compares with equals on ShareType, so a null share type would throw here.
                if (ShareType.equals("Course")) {
                    ivShare.setImageResource(R.drawable.sharing);
                }
            }
        });
    }

    /**
     * 功能分享
     *
     * @param activity
     * @param share
     * @param type
     * @param ShareType
     */
    public void shareFunction(Context activity, String share, String type, String ShareType) {
        // Saved for the Handler, which shows result toasts with this context.
        this.activity = activity;
        // Only the "Course" share type fills title, text and URL. With other share types, only the
        // image URL and share type set in the WB, PYQ and KJ branches are filled.
        sp = new Platform.ShareParams();
        // Created before the platform check. With an unknown share code this dialog is never shown
        // and nothing is shared.
        progressDialog = new ProgressDialog(activity);
        // Share codes map to platforms: QQ to QQ, WX to Wechat, WB to SinaWeibo, PYQ to
        // WechatMoments, KJ to QZone. The calls depend on popuWindowDialog having created the
        // dialog.
        if (share.equals("QQ")) {

            if ("Course".equals(type)) {
                if (ShareType.equals("Bargain")) {

                } else if (ShareType.equals("Course")) {
                    // Course shares clear the bargain state, so onComplete sends an empty state
                    // string.
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    // QQ and QZone take the link through setTitleUrl. WeChat, Moments and Weibo
                    // use setUrl.
                    sp.setTitleUrl(entityBean.getShareUrl());
                    // The image URL is the site prefix followed by the course logo path, so a logo
                    // of "/img/a.png" yields the prefix plus "/img/a.png".
                    sp.setImageUrl("https://lessons.example" + Course.getLogo());
                } else if (ShareType.equals("Test")) {

                } else if (ShareType.equals("TestBargain")) {

                }
                // Registering this object as listener sends the outcome to onComplete, onError or
                // onCancel, which forward it to the Handler.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
                // The dialog is closed right after share is called, before any outcome arrives.
                dialog.dismiss();

            } else if ("Distribution".equals(type)) {

            }
            // The progress dialog is shown after the share has been started and stays open until
            // the Handler receives an outcome.
            Utils.showProgressDialog(progressDialog);
        } else if (share.equals("WX")) {

            if ("Course".equals(type)) {


                if (ShareType.equals("Bargain")) {

                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    // WeChat receives the course context as text and the share URL as a webpage
                    // link.
                    sp.setUrl(entityBean.getShareUrl());
                    sp.setImageUrl("https://lessons.example" + Course.getLogo());
                } else if (ShareType.equals("Test")) {

                } else if (ShareType.equals("TestBargain")) {

                }

                // SHARE_WEBPAGE is set for WeChat only after the params are filled, but still
                // before share is called.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);//传递回调
                wechat.share(sp);
                dialog.dismiss();
            } else if ("Distribution".equals(type)) {

            }
            Utils.showProgressDialog(progressDialog);
        } else if (share.equals("WB")) {

            if ("Course".equals(type)) {

                // For Weibo, Moments and QZone the image URL is set before the share-type check,
                // so it applies to every share type.
                sp.setImageUrl("https://lessons.example" + Course.getLogo());
                if (ShareType.equals("Bargain")) {

                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {

                } else if (ShareType.equals("TestBargain")) {

                }

                Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);

                wb.setPlatformActionListener(this);
                wb.share(sp);
                dialog.dismiss();
            } else if ("Distribution".equals(type)) {

            }

            Utils.showProgressDialog(progressDialog);
        } else if (share.equals("PYQ")) {

            if ("Course".equals(type)) {

                // Moments shares as a webpage card built from the image, title, text and URL.
                sp.setImageUrl("https://lessons.example" + Course.getLogo());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (ShareType.equals("Bargain")) {

                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {

                } else if (ShareType.equals("TestBargain")) {

                }
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(this);
                pyq.share(sp);
                dialog.dismiss();

            } else if ("Distribution".equals(type)) {

            }
            Utils.showProgressDialog(progressDialog);
        } else if (share.equals("KJ")) {
            if ("Course".equals(type)) {

                sp.setImageUrl("https://lessons.example" + Course.getLogo());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (ShareType.equals("Bargain")) {

                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    // QZone uses the course name as text, while the other platforms use the course
                    // context.
                    sp.setText(Course.getCourseName());
                    // Goes into the title link, as it does for QQ.
                    sp.setTitleUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {

                } else if (ShareType.equals("TestBargain")) {

                }
                Platform kongjian = ShareSDK.getPlatform(QZone.NAME);
                kongjian.setPlatformActionListener(this);
                kongjian.share(sp);
                dialog.dismiss();

            } else if ("Distribution".equals(type)) {

            }
            // Only reached when the KJ code matched, as with the other platform branches.
            Utils.showProgressDialog(progressDialog);
        }

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 监听分享
     *
     * @param platform
     * @param i
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("TAG", "成功了。。。");
        // ShareSDK callbacks are sent to the Handler as a message code instead of touching views
        // here directly.
        handler.sendEmptyMessage(sharkInterfrace.ONCOMPLETE);
        // Broadcasts the current bargain state on every successful share. After a course share
        // that state is the empty string.
        EventBus.getDefault().post(new MessageEvent("我只是在砍价的时候才变", stateBragain));
    }

    /**
     * @param platform
     * @param i
     * @param throwable
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "失败了。。。");
        // Error details in the throwable are not passed on. The user only sees the generic failure
        // toast.
        handler.sendEmptyMessage(sharkInterfrace.ONERROR);
    }

    /**
     * @param platform
     * @param i
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "取消了。。。");
        // A cancel closes the progress dialog and shows the cancel toast through the Handler.
        handler.sendEmptyMessage(sharkInterfrace.ONCANCEL);

    }

    /***
     * 取消收藏
     * @param activity
     * @param courseId
     */
    public void sendNoCollection(final Context activity, final int courseId, final ImageView collection) {
        Log.i(TAG, "ExtractCourseDetails=课程取消收藏=sendCollention: https://lessons.example/webapp/user/createfavorites?userId=" + Constants.ID + "&courseId=" + courseId);
        // Removes the favorite for this user and course. The collect icon is swapped only when
        // success is true.
        OkHttpUtils.post().url("https://lessons.example/webapp/user/deleteFaveorite?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "收藏联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Success restores the plain collect icon. In either case the server
                        // message is shown as a toast.
                        collection.setImageResource(R.drawable.collect);
                        Utils.setToast(activity, message);
                    } else {
                        Utils.setToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***
     * 课程收藏
     * @param activity
     * @param courseId
     */
    public void sendCollention(final Context activity, final int courseId, final ImageView collection) {
        Log.i(TAG, "ExtractCourseDetails=课程收藏=sendCollention: https://lessons.example/webapp/user/createfavorites?userId=" + Constants.ID + "&courseId=" + courseId);
        // Adds the favorite for this user and course. The highlighted icon is shown only on
        // success.
        OkHttpUtils.post().url("https://lessons.example/webapp/user/createfavorites?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "收藏联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Success switches to the collect_click drawable, the opposite of the icon
                        // set by sendNoCollection.
                        collection.setImageResource(R.drawable.collect_click);
                        Utils.setToast(activity, message);
                    } else {
                        Utils.setToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * sharesdk监听回调
     */
    private interface sharkInterfrace {
        /**
         * Codes used as Message.what: 1 for success, 2 for error, 3 for cancel. The Handler
         * switches on these values.
         */
        int ONCOMPLETE = 1;
        int ONERROR = 2;
        int ONCANCEL = 3;

    }
}
