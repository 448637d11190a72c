/*
 * Collects feedback text and optional contact details, then posts them with the current user's id
 * and the shared token and tokenTime. onClick handles back first and rejects empty content with a
 * toast. Otherwise it sends the request directly from the click handler. The reply's message is
 * toasted, and the screen finishes on success.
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
 * OpinionActivity
 * 意见反馈：反馈内容和联系方式
 */
public class OpinionActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etOpinionContent, etOpinionContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        etOpinionContent = (EditText) findViewById(R.id.et_opinion_content);
        etOpinionContact = (EditText) findViewById(R.id.et_opinion_contact);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_opinion_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and submit share this listener; returning here keeps back from sending anything.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String content = etOpinionContent.getText().toString().trim();
        // The content is trimmed before the check, so whitespace-only feedback counts as empty.
        // Contact is not checked and may go out as an empty string.
        if (TextUtils.isEmpty(content)) {
            Utils.setToast(this, "反馈内容不能为空");
            return;
        }
        //提交反馈 userId=&content=&contact=
        OkHttpUtils.post()
                .url("https://api.example/webapp/feedback?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("content", content)
                .addParams("contact", etOpinionContact.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logged, so a failed connection gives the user no toast and leaves
                        // the screen open.
                        Log.e("TAG", "意见反馈联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            Utils.setToast(OpinionActivity.this, json.getString("message"));
                            // On failure the screen stays open, so the typed feedback is kept.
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
