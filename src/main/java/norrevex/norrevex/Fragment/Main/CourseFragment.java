/*
 * Shows a paged, filterable course list. Each change of subject, sale type, free flag, sort order
 * or page rebuilds a query URL in materialRefresh and posts it, and the reply is parsed into
 * course, subject, teacher and sale-type lists. The shared state field decides how the reply is
 * shown: a new adapter, the rows replaced, or the next page appended. pageyeshu and totalPageSize
 * bound load-more. The filter menu is built once, from the first successful reply, and its
 * callback feeds back into the same refresh path. Filters also arrive through public methods and
 * EventBus messages.
 */
package norrevex.norrevex.Fragment.Main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Activity.SearchActivity;
import norrevex.norrevex.Adapter.CourseBaseAdapter;
import norrevex.norrevex.Adapter.ScreenMenuBaseAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.CourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.ListPopuScreenMenuView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.tv_nullList)
    TextView tv_nullList;
    Unbinder unbinder;
    /**
     * Filled from each successful reply; only the first set reaches the menu adapter.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private boolean isBooleanScreen = false;
    private CourseBaseAdapter courseBaseAdapter;
    /**
     * Passed unchanged to the menu adapter; nothing here changes it.
     */
    private int courseOneScreen = 1;
    private ScreenMenuBaseAdapter screenMenuBaseAdapter;
    private ProgressDialog progressDialog;
    /**
     * Page count from the last reply; load-more stops once pageyeshu reaches it.
     */
    private int totalPageSize;
    /**
     * 1-based page sent as currentPage; a refresh resets it to 1 and a failed load-more steps it
     * back.
     */
    private int pageyeshu = 1;
    /**
     * The three values only need to differ, because they select branches in showData and onError.
     */
    private final int STATE_NORMAL = 11;
    private final int STATE_REFRESH = 22;
    private final int STATE_MORE = 33;
    /**
     * Never set back after a request, so a later request that leaves it alone is shown the same
     * way as the one before.
     */
    private int state = STATE_NORMAL;
    private String urlRefresh;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private String STR_COURSE = "0";
    private String SORT = "综合排序";
    private String type = "";
    private String sellType = "";
    private String typeFree = "false";
    private String courseName = "";
    private int memberTypeId;
    private boolean isLiveing;
    private boolean queryNotStarted;
    private String isBargainIng = "";
    private int teacherId = 0;


    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    private List<List<String>> sellTypeList;
    private boolean queryAudition;

    public CourseFragment() {
    }

    /**
     * Sends a request at once with the given subject; a reply that comes back before the view is
     * bound is dropped by the refreshView checks.
     */
    @SuppressLint("ValidFragment")
    public CourseFragment(String str) {
        STR_COURSE = str;
        typeFree = "false";
        sellType = "";
        type = "BYGONE";
        materialRefresh();
    }

    /**
     * Index 0 selects free items, and 1 and 2 select the FOLLOW and NEW orders, all with sale type
     * COURSE; any other index keeps the filters but still refreshes.
     */
    public void getMore(int index, String str) {
        if (index == 0) {
            STR_COURSE = "0";
            typeFree = "true";
            sellType = "COURSE";
            type = "BYGONE";
        } else if (index == 1) {
            STR_COURSE = "0";
            typeFree = "false";
            type = "FOLLOW";
            sellType = "COURSE";
        } else if (index == 2) {
            STR_COURSE = "0";
            typeFree = "false";
            type = "NEW";
            sellType = "COURSE";
        }
        // Before any adapter exists, state stays as it was, which at first is STATE_NORMAL, so
        // showData builds the adapter instead of replacing its rows.
        if (courseBaseAdapter != null) {
            state = STATE_REFRESH;
        }
        materialRefresh();
    }

    private int sellTypeOne = -1;

    /**
     * Maps COURSE, LIVE and PACKAGE to menu positions 0, 1 and 2, and any other value to -1; the
     * position marks an existing menu and is kept in sellTypeOne for a menu built later.
     */
    public void FilterType(String type) {
        sellType = type;
        int sellTypeIndex = -1;
        if (TextUtils.equals(type, "COURSE")) {
            sellTypeIndex = 0;
        } else if (TextUtils.equals(type, "LIVE")) {
            sellTypeIndex = 1;
        } else if (TextUtils.equals(type, "PACKAGE")) {
            sellTypeIndex = 2;
        }
        if (screenMenuBaseAdapter != null) {
            screenMenuBaseAdapter.ScreenMenuTagAdapter(sellTypeIndex);
        }
        sellTypeOne = sellTypeIndex;
        if (courseBaseAdapter != null) {
            state = STATE_REFRESH;
        }
        materialRefresh();
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.coursepage, null);
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程列表");

        // Created here and first shown by initData; each parsed reply or error dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        lvCourseRefresh.setEmptyView(tv_nullList);
        // EventBus throws if the same subscriber registers twice, so a recreated view checks
        // first; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * ASYNC runs this on a background thread. Each recognised type sets the free flag and order
     * and sends a request without touching state, so the reply is shown as the previous one was.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.type, "typeFree")) {
            typeFree = "true";
            type = "";
            materialRefresh();
        }
        if (TextUtils.equals(event.type, "FOLLOW")) {
            type = "FOLLOW";
            typeFree = "false";
            materialRefresh();
        }
        if (TextUtils.equals(event.type, "NEW")) {
            type = "NEW";
            typeFree = "false";
            materialRefresh();
        }
    }

    private void courseInitData(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程请求数据显示失败==" + e);
                        // unbind nulls refreshView, and it is also null before the view exists, so
                        // the callback stops here whenever the page isn't showing.
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                        // Example: a failed load-more of page 2 sets pageyeshu back to 1, so the
                        // next pull asks for page 2 again.
                        if (state == STATE_MORE) {
                            pageyeshu--;//这一页没有加载到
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
     * When success is false, the server message is shown as a toast. A body that isn't JSON, or
     * that lacks success or message, lands in the catch and marks the refresh failed.
     */
    private void parseData(String result) {
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject kcJsonObject = new JSONObject(result);
            boolean success = kcJsonObject.getBoolean("success");
            String message = kcJsonObject.getString("message");
            if (success) {
                // The same text is read twice: org.json for the status fields and Gson for the
                // full entity.
                CourseEntity courseEntity = parseJson(result);
                mobileSubjecs = courseEntity.getEntity().getParentSubjectList();
                memberTypeList = courseEntity.getEntity().getMemberTypeList();
                teacherList = courseEntity.getEntity().getTeacherList();
                totalPageSize = courseEntity.getEntity().getPage().getTotalPageSize();
                courseList = courseEntity.getEntity().getCourseList();
                sellTypeList = courseEntity.getEntity().getSellTypeList();
                showData(state);
                // Later replies update the fields, but the menu keeps the lists it was built with.
                if (!isBooleanScreen) {
                    screenMenu();
                    isBooleanScreen = true;
                }
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } catch (JSONException e) {
            e.printStackTrace();
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void screenMenu() {
        // An empty subject list leaves the menu unset, and because parseData still marks it built,
        // no later reply creates it.
        if (mobileSubjecs.size() > 0&& !isBooleanScreen) {
            screenMenuBaseAdapter = new ScreenMenuBaseAdapter(mobileSubjecs, mContext,
                    courseOneScreen, teacherList,sellTypeList,sellTypeOne);
            screenMenuBaseAdapter.setOnScreenLisenter(new ScreenMenuBaseAdapter.ScreenLisenter() {
                @Override
                public void screen(String str, String sellType, int strIndex, int tearchId, boolean queryAudition, boolean isLiveing, boolean queryNotStarted, String isBargrIng) {
                    Log.e("TAG","str===="+str+"=="+queryAudition+"="+isLiveing+"="+queryNotStarted+"=="+strIndex+"sss="+isBargrIng+"=stSellType="+sellType);
                    if (strIndex == 0) {
                        STR_COURSE = str;

                    }
                    if (strIndex == 1) {
                        CourseFragment.this.sellType = sellType;
                        CourseFragment.this.teacherId = tearchId;
                        CourseFragment.this.queryAudition = queryAudition;
                        CourseFragment.this.queryNotStarted = queryNotStarted;
                        CourseFragment.this.isLiveing = isLiveing;
                        typeFree = str;
                        isBargainIng = isBargrIng;

                    }
                    if (strIndex == 2) {
                        // Only the first label also clears the free flag; a label that matches
                        // none of the five leaves type as it was.
                        if (str.equals("综合排序")) {
                            type = "BYGONE";
                            typeFree = "false";
                        }
                        if (str.equals("最新课程")) {
                            type = "NEW";
                        }
                        if (str.equals("热门课程")) {
                            type = "FOLLOW";
                        }
                        if (str.equals("价格从低到高")) {
                            type = "ASCENDING";
                        }
                        if (str.equals("价格从高到低")) {
                            type = "DESCENDING";
                        }
                        SORT = type;
                    }
                    // Any menu choice restarts from page 1 and replaces the shown rows.
                    state = STATE_REFRESH;
                    materialRefresh();
                }
            });
            mMenuView.setAdapter(screenMenuBaseAdapter);
        }
    }

    private CourseEntity parseJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CourseEntity.class);
    }


    /**
     * Builds the whole query from the current fields, so callers must set the fields first and
     * call this last. pageSize is fixed at 10. With the default fields and a refresh, the URL
     * carries currentPage=1, subjectId=0 and isFree=false.
     */
    public void materialRefresh() {
        if (state == STATE_REFRESH) {
            pageyeshu = 1;
        }
        urlRefresh = "https://courses.example/webapp/cou/list" + "?isBargainIng=" + isBargainIng + "&currentPage=" +
                pageyeshu + "&pageSize=" + 10 + "&subjectId=" + STR_COURSE + "&sellType=" + sellType + "&isFree=" + typeFree
                + "&order=" + type + "&memberTypeId=" + memberTypeId + "&courseName="
                + courseName + "&queryAudition=" + queryAudition + "&isLiveing=" + isLiveing + "&queryNotStarted="
                + queryNotStarted + "&teacherId=" + teacherId + "&token=" + Constants.getToken()
                + "&tokenTime=" + Constants.getTime();
        Log.e("TAG", "我是第几次=" + typeFree);
        courseInitData(urlRefresh);
    }

    @Override
    public void initData() {
        super.initData();
        Utils.showProgressDialog(progressDialog);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                materialRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: with totalPageSize 3, two pulls request pages 2 and 3, and a third
                // reports NO_MORE without a request.
                if (pageyeshu < totalPageSize) {
                    pageyeshu++;
                    materialRefresh();
                } else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });

    }

    public void showData(int i) {
        switch (i) {
            case STATE_NORMAL:
                // An empty first reply sets no adapter, so the empty view set in initView shows.
                if (courseList != null && courseList.size() > 0) {
                    courseBaseAdapter = new CourseBaseAdapter(mContext, courseList);
                    lvCourseRefresh.setAdapter(courseBaseAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_REFRESH:
                pageyeshu = 1;
                // Covers a refresh while no adapter exists yet, as after an empty first reply.
                if (courseBaseAdapter == null) {
                    courseBaseAdapter = new CourseBaseAdapter(mContext, courseList);
                    lvCourseRefresh.setAdapter(courseBaseAdapter);
                } else {
                    // remove followed by addData swaps the old rows for this page.
                    courseBaseAdapter.remove();
                    courseBaseAdapter.addData(courseList);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_MORE:
                Log.e("TAG", "加载更多。。。。");
                // An empty page appends nothing but still ends the load-more as succeeded.
                if (courseList != null && courseList.size() > 0) {
                    courseBaseAdapter.addData(courseList);
                }
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views here is what makes pending network callbacks return early.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void addOnClick() {
        // The fragment itself is the row click listener.
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The extra names CourseFragment as the page that opened the search.
                intent.putExtra("Fragment", "CourseFragment");
                mContext.startActivity(intent);
            }
        });
    }

}
