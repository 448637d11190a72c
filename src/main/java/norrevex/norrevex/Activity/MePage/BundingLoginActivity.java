/*
 * Lets a user who signed in through a third-party provider link that identity to an existing
 * account, or register a new account and link it there. onCreate reads the provider id, provider
 * key, icon path and nickname from the launching Intent, shows them, and asks the server for its
 * registration switches. judge then shows or hides the name, mobile, code and email rows from
 * those switches, but only while the new-account tab is selected. The bindOldAccount flag, flipped
 * by the two tabs, decides which endpoint the submit button posts to. On success the user is
 * written to Constants and the cache, a Login MessageEvent is posted on the default EventBus, and
 * the screen finishes.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.Entity.LoginEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.TimeCountUtil;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   BundingLoginActivity
 *   第三方登录绑定的界面
 *   */
public class BundingLoginActivity extends AppCompatActivity {

    /**
     * Tag for the Log.i calls that print request URLs; the error callbacks log under the literal
     * "TAG" instead.
     */
    private final String TAG = "URL";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;  //新帐号
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    /**
     * True sends the submit button to sendOldAccount and makes judge return early; the screen
     * starts on that path, and only the two tab clicks change it.
     */
    private boolean bindOldAccount = true;
    /**
     * Come from Intent extras and may be null. userProfileId goes with both bind requests, and the
     * old-account success path caches userName and userIcon as the display name and picture.
     */
    private String userProfileId, userIcon, userName;
    /**
     * Provider key compared in displayThree against "Wechat", "QQ" and "SinaWeibo".
     */
    private String name;
    /**
     * Registration switches filled by getNetInformation; they stay null until that request
     * succeeds, and judge treats null as "not arrived yet". judge compares nameRegister,
     * emailRegister, phoneRegister and phoneProving with "ON" or "OFF".
     */
    private String nameRegister, emailRegister, phoneRegister, phoneProving, mobileRecovery, emailRecovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        // Must follow setContentView, because the binding looks up views in the layout that call
        // inflated; it also attaches the onViewClicked listeners.
        ButterKnife.bind(this);
        //获取第三方登录传递过来的参数：第三方唯一id、登录方式、头像、昵称
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key; displayThree skips null or empty values,
        // but the requests pass userProfileId on unchanged.
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        // getNetInformation is asynchronous, so the switches arrive after onCreate returns and the
        // rows are laid out from its callback through judge.
        displayThree();
        // 刚进来之前默认是绑定已有账户
        getNetInformation();
    }

    /**
     *    显示第三方账号的头像、昵称和登录方式
     *    */
    private void displayThree() {
        // The icon extra is a path joined onto the service's base address; the log and the Glide
        // load build the same string.
        Log.e("TAG", "userIcon=" + "https://app.example" + userIcon);
        if (!TextUtils.isEmpty(userIcon)) {
            // Glide loads the image asynchronously into the circular view; with no icon path the
            // view keeps its layout image.
            Glide.with(this).load("https://app.example" + userIcon).into(ivBunding);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        // Only the three known keys set a label; any other value leaves tv_login_name as the
        // layout defines it. The keys differ, so at most one of the separate checks matches.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("Wechat")) {
                tvLoginName.setText("微信登录");
            }
            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }

    /**
     *   接口：返回键，绑定已有账户，绑定新账户【注册】，发送验证码，点击注册并绑定
     *   tv_old_account,tv_new_account,iv_back
     *   */
    @OnClick({R.id.iv_back, R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        // All five clickable views route here through the binding; the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //绑定已有账户
            case R.id.tv_old_account:
                // The existing-account tab swaps highlight styles and hides the account, mobile,
                // email and code rows in favour of rl_mobile_email, whatever the server switches
                // say.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlAccount.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                // Makes the submit button call sendOldAccount and makes any later judge call,
                // including the switch callback, return without changing the rows.
                bindOldAccount = true;
                break;
            //绑定新账户/注册
            case R.id.tv_new_account:
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_66));
                // Only rl_mobile_email is hidden here; the other rows are left to judge. If the
                // switches have not arrived yet, judge does nothing now and getNetInformation's
                // callback lays them out later, since the flag is false by then.
                rlMobileEmail.setVisibility(View.GONE);
                // Must be cleared before judge runs, because judge returns early while the flag is
                // true.
                bindOldAccount = false;
                judge();
                break;
            case R.id.bt_bunding:
                //这里是发送验证码
                sendValidation();
                break;
            case R.id.bt_bd_registered:
                // The flag set by the last tab click picks the endpoint; with no tab click it is
                // the existing-account bind.
                if (bindOldAccount) {
                    //绑定已有账户
                    sendOldAccount();
                } else {
                    //绑定新账户
                    senNewAccount();
                }
                break;
        }
    }


    //绑定新账户/注册
    // userName=&email=&mobile=&mobileCode=&password=&userProfileId=
    private void senNewAccount() {
        // Each field is trimmed but not checked; rows that judge hid still contribute their text,
        // usually an empty string.
        String newAccount = etNewAccount.getText().toString().trim();    //帐号
        String email = etNewEmail.getText().toString().trim();           //邮箱
        String mobile = etNewMobile.getText().toString().trim();         //手机号
        String password = etOldPwd.getText().toString().trim();          //密码
        String mobileCode = etBunding.getText().toString().trim();       //验证码
        // This string is only logged; the request sends the values below as POST form parameters.
        String url = "https://app.example/webapp/user/bundingNew?" + "userName=" + newAccount + "&email=" + email + "&mobile=" + mobile + "&mobileCode=" + mobileCode + "&password=" +
                "&userProfileId=" + userProfileId;
        Log.i(TAG, "BundingLoginActivity=" + "表示绑定新用户（相当于注册）=" + "sendOldAccount: " + url);
        // Posts the token pair from Constants with the registration fields and the provider id.
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/user/bundingNew?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", newAccount)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", mobileCode)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only writes a log line; the screen stays open and
                        // submit can be pressed again.
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply must be JSON with a boolean "success" and a string
                            // "message"; a missing key or a non-JSON body throws JSONException,
                            // which is printed and leaves the screen as it is.
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                // For a new account the user data sits under entity.user, whereas
                                // sendOldAccount reads id and name straight from entity.
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean.UserBean bean = loginEntity.getEntity().getUser();
                                // Publishes the signed-in user through static Constants fields and
                                // marks the app as logged in.
                                Constants.ID = bean.getUserId();
                                Constants.NAME = bean.getDisplayName();
                                Constants.LONGIN_BOOLEAN = true;   //登录的

                                // Cache entries use fixed key strings ending in ID, NAME and
                                // NAMEIMG; code that reads them back must use exactly the same
                                // text.
                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(bean.getUserId()));
                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME", bean.getDisplayName());
                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG", bean.getPicImg());
                                // Subscribers on the default bus get the "Login" event before this
                                // activity finishes.
                                EventBus.getDefault().post(new MessageEvent("http://ke.qtummatrix.com/webapp/login?", "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //绑定已有账户 有账户的直接绑定
    // account=&password=&userProfileId=
    private void sendOldAccount() {
        // Both forms share the etOldPwd field, so the password typed here is also what
        // senNewAccount would send.
        String account = etOldAccount.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();
        // Only logged; the request below sends the values as form parameters.
        String url = "https://app.example/webapp/user/bundingOld?" + "account=" + account + "&password=" + "&userProfileId=" + userProfileId;
        Log.i(TAG, "BundingLoginActivity=" + "绑定已有账户=" + "sendOldAccount: " + url);
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/user/bundingOld?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                // The existing-account reply carries id and display name directly
                                // on entity.
                                LoginEntity.EntityBean bean = loginEntity.getEntity();
                                Constants.ID = bean.getUserId();
                                Constants.NAME = bean.getDisplayName();
                                Constants.LONGIN_BOOLEAN = true;   //登录的

                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(bean.getUserId()));
                                // Here the cached name and picture are the provider nickname and
                                // icon path from the Intent, not values from the server reply.
                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME", userName);
                                SPCacheUtils.putString(BundingLoginActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG", userIcon);
                                EventBus.getDefault().post(new MessageEvent("http://ke.qtummatrix.com/webapp/login?", "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //发送验证码
    //mobile  参数
    private void sendValidation() {
        // The log and the request each read the mobile field separately.
        Log.i(TAG, "BundingLoginActivity=" + "获取验证码=" + "sendValidation: " + "https://app.example/webapp/sendPhoneRegister?" + "mobile=" + etNewMobile.getText().toString().trim());
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/sendPhoneRegister?")
                .addParams("mobile", etNewMobile.getText().toString().trim())
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                // getString throws if "entity" is absent, so a success reply
                                // without it skips the timer and toast below.
                                json.getString("entity");
                                // A new TimeCountUtil gets this activity, 60000, 1000 and the send
                                // button, and is started on every successful send.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(BundingLoginActivity.this, 60000, 1000, btBunding);
                                timeCountUtil.start();
                                Utils.setToast(BundingLoginActivity.this, message);
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //获取注册开关
    private void getNetInformation() {
        // Only logged; the request below sends type as a form parameter.
        String url = "https://app.example/webapp/websiteProfile/info?" + "type=" + "registerController";
        Log.i(TAG, "BundingLoginActivity=" + "获取工作开关=" + "getNetInformation: " + url);
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                // The six keys are read in order, so a reply missing one throws
                                // partway: earlier fields are set, later ones stay null, and judge
                                // is not called.
                                JSONObject jsonObject = json.getJSONObject("entity");
                                nameRegister = jsonObject.getString("nameRegister");
                                emailRegister = jsonObject.getString("emailRegister");
                                phoneRegister = jsonObject.getString("phoneRegister");
                                phoneProving = jsonObject.getString("phoneProving");
                                mobileRecovery = jsonObject.getString("mobileRecovery");
                                emailRecovery = jsonObject.getString("emailRecovery");
                                // Called here so the new-account rows appear if the user switched
                                // tabs before the reply arrived.
                                judge();
                            } else {
                                // A failed lookup shows its message and leaves every switch null,
                                // so judge keeps returning early and the new-account rows stay as
                                // they are.
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //判断UI的显示.手机、邮箱、验证码
    private void judge() {
        //注册开关还没有取到，或在绑定已有账户页
        if (bindOldAccount || nameRegister == null || phoneRegister == null || phoneProving == null || emailRegister == null) {
            // Returns early on the existing-account tab or until the switches are loaded, so the
            // rows are laid out only when both hold.
            return;
        }
        //名字判断
        if (nameRegister.equals("ON")) {
            // The name row shows only on "ON"; any other value hides it. Example: name "OFF",
            // phone "ON", proving "OFF", email "ON" gives name hidden, mobile shown, code hidden,
            // email shown.
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }

        //手机判断
        if (phoneRegister.equals("OFF")) {
            // The mobile and email rows use the opposite test: only "OFF" hides them, and any
            // other value shows them.
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);
            // The code row is set only when the mobile row is shown; with phone registration "OFF"
            // it keeps its current visibility, for example GONE after the existing-account tab hid
            // it.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }
        //邮箱判断
        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }

    }

}
