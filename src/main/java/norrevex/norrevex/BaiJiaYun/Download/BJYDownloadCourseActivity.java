/*
 * Lets the user pick course chapters and queue them for video download. onCreate reads the course
 * id from the intent and requests the downloadable chapter list. On success, parseData builds an
 * expandable adapter that tracks checked items and keeps the select-all box and counter in sync.
 * The download button sends the checked items to the video download manager after a network check,
 * records each one locally, and closes the screen.
 */
package norrevex.norrevex.BaiJiaYun.Download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import norrevex.norrevex.Adapter.DownloadExpandableAdapter;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BJYDownloadCourseActivity
 * 选择课程的章节加入百家云下载
 */
public class BJYDownloadCourseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three view fields are set in onCreate before any listener can fire.
     */
    private ExpandableListView elvDownload;
    private CheckBox cbDownloadAll;
    private TextView tvDownloadNum;
    //清晰度，下载时传它的序号
    private static final List<String> DEFINITIONS = Arrays.asList("low", "high", "superHD", "720p", "1080p");
    private DownloadExpandableAdapter adapter;
    /**
     * The same chapter list the adapter shows. It is passed back to the adapter when select-all is
     * toggled.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjy_download_course);
        elvDownload = (ExpandableListView) findViewById(R.id.elv_download);
        cbDownloadAll = (CheckBox) findViewById(R.id.cb_download_all);
        tvDownloadNum = (TextView) findViewById(R.id.tv_download_num);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_download).setOnClickListener(this);
        cbDownloadAll.setOnClickListener(this);
        // The course id comes from the "course_download" extra. If the extra is missing, null is
        // posted as the courseId.
        getNetData(getIntent().getStringExtra("course_download"));
    }

    //获取课程可下载的章节
    private void getNetData(String courseId) {
        OkHttpUtils.post()
                .url("https://ke.example/webapp/front/kpoint?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "下载目录联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The success flag is checked before Gson parsing. On failure, the
                            // server's message is shown instead.
                            if (json.getBoolean("success")) {
                                parseData(new Gson().fromJson(response, CoursePlayEntity.class).getEntity().getParentKpointDownList());
                            } else {
                                Utils.setToast(BJYDownloadCourseActivity.this, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> list) {
        parentKpointDownList = list;
        // Each successful response replaces the adapter, so the selection starts over.
        adapter = new DownloadExpandableAdapter(this, list);
        adapter.setOnGoodsCheckedChangeListener(new DownloadExpandableAdapter.OnGoodsCheckedChangeListener() {
            @Override
            public void onGoodsCheckedChange(int totalCount) {
                // For example, three checked chapters show "已选3个".
                tvDownloadNum.setText("已选" + totalCount + "个");
            }
        });
        adapter.setOnAllCheckedBoxNeedChangeListener(new DownloadExpandableAdapter.OnAllCheckedBoxNeedChangeListener() {
            @Override
            public void onCheckedBoxNeedChange(boolean isAllChecked) {
                // The adapter decides when the select-all box should change, for instance when the
                // user checks or unchecks the last item by hand.
                cbDownloadAll.setChecked(isAllChecked);
            }
        });
        adapter.setAllDownloadData(new DownloadExpandableAdapter.AllDownloadData() {
            @Override
            public void onAllDownloadData(List<Map<String, String>> downLodList, boolean isSelected) {
            }
        });
        elvDownload.setAdapter(adapter);
        // Every group is expanded so all chapters are visible without tapping the group headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elvDownload.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_download_all:
                // Before the chapter list arrives, adapter is null and toggling select-all changes
                // nothing in the list.
                if (adapter != null) {
                    adapter.setupAllChecked(cbDownloadAll.isChecked());
                    // After the adapter's own check state is set, each group is passed with the
                    // full chapter list to the adapter's per-group select step.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        adapter.downloadSelectIsChecked(i, parentKpointDownList);
                    }
                }
                break;
            case R.id.bt_download:
                download();
                break;
        }
    }

    //选中的章节加入下载，vid和token留给下载中的界面重新下载
    private void download() {
        // Whatever is checked in the adapter. A null adapter counts the same as an empty
        // selection.
        List<Map<String, String>> downLodList = adapter == null ? null : adapter.getDownloadManager();
        if (downLodList == null || downLodList.size() == 0) {
            Utils.setToast(this, "请选择要下载的视频");
            return;
        }
        //和下载中的"全部开始"一样：设置了仅wifi时要求wifi
        boolean wifi = SPCacheUtils.getBoolean(this, "wifi");
        int netWorkState = NetUtil.getNetWorkState(this);
        // With the wifi-only preference on, only state 1 is accepted.
        if (wifi && netWorkState != 1) {
            Utils.setToast(this, "请在wifi下下载");
            return;
        }
        // Without that preference, states 0 and 1 are both accepted. Any other state stops the
        // download.
        if (!wifi && netWorkState != 1 && netWorkState != 0) {
            Utils.setToast(this, "请链接网络");
            return;
        }
        VideoDownloadManager manager = VideoDownloadService.getDownloadManager(this);
        for (Map<String, String> map : downLodList) {
            String vid = map.get("vid");
            // The vid is recorded and its token stored under the vid before the task is queued, so
            // both exist even if getting the video info fails later.
            Model.getInstace().getDbManager().addDownload(vid);
            SPCacheUtils.putString(this, vid, map.get("token"));
            // The task title joins name and length with a comma. The definition becomes its index
            // in DEFINITIONS: "720p" gives 3, and an unknown value gives -1, which Math.max turns
            // into 0.
            manager.addDownloadVideoTask(map.get("name") + "," + map.get("length"), Integer.parseInt(vid), map.get("token"),
                    Math.max(0, DEFINITIONS.indexOf(map.get("definition"))), 1, new VideoDownloadManager.OnVideoInfoGetListener() {
                        @Override
                        public void onVideoInfoGetSuccess() {
                        }

                        @Override
                        public void onVideoInfoGetFailed(VideoNetExceptionBean error) {
                            // This can fire after the screen has already finished, since the
                            // activity closes right after queuing.
                            Utils.setToast(BJYDownloadCourseActivity.this, error.msg);
                        }
                    });
        }
        Utils.setToast(this, "已加入下载列表");
        // The screen closes as soon as the tasks are queued. Their progress isn't tracked here.
        finish();
    }
}
