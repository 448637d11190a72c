/*
 * Resets a forgotten password through either a phone number or an email address, both typed into
 * one field. On start, getNetInformation fetches the registerController profile and sets the
 * mobileRecovery and emailRecovery switches that gate the code and submit buttons. Until that
 * reply arrives, phone recovery is allowed and email is not. onClick picks phone or email by
 * whether the field contains @, then blocks with a toast, calls sendValidation for a code, or
 * calls submit with the code and new password. Both requests post the shared token and tokenTime
 * and toast the server's message.
 */
package norrevex.norrevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.TimeCountUtil;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ForgetPwdActivity
 * 找回密码：手机号或邮箱收验证码，设置新密码（找回开关 mobileRecovery / emailRecovery）
 */
public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etForgetMobile, etForgetCode, etForgetPwd;
    private Button btForgetCode;
    /**
     * Defaults used before the switch reply arrives, or for good if it fails: phone on, email off.
     */
    private boolean mobileRecovery = true, emailRecovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        etForgetMobile = (EditText) findViewById(R.id.et_forget_mobile);
        etForgetCode = (EditText) findViewById(R.id.et_forget_code);
        etForgetPwd = (EditText) findViewById(R.id.et_forget_pwd);
        btForgetCode = (Button) findViewById(R.id.bt_forget_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        btForgetCode.setOnClickListener(this);
        findViewById(R.id.bt_forget_submit).setOnClickListener(this);
        getNetInformation();
    }

    @Override
    public void onClick(View v) {
        // Any input containing @ counts as email, e.g. a@b gives true. It is recomputed on each
        // click, so editing the field between taps switches the channel.
        boolean email = etForgetMobile.getText().toString().contains("@");   //填的是邮箱
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (email ? !emailRecovery : !mobileRecovery) {
            Utils.setToast(this, email ? "暂未开放邮箱找回密码" : "暂未开放手机找回密码");
        } else if (v.getId() == R.id.bt_forget_code) {
            sendValidation(email);
        } else {
            submit(email);
        }
    }

    //发送验证码 mobile= 或 email=
    private void sendValidation(boolean email) {
        OkHttpUtils.post()
                .url(email ? "https://app.example/webapp/sendEmailCode?" : "https://app.example/webapp/sendPhoneRegister?")
                .addParams(email ? "email" : "mobile", etForgetMobile.getText().toString().trim())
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
                                // Only on success is the code button handed to TimeCountUtil, with
                                // 60000 ms total and 1000 ms steps, i.e. 60 steps.
                                new TimeCountUtil(ForgetPwdActivity.this, 60000, 1000, btForgetCode).start();
                            }
                            // The server's message is toasted whether or not sending succeeded.
                            Utils.setToast(ForgetPwdActivity.this, json.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //设置新密码 mobile=(或 email=)&mobileCode=&newPwd=
    private void submit(boolean email) {
        OkHttpUtils.post()
                .url("https://app.example/webapp/user/forgetPwd?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams(email ? "email" : "mobile", etForgetMobile.getText().toString().trim())
                .addParams("mobileCode", etForgetCode.getText().toString().trim())
                .addParams("newPwd", etForgetPwd.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "找回密码联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            Utils.setToast(ForgetPwdActivity.this, json.getString("message"));
                            // The screen closes only on success; otherwise the toast above is the
                            // only feedback.
                            if (json.getBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取找回密码开关
    private void getNetInformation() {
        OkHttpUtils.post()
                .url("https://app.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed switch request is only logged, so the defaults above stay in
                        // force.
                        Log.e("TAG", "获取找回密码开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("success")) {
                                // A switch is on only for the exact string ON; any other value,
                                // e.g. OFF, turns it off.
                                mobileRecovery = json.getJSONObject("entity").getString("mobileRecovery").equals("ON");
                                emailRecovery = json.getJSONObject("entity").getString("emailRecovery").equals("ON");
                                // The hint names both channels when both are on, email alone when
                                // only email is on, and phone in every other case, including both
                                // off.
                                etForgetMobile.setHint(mobileRecovery && emailRecovery ? "手机号/邮箱" : emailRecovery ? "邮箱" : "手机号");
                            } else {
                                Utils.setToast(ForgetPwdActivity.this, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
