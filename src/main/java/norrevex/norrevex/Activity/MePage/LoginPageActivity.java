/*
 * Runs the login screen, with two ways in: account-and-password login, and third-party login
 * through ShareSDK for Weibo, QQ and WeChat, whose callback sends the platform's user data to the
 * server. On a successful login, the user id and name go into Constants, the id, name, avatar and
 * account go into SPCacheUtils, a "Login" MessageEvent is posted on EventBus, and the activity
 * finishes. The last cached account name becomes the user field's hint, and login() uses it when
 * the field is left blank. A third-party user who still needs binding is sent on to
 * BundingLoginActivity along with the profile id.
 */
package norrevex.norrevex.Activity.MePage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import norrevex.norrevex.Entity.LoginEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    /**
     * One Intent instance is reused for every navigation; setClass and the extras overwrite
     * whatever an earlier use left in it.
     */
    private Intent intent = new Intent();
    private ProgressDialog progressDialog;
    public Dialog dialog;
    private String userHint;
    private String user;
    private String pwd;
    private LoginEntity.EntityBean entity;
    private Platform Sinafd;
    private Platform QQfd;
    private Platform Wechatfd;
    /**
     * Holds the cached account name read in onCreate; it is empty when nothing has been cached
     * yet.
     */
    String uSerString = "";
    private final String TAG = "URL";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        // The SDK is initialised here, before any ShareSDK.getPlatform call in onViewClicked.
        ShareSDK.initSDK(this);
        progressDialog = new ProgressDialog(this);
        //缓存的用户名
        uSerString = SPCacheUtils.getString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ZH");
        if (!TextUtils.isEmpty(uSerString)) {
            etUser.setHint(uSerString);
        }
        //缓存的用户头像
        String namePic = SPCacheUtils.getString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(namePic)) {
            // The cached avatar value is a path that gets appended to the base address; the
            // default head image is used while it loads and when it fails.
            Glide.with(this)
                    .load("https://api.example" + namePic)
                    .placeholder(R.drawable.head_img)
                    .error(R.drawable.head_img)
                    .dontAnimate()
                    .into(ivHead);
        }
    }

    @OnClick({R.id.bt_login, R.id.ll_forget_pwd, R.id.ll_weibo, R.id.ll_qq, R.id.ll_weixin, R.id.tv_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login: //登录
                login();
                break;
            case R.id.ll_forget_pwd://忘记密码
                intent.setClass(LoginPageActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_weibo://weibo
                // For each third-party option, the progress dialog is shown before authorization
                // starts, and the onComplete, onError and onCancel paths close it.
                Utils.showProgressDialog(progressDialog);
                Sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                Sinafd.setPlatformActionListener(this);// 设置分享事件回调（注册页面事件回调）
                Sinafd.SSOSetting(false); // 设置false表示使用SSO授权方式
                Sinafd.authorize();
                break;
            case R.id.ll_qq://qq
                Utils.showProgressDialog(progressDialog);
                QQfd = ShareSDK.getPlatform(QQ.NAME);
                QQfd.setPlatformActionListener(this);// 设置分享事件回调（注册页面事件回调）
                QQfd.authorize();//单独授权
                break;
            case R.id.ll_weixin://微信
                Utils.showProgressDialog(progressDialog);
                Wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                Wechatfd.setPlatformActionListener(this);// 设置分享事件回调（注册页面事件回调）
                // WeChat goes through showUser rather than authorize, which authorizes if needed
                // and then fetches the user's info.
                Wechatfd.showUser(null);
                if (Wechatfd.isAuthValid()) {//判断是否授权
                    // When an authorization is still valid, it is removed, so that the next WeChat
                    // tap asks the user again.
                    Wechatfd.removeAccount(true);
                }
                break;
            case R.id.tv_registered://注册
                intent.setClass(LoginPageActivity.this, RegisteredActivity.class);
                startActivity(intent);
                // Registration finishes this screen, so going back from registration does not
                // return here.
                finish();
                break;
        }
    }

    @Override//回调信息
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        String userName = platform.getDb().getUserName();//获取用户名字
        String userId = platform.getDb().getUserId();//获取用户ID
        String userIcon = platform.getDb().getUserIcon();//获取用户头像
        String name = platform.getName();
        getNetSubmit(userName, userId, userIcon, name);
    }

    /**
     * 提交登录信息到服务器
     */
    private void getNetSubmit(final String userName, final String userId, final String userIcon, final String name) {
        //接口
        String urlsting = "https://api.example/webapp/thirdLogin/return?";
        Log.i(TAG, "LoginPageActivity=提交登录信息到服务器=getNetSubmit: " + urlsting + "loginValue=" + userId + "&profileType=" + name + "&avator=" + userIcon + "&name=" + userName);
        // The request posts the same token and tokenTime pair that the password login sends,
        // followed by the third-party identity fields.
        OkHttpUtils
                .post()
                .url(urlsting)
                //时间戳
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("loginValue", userId)
                .addParams("profileType", name)
                .addParams("avator", userIcon)
                .addParams("name", userName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        Utils.exitProgressDialog(progressDialog);
                        Utils.setToast(LoginPageActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            final String message = jsonObject.getString("message");
                            // A "success" response does not mean the user is logged in; the
                            // isBinding value decides between the binding screen and a finished
                            // login.
                            if (success) {
                                LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                                String isBinding = loginEntity.getEntity().getIsBinding();//需要绑定账号吗
                                // Only the exact string "false" sends the user to
                                // BundingLoginActivity, with the profile id as a string plus the
                                // platform name, the server's avatar and the user name; any other
                                // value counts as logged in.
                                if (isBinding.equals("false")) {
                                    int userProfileId = loginEntity.getEntity().getUserProfileId();
                                    intent.setClass(LoginPageActivity.this, BundingLoginActivity.class);
                                    intent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    intent.putExtra("name", name);
                                    intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                                    intent.putExtra("userName", userName);
                                    startActivity(intent);
                                    // The dialog is closed through runOnUiThread, because
                                    // dismissing it must happen on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                } else {
                                    LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                                    // The logged-in user's data is read here from entity.user,
                                    // while the password path reads it straight from entity.
                                    Constants.ID = user.getUserId();
                                    Constants.NAME = user.getDisplayName();
                                    Constants.LONGIN_BOOLEAN = true;
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME", String.valueOf(user.getDisplayName()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG", String.valueOf(user.getPicImg()));
                                    // The account stored here is the activity's user field, which
                                    // only login() sets.
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ZH", LoginPageActivity.this.user);

                                    // Other screens that subscribe on EventBus learn of the login
                                    // from this event, since this activity finishes right after
                                    // it.
                                    EventBus.getDefault().post(new MessageEvent("http://ke.qtummatrix.com/webapp/login?", "Login"));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                }
                            } else {
                                // When the server rejects the request, its message is shown
                                // directly as the toast text.
                                Utils.exitProgressDialog(progressDialog);
                                Utils.setToast(LoginPageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "提交登录信息到服务器 数据解析失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
            }
        });
        if (platform.getName().equals("Wechat")) {
            Utils.setToast(LoginPageActivity.this, "亲，请安装微信客户端");
        } else {
            Utils.setToast(LoginPageActivity.this, "登录失败");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
            }
        });
        Utils.setToast(LoginPageActivity.this, "取消登录");
    }

    private void login() {
        // The user field's text wins over its hint; for example, if the field is blank and the
        // hint is "alice", then user becomes "alice".
        userHint = etUser.getHint().toString().trim();
        user = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(user) || TextUtils.equals(user, "")) {
            user = userHint;
        }
        Log.e("TAG", "登录用户名==" + user);
        pwd = etPwd.getText().toString().trim();
        // This check can only fail when both the typed text and the hint are empty.
        if (TextUtils.isEmpty(user)) {
            Utils.setToast(LoginPageActivity.this, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Utils.setToast(LoginPageActivity.this, "密码不能为空");
            return;
        }
        // Passwords shorter than six characters are rejected before any request is made; for
        // example, "12345" stops here with a toast.
        if (pwd.length() < 6) {
            Utils.setToast(LoginPageActivity.this, "密码不能少于六位");
            return;
        }

        String urlString = "https://api.example/webapp/login?";
        Log.i(TAG, "LoginPageActivity=登录的回调==login:" + urlString + "&account=" + user + "&password=");
        OkHttpUtils.post()
                .url(urlString)
                //时间戳
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", user)
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "登录页面有错误==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);//登录信息解析
                    }
                });
    }

    /**
     * 解析赋值
     */
    private void parseData(String response) {
        // The raw JSON is read first for success and message, and Gson maps it to LoginEntity only
        // when success is true.
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                // The parsed entity is kept in a field, and its user id and display name are
                // copied into Constants.
                entity = loginEntity.getEntity();
                Constants.ID = entity.getUserId();
                Constants.NAME = entity.getDisplayName();
                Constants.LONGIN_BOOLEAN = true;
                SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME", String.valueOf(entity.getDisplayName()));
                SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG", String.valueOf(entity.getPicImg()));
                // Only the password path caches the last system time; the third-party path does
                // not write this key.
                SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=LASTSYSTEMTIME", entity.getLastSystemTime());
                // The account is stored under the same key onCreate reads back, so the next visit
                // shows it as the hint.
                SPCacheUtils.putString(LoginPageActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ZH", user);
                EventBus.getDefault().post(new MessageEvent("http://ke.qtummatrix.com/webapp/login?", "Login"));
                // finish closes the login screen once the data is stored and the event is posted.
                finish();//结束当前运行的activity
            } else {
                Utils.setToast(LoginPageActivity.this, message);
            }
        } catch (JSONException e) {
            // A response that fails to parse is only logged, and the screen stays open.
            Log.e("TAG", "登录返回数据解释失败=login：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
