/*
 * Registers a new account and, on success, logs the user straight in. getNetInformation reads the
 * registerController switches and shows or hides the account, phone, code and email rows to match.
 * registered posts all five fields no matter which rows are visible. sendValidation requests a
 * phone code for the typed number and starts TimeCountUtil on btValidation. After a successful
 * registration, the returned user is written into the static Constants fields and into
 * SPCacheUtils. A MessageEvent is then posted on the default EventBus and the screen finishes.
 */
package norrevex.norrevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RegisteredActivity
 * 注册：按注册开关显示账号、手机、验证码、邮箱
 */
public class RegisteredActivity extends AppCompatActivity {

    EditText etUserZh;       //账号
    EditText etUserSj;       //手机号
    EditText etUserYx;       //邮箱
    EditText etPwd;          //密码
    EditText etValidation;   //验证码
    Button btValidation;
    Button btRegistered;
    /**
     * The four row containers below are the ones getNetInformation shows or hides.
     */
    LinearLayout ll_number;
    LinearLayout ll_email;
    LinearLayout ll_validation;
    LinearLayout ll_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requested once on creation; until the reply arrives, every row keeps its layout
        // visibility.
        getNetInformation();
    }

    /**
     * Dispatches by button id; any other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_validation:
                sendValidation();
                break;
            case R.id.bt_registered:
                registered();
                break;
        }
    }

    //注册 userName=&email=&mobile=&mobileCode=&password=
    private void registered() {
        // All five values are sent in one request, so fields in hidden rows are still included,
        // usually as empty strings.
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/register?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", etUserZh.getText().toString().trim())
                .addParams("email", etUserYx.getText().toString().trim())
                .addParams("mobile", etUserSj.getText().toString().trim())
                .addParams("mobileCode", etValidation.getText().toString().trim())
                .addParams("password", etPwd.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "注册联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // success and message are read first; if either is missing, the
                            // JSONException skips both the toast and the login steps.
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            Utils.setToast(RegisteredActivity.this, message);
                            if (success) {
                                //注册成功直接登录
                                LoginEntity.EntityBean bean = new Gson().fromJson(response, LoginEntity.class).getEntity();
                                // These static fields hold the in-memory session, e.g.
                                // Constants.ID is sent as userId by the password and feedback
                                // screens.
                                Constants.ID = bean.getUserId();
                                Constants.NAME = bean.getDisplayName();
                                Constants.LONGIN_BOOLEAN = true;
                                // The same three values are saved under fixed string keys;
                                // anything reading them back must use these exact keys.
                                SPCacheUtils.putString(RegisteredActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=ID", String.valueOf(bean.getUserId()));
                                SPCacheUtils.putString(RegisteredActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME", bean.getDisplayName());
                                SPCacheUtils.putString(RegisteredActivity.this,
                                        "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG", bean.getPicImg());
                                // Posted only after the static fields and cache are set, so
                                // subscribers to the default EventBus see the new user.
                                EventBus.getDefault().post(new MessageEvent("http://ke.qtummatrix.com/webapp/login?", "Login"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //发送验证码
    private void sendValidation() {
        OkHttpUtils
                .post()
                .url("https://app.example/webapp/sendPhoneRegister?")
                .addParams("mobile", etUserSj.getText().toString().trim())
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
                            if (json.getBoolean("success")) {
                                // Same 60000 ms / 1000 ms countdown as the password-reset screen,
                                // started only on success; the message is toasted either way.
                                new TimeCountUtil(RegisteredActivity.this, 60000, 1000, btValidation).start();
                            }
                            Utils.setToast(RegisteredActivity.this, json.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取注册开关
    private void getNetInformation() {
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
                            if (json.getBoolean("success")) {
                                JSONObject entity = json.getJSONObject("entity");
                                // phone is kept so the code row can depend on it. The code row
                                // shows only when both phoneRegister and phoneProving are ON, e.g.
                                // phone ON with proving OFF shows the phone row without the code
                                // row.
                                boolean phone = entity.getString("phoneRegister").equals("ON");
                                // Each row needs the exact string ON; any other value sets GONE,
                                // so the row takes no space.
                                ll_account.setVisibility(entity.getString("nameRegister").equals("ON") ? View.VISIBLE : View.GONE);
                                ll_number.setVisibility(phone ? View.VISIBLE : View.GONE);
                                ll_validation.setVisibility(phone && entity.getString("phoneProving").equals("ON") ? View.VISIBLE : View.GONE);
                                ll_email.setVisibility(entity.getString("emailRegister").equals("ON") ? View.VISIBLE : View.GONE);
                            } else {
                                // When the switch reply reports failure, the rows stay as the
                                // layout defines them.
                                Utils.setToast(RegisteredActivity.this, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
