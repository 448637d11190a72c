/*
 * Shows the signed-in user's courses or live sessions as a paged list with pull-to-refresh and
 * pull-up load-more. onCreate picks the sell type from the "mecourse" extra, requests page 1 and
 * then wires the refresh listener. Each pull sets the shared state and pageNumber fields before
 * calling getNetInItData, whose reply flows through parseData into showData. showData reads state
 * to decide whether to build a new adapter, replace its rows or append a page, and then tells the
 * PullToRefreshLayout that the pull finished.
 */
package norrevex.norrevex.Activity.MePage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Adapter.MeCourseAdapter;
import norrevex.norrevex.Base.BaseActivity;
import norrevex.norrevex.Entity.MeCourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCourseActivity extends BaseActivity {
    /**普通的状态*/
    private static final int STATE_NORMAL = 77;
    /**刷新的状态*/
    private static final int STATE_REFRESH = 88;
    /**更多的状态*/
    private static final int STATE_MORE = 99;
    /**
     * One-based page last requested; load-more increments it before sending, and a failed
     * load-more decrements it back so a retry asks for the same page.
     */
    private int pageNumber=1;
    /**
     * Kind of request in flight, read by onError and showData to choose refreshFinish or
     * loadmoreFinish and how to update the adapter.
     */
    private int state=STATE_NORMAL;

    /**
     * Either COURSE or LIVE once onCreate passes its check; sent to the server as sellType and
     * passed to the adapter.
     */
    private String sellType;

    private ProgressDialog progressDialog;

    /**
     * Rows of the most recent response only, not the whole list; showData copies them into the
     * adapter.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeen;
    /**
     * Paging info from the latest successful response; while it is null, load-more reports
     * NO_MORE.
     */
    private MeCourseEntity.EntityBean.PageBean pageTotal;

    private MeCourseAdapter meCourseAdapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_me_course)
    PullableListView lvMeCourse;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    Unbinder unbinder;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;

    private final String TAG="URL";

    private int mecourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_course);
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        Utils.showProgressDialog(progressDialog);

        // Extra 1 means courses and 2 means live sessions; any other value, including a missing
        // extra that defaults to 0, closes the screen with a toast and returns before any request
        // or listener is set up.
        mecourse = getIntent().getIntExtra("mecourse", 0);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (mecourse==1){
            tvTitle.setText("我的课程");
            sellType="COURSE";
        }else if (mecourse==2){
            tvTitle.setText("我的直播");
            sellType="LIVE";
        }else {
            finish();
            Utils.setToast(this,"请重新进入");
            return;
        }

       // The first load runs with state STATE_NORMAL and pageNumber 1, so a non-empty result
       // creates the adapter.
       getNetInItData(pageNumber);


        refreshListener();
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // While no adapter exists (the first load came back empty or failed), a refresh
                // must go through STATE_NORMAL, because the STATE_REFRESH branch calls methods on
                // the adapter.
                state = meCourseAdapter == null ? STATE_NORMAL : STATE_REFRESH;
                pageNumber = 1;
                getNetInItData(pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: with totalPageSize 3, pulls from page 1 request pages 2 and 3; at page
                // 3 the condition fails and the footer shows NO_MORE without a request.
                if (pageTotal != null && pageNumber < pageTotal.getTotalPageSize()){
                    pageNumber = pageNumber+1;
                    getNetInItData(pageNumber);
                }else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    /**
     * Posts one request for a page of ten rows with token, tokenTime, userId, currentPage,
     * pageSize and sellType; the callback runs parseData on success or ends the pull with FAIL on
     * error.
     */
    private void getNetInItData(int CurrentPage) {
        Log.i("TAG","MecourseActivity=获取课程=getNetInItData=https://courses.lessonhub.example/webapp/myCourse?userId="+Constants.ID+"&sellType="+sellType+"&currentPage="+CurrentPage+"&pageSize=10");
        OkHttpUtils.post().url("https://courses.lessonhub.example/webapp/myCourse?")
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage",String.valueOf(CurrentPage))
                .addParams("pageSize",String.valueOf(10))
                .addParams("sellType",sellType)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的课程联网失败=="+e);
                // Unbinding in onDestroy sets refreshView to null, so a reply that arrives after
                // the screen closed stops here instead of touching released views.
                if (refreshView == null) {
                    return;//页面已关闭
                }
                Utils.exitProgressDialog(progressDialog);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                if (state == STATE_MORE) {
                    pageNumber = pageNumber - 1;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (refreshView == null) {
                    return;//页面已关闭
                }
                parseData(response);
            }
        });
    }

    /**
     * Dismisses the progress dialog first, then maps the whole body with Gson only when success is
     * true; a false success shows the server's message as a toast, and a JSON error is only
     * printed.
     */
    private void parseData(String response) {
        Utils.exitProgressDialog(progressDialog);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success){
                Gson gson = new Gson();
                MeCourseEntity meCourseEntity = gson.fromJson(response, MeCourseEntity.class);
                courseListBeen = meCourseEntity.getEntity().getCourseList();
                pageTotal = meCourseEntity.getEntity().getPage();
                if (ivCourseMe!=null){
                    // The placeholder image is visible only when the server reports zero results
                    // in total, not merely an empty page.
                    if (pageTotal.getTotalResultSize()==0){
                        ivCourseMe.setVisibility(View.VISIBLE);
                    }else {
                        ivCourseMe.setVisibility(View.GONE);
                    }
                }
                showData(state);
            }else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
         e.printStackTrace();
        }


    }

    /**
     * STATE_NORMAL builds a fresh adapter from this page, STATE_REFRESH clears the adapter and
     * refills it with page 1, and STATE_MORE appends; each branch ends the matching pull with
     * SUCCEED even when the page is empty.
     */
    public void showData(int indexState){
        switch (indexState){
            case STATE_NORMAL:
                if (courseListBeen!=null&&courseListBeen.size()>0){
                    meCourseAdapter = new MeCourseAdapter(this,courseListBeen,sellType);
                    lvMeCourse.setAdapter(meCourseAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_REFRESH:
                pageNumber=1;
                if (courseListBeen!=null&&courseListBeen.size()>0){
                    meCourseAdapter.remove();
                    meCourseAdapter.addData(courseListBeen);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;

            case STATE_MORE:
                if (courseListBeen!=null&&courseListBeen.size()>0){
                    meCourseAdapter.addData(courseListBeen);
                }
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the null checks in the request callbacks rely on this.
        unbinder.unbind();
    }

}
