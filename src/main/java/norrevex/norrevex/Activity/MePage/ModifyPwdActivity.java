/*
 * Changes the signed-in user's password. onClick checks the three fields locally and only then
 * calls modifyPwd. modifyPwd posts userId from Constants.ID, the old and new passwords, and the
 * shared token and tokenTime. The server's message is toasted, and the screen closes on success.
 */
package norrevex.norrevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ModifyPwdActivity
 * 修改密码：原密码、新密码、确认密码
 */
public class ModifyPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etModifyOld, etModifyNew, etModifyAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        etModifyOld = (EditText) findViewById(R.id.et_modify_old);
        etModifyNew = (EditText) findViewById(R.id.et_modify_new);
        etModifyAgain = (EditText) findViewById(R.id.et_modify_again);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_modify_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and submit share this listener, so back is handled first and returns before any
        // field is read.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Values are trimmed, so surrounding spaces neither count toward the length nor reach the
        // server.
        String oldPwd = etModifyOld.getText().toString().trim();
        String newPwd = etModifyNew.getText().toString().trim();
        // Checks run in order and stop at the first failure, and only the new password has the
        // 6-character minimum. E.g. new=12345 stops at length; new=123456 with again=123457 stops
        // at the mismatch.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            Utils.setToast(this, "密码不能为空");
        } else if (newPwd.length() < 6) {
            Utils.setToast(this, "密码不能少于六位");
        } else if (!newPwd.equals(etModifyAgain.getText().toString().trim())) {
            Utils.setToast(this, "两次输入的密码不一致");
        } else {
            modifyPwd(oldPwd, newPwd);
        }
    }

    //修改密码 userId=&oldPwd=&newPwd=
    private void modifyPwd(String oldPwd, String newPwd) {
        OkHttpUtils.post()
                .url("https://api.host.example/webapp/user/updatePwd?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("oldPwd", oldPwd)
                .addParams("newPwd", newPwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A connection failure is only logged; the user sees no toast.
                        Log.e("TAG", "修改密码联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            Utils.setToast(ModifyPwdActivity.this, json.getString("message"));
                            // Closes only on success; on failure the inputs stay for another try.
                            if (json.getBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
