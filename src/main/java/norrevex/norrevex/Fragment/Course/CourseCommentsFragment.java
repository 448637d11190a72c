/*
 * Loads a course's comments page by page from the server and shows them in a pull-to-refresh list.
 * initData reads the course id and requests page 1; pull-down, pull-up and a "comments" event each
 * set the shared state and page counter, then call netOKhttp. Its callback passes the response to
 * parsetData and then to showData. The state field decides whether showData builds a new adapter,
 * replaces the adapter's rows or appends to them. After each update the list's height is set to
 * the summed height of its rows and dividers. The view is bound and subscribed to EventBus in
 * initView, and both are released in onDestroyView.
 */
package norrevex.norrevex.Fragment.Course;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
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

import norrevex.norrevex.Adapter.CourseCommetsAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.CourseCommentsEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情中评论的碎片
 */
public class CourseCommentsFragment extends BaseFragment {

    /**
     * Empty: the fragment registers no click handlers of its own.
     */
    @Override
    public void addOnClick() {

    }

    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    /**
     * Set in initView; onDestroyView calls unbind on it, which sets both bound views to null.
     */
    Unbinder unbinder;

    /**
     * Holds only the rows of the most recent response, not everything shown; showData copies them
     * into the adapter.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CourseCommentsEntity.EntityBean entity;
    /**
     * Stays null until a successful response; onLoadMore reads its total page count.
     */
    private CourseCommentsEntity.EntityBean.PageBean page;
    /**
     * Course id read from the "courseComments" argument and sent as the otherId query parameter.
     */
    private String courseComments;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_comment, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void initData() {
        super.initData();
        courseComments = getArguments().getString("courseComments");
        state = STATE_NORMAL_COMMENT;
        pageyeshu = 1;
        // Page size is fixed at 10, so with pageyeshu 1 the request asks for currentPage=1.
        urlRefresh = "https://courses.example/webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=" + 10 + "&currentPage=" + pageyeshu;
        netOKhttp(urlRefresh);
        commentsRefresh.setOnRefreshListener(new MyMaterialRefreshListener());

    }

    private String urlRefresh;
    /**
     * The state values are only compared with one another; showData and onError branch on the
     * current one.
     */
    private static final int STATE_NORMAL_COMMENT = 111;
    private static final int STATE_REFRESH_COMMENT = 222;
    private static final int STATE_MORE_COMMENT = 333;
    private int state = STATE_NORMAL_COMMENT;
    /**
     * One-based number of the page last requested; onLoadMore raises it before sending, and
     * onError lowers it again if that load fails.
     */
    private int pageyeshu = 1;


    private void netOKhttp(String urlRefresh) {
        // Token and time go as POST form parameters, while the paging values travel in the URL's
        // query string.
        OkHttpUtils.post().url(urlRefresh)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG","评论请求数据联网失败"+e);
                // The bound views are null after unbind, so a response arriving after the view is
                // destroyed is ignored.
                if (commentsRefresh == null) {
                    return;//页面已关闭
                }
                // For example, if loading page 2 fails, pageyeshu drops from 2 back to 1, so the
                // next pull-up asks for page 2 again.
                if (state == STATE_MORE_COMMENT) {
                    pageyeshu--;
                    commentsRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    // Failures of the first load and of a pull-down both end the pull-down
                    // indicator.
                    commentsRefresh.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (lvCourserComments == null) {
                    return;//页面已关闭
                }
                parsetData(response);
            }
        });
    }


    /**
     * Reads success and message with org.json first and only maps the body with Gson when success
     * is true. A missing key throws JSONException, which is only printed; no finish call is made
     * in that case.
     */
    private void parsetData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                //成功
                CourseCommentsEntity courseCommentsEntity = JsonData(response);
                entity = courseCommentsEntity.getEntity();
                commentList = courseCommentsEntity.getEntity().getCommentList();
                page = courseCommentsEntity.getEntity().getPage();
                // Passes the field state, so the request type current when the response arrives
                // decides how the rows are shown.
                showData(state);

            } else {
                //失败
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CourseCommetsAdapter commetsAdapter;
    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL_COMMENT:
                //正常的运行
                commetsAdapter = new CourseCommetsAdapter(mContext, commentList);
                lvCourserComments.setAdapter(commetsAdapter);
                commentsRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;

            case STATE_REFRESH_COMMENT:
                //下拉刷新
                //先移除之前的数据; 首次加载失败过时还没有适配器, 像首次加载那样建
                if (commetsAdapter == null) {
                    commetsAdapter = new CourseCommetsAdapter(mContext, commentList);
                    lvCourserComments.setAdapter(commetsAdapter);
                } else if (commentList != null && commentList.size() > 0) {
                    commetsAdapter.remove();
                    commetsAdapter.addData(commentList);
                }

                commentsRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_MORE_COMMENT:
                //上拉加载

                if (commentList != null && commentList.size() > 0) {
                    commetsAdapter.addData(commentList);
                }

                commentsRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);


                break;
        }
        // Runs after every branch so the height follows the new row count.
        setListViewHeight(lvCourserComments);

    }

    /**
     * Each row view is measured with a zero spec, which means unspecified, and the heights are
     * summed along with the dividers between rows. Example: 3 rows of 100 px with a 2 px divider
     * give 300 + 2 × 2 = 304 px.
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView makes the adapter build a fresh view for each row.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // ListView的最终高度必须是 子项的总高度+子项之间的分隔符总高度
        listView.setLayoutParams(params);
        listView.requestLayout();



    }

    private CourseCommentsEntity JsonData(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CourseCommentsEntity.class);
    }


    /**
     * ThreadMode.ASYNC runs this handler on a background thread despite the method's name.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 100, sticky = false)
    public void onEventMainThread(MessageEvent event) {


        String type = event.type;
        // Only events whose type is "comments" reload page 1, the same way a pull-down does.
        if (TextUtils.equals("comments", type)) {
            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;
            //异步刷新数据
            urlRefresh = "https://courses.example/webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=" + 10 + "&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);
        }
    }


    //下拉刷新与上拉加载
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新
            Log.i("TAG", "评论下拉刷新.............................");

            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;

            //异步刷新数据
            urlRefresh = "https://courses.example/webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=" + 10 + "&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //上拉加载
            Log.i("TAG", "评论下拉刷新.............................");

            // The state is set before the page check, so it stays at load-more even when no
            // request is sent.
            state = STATE_MORE_COMMENT;
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();//首次加载失败时没有分页, 按没有更多
            // Example: with totalPageSize 3, a pull-up at pageyeshu 2 requests page 3; at 3 it
            // reports no more.
            if (pageyeshu < totalPageSize) {
                pageyeshu++;
                urlRefresh = "https://courses.example/webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=" + 10 + "&currentPage=" + pageyeshu;
                netOKhttp(urlRefresh);
            } else {
                commentsRefresh.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which the network callbacks check before touching
        // the views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
