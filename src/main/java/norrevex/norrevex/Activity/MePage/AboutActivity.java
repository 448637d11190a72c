/*
 * Shows an About screen made of the app logo, the label from the app's ApplicationInfo, the
 * version name from Utils.getVersionName, and a company text fetched from the server. onCreate
 * fills the local parts synchronously and then calls getNetAbout. getNetAbout posts
 * type=appAboutUs with the shared token and tokenTime from Constants, and on reply writes
 * entity.company into tv_about_content. A network error is only logged and bad JSON only printed,
 * so in those cases the content view keeps its layout text.
 */
package norrevex.norrevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AboutActivity
 * 关于我们：应用名称、版本号和网站的介绍
 */
public class AboutActivity extends AppCompatActivity {

    private TextView tvAboutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.iv_about_logo)).setImageResource(R.mipmap.inxedu);
        ((TextView) findViewById(R.id.tv_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本号：" + Utils.getVersionName(this));
        // Kept as a field because the asynchronous reply fills it later.
        tvAboutContent = (TextView) findViewById(R.id.tv_about_content);
        getNetAbout();
    }

    //网站的关于我们 type=appAboutUs
    private void getNetAbout() {
        OkHttpUtils.post()
                .url("https://ke.example/webapp/websiteProfile/info?")
                .addParams("type", "appAboutUs")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "关于我们联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // getJSONObject and getString throw JSONException when entity or
                            // company is missing, so such a reply leaves the text unchanged.
                            tvAboutContent.setText(json.getJSONObject("entity").getString("company"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
