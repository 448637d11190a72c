/*
 * Builds a course discovery screen with two grids, recommended and hot courses, filled from one
 * POST request. initView inflates the layout, binds the views and sets up the header. initData
 * shows a progress dialog, sends the first request and makes pull-down refresh send the same
 * request again. Each reply is parsed into findEntity, which fills both grids through LoadingDtat
 * and is read again when a grid item is tapped. Every handled outcome ends the refresh state and
 * closes the dialog, as long as the view is still bound.
 */
package norrevex.norrevex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Activity.MePage.MeMessageActivity;
import norrevex.norrevex.Activity.SearchActivity;
import norrevex.norrevex.Adapter.HomeGoodAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.FindEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.NoScrollGridView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.gv_recommend)
    NoScrollGridView gvRecommend;
    @BindView(R.id.gv_hot)
    NoScrollGridView gvHot;
    @BindView(R.id.find_pull_sl)
    PullableScrollView findPullSl;
    @BindView(R.id.find_pull_rl)
    PullToRefreshLayout findPullRl;
    /**
     * Holds the binding made in initView; onDestroyView unbinds it, which sets the bound view
     * fields to null.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Created in initView, shown at the start of initData and closed by whichever request callback
     * branch runs.
     */
    private ProgressDialog progressDialog;
    /**
     * The last parsed reply, kept so that onItemClick can map a grid position back to a course id;
     * each parsed response replaces it, including unsuccessful ones.
     */
    private FindEntity findEntity;

    @Override
    public View initView() {
        // 所有的View相关代码写这里
        View view = View.inflate(mContext, R.layout.find_fragment, null);
        // Binding must come before DisplayView, which reads the bound header fields.
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        DisplayView();
        return view;
    }

    @Override
    public void addOnClick() {
        // The fragment listens to both grids itself, so onItemClick tells them apart by the parent
        // view id.
        gvRecommend.setOnItemClickListener(this);
        gvHot.setOnItemClickListener(this);
    }

    private void DisplayView() {
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("矩阵课堂");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null; a network reply that arrives later sees
        // findPullRl as null and returns early.
        unbinder.unbind();
    }


    @Override
    public void initData() {
        super.initData();
        // 所有实际加载数据代码群在这里
        Utils.showProgressDialog(progressDialog);
        getCourseMethod();

        findPullRl.setReleasePull(false);
        findPullRl.setOnRefreshListener(new PullToRefreshLayout
                .OnRefreshListener() {
            // Pull-down sends the same request again; its callbacks end the refresh with SUCCEED
            // or FAIL.
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                /** 下拉刷新操作 */
                getCourseMethod();
            }

            // Pull-up requests nothing, so refresh is the only path that reloads data.
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                /**上拉加载不做处理*/
            }
        });

    }

    private void getCourseMethod() {
        // Sends the stored token, the token time, the current user id and count "4"; the reply
        // drives both grids.
        OkHttpUtils.post().url("https://courses.example/webapp/front/discoverRecommend")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("count", "4")
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null findPullRl means the view has been unbound, so touching any view here
                // would throw.
                if (findPullRl == null) {
                    return;//页面已关闭
                }
                findPullRl.refreshFinish(PullToRefreshLayout.FAIL);
                Utils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                if (findPullRl == null) {
                    return;//页面已关闭
                }
                try {
                    // 校验返回内容是否为合法JSON
                    new JSONObject(response);
                    findEntity = new Gson().fromJson(response, FindEntity.class);
                    // If the server reports failure, its message is shown as a toast and the
                    // refresh is marked failed instead of filling the grids.
                    if (findEntity.isSuccess()) {
                        LoadingDtat(findEntity);
                    } else {
                        Utils.setToast(mContext, findEntity.getMessage());
                        findPullRl.refreshFinish(PullToRefreshLayout.FAIL);
                        Utils.exitProgressDialog(progressDialog);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    findPullRl.refreshFinish(PullToRefreshLayout.FAIL);
                    Utils.exitProgressDialog(progressDialog);
                }
            }
        });
    }

    private void LoadingDtat(FindEntity findEntity) {
        // Each grid gets its own adapter over its own list plus a tag string, so a grid position
        // equals an index in that list, which onItemClick relies on.
        HomeGoodAdapter homeGoodAdapter = new HomeGoodAdapter(mContext, findEntity.getEntity().getForyouRecommend(), "recommend");
        gvRecommend.setAdapter(homeGoodAdapter);

        HomeGoodAdapter hotAdapter = new HomeGoodAdapter(mContext, findEntity.getEntity().getHotRecommend(), "gvhot");
        gvHot.setAdapter(hotAdapter);

        // The refresh is reported as successful only after both adapters are set.
        findPullRl.refreshFinish(PullToRefreshLayout.SUCCEED);
        Utils.exitProgressDialog(progressDialog);
    }


    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                intent.setClass(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_news:
                // A user id of 0 counts as not logged in: ID 0 opens LoginPageActivity, while any
                // other value, such as 15, opens MeMessageActivity.
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**GridView点击事件*/
        Intent intent = new Intent();
        // The parent id picks the list that fed the tapped grid's adapter, and position indexes
        // into that list.
        switch (parent.getId()) {
            case R.id.gv_recommend://推荐
                // Items with a course id of zero or less are ignored. A valid id such as 37 is
                // passed as the string "37" under "key_free" to CourseDetailsActivity.
                if (findEntity.getEntity().getForyouRecommend().get(position).getCourseId() <=0 )return;
                intent.setClass(mContext, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(findEntity.getEntity().getForyouRecommend().get(position).getCourseId()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.gv_hot://热门
                // The hot grid follows the same rule, reading from the hot list.
                if (findEntity.getEntity().getHotRecommend().get(position).getCourseId() <=0 )return;
                intent.setClass(mContext, CourseDetailsActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("key_free", String.valueOf(findEntity.getEntity().getHotRecommend().get(position).getCourseId()));
                intent.putExtras(bundle1);
                mContext.startActivity(intent);
                break;
        }
    }
}
