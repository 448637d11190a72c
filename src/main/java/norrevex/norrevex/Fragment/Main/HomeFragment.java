/*
 * Builds the home screen: a looping banner carousel with indicator dots, a row of subject
 * shortcuts, three course grids (free, newest, top), a search button and a message button with an
 * unread badge. initView binds the views, registers with EventBus and creates the shared handler.
 * initData then calls homeInItData, which sends four independent POST requests; a successful
 * banner response goes to BannerData and each course response goes to processData, keyed by ONE,
 * TWO or THREE. One InteracHandle drives the 3-second auto-advance, the pull-to-refresh timeout
 * and the touch pauses, so any removeCallbacksAndMessages(null) on it cancels all three.
 * onDestroyView clears the handler, unbinds the views and unregisters before the view is gone.
 */
package norrevex.norrevex.Fragment.Main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.Activity.MePage.LoginPageActivity;
import norrevex.norrevex.Activity.MePage.MeMessageActivity;
import norrevex.norrevex.Activity.SearchActivity;
import norrevex.norrevex.Adapter.GridViewAdapter;
import norrevex.norrevex.Adapter.HomeGoodAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.BannerEntity;
import norrevex.norrevex.Entity.HomeCourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Server.UpDataApkThree;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.HorizontalScrollViewPager;
import norrevex.norrevex.View.NoScrollGridView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the initView, initData and addOnClick hooks and serves as the item-click listener for
 * all four grids, since addOnClick passes this to each of them.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;//首页顶部轮播图
    @BindView(R.id.gv_gridview)
    GridView gvGridview;//gridview图标
    @BindView(R.id.tv_center)
    TextView tvCenter;//中间文字标题
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;//首页免费课程
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;//首页最新课程
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;//首页热门Hot Courses
    @BindView(R.id.iv_news)
    ImageView ivNews;//消息按钮
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;//消息数量
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;//搜索功能按钮
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;//下拉刷新
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;//上层scrollview

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; unbinding nulls the
     * bound view fields, which the network callbacks test through refreshView.
     */
    Unbinder unbinder;
    private LinearLayout ll_addPoint_view;//装点的容器
    private UpDataApkThree updateAPK;
    private List<HomeCourseEntity.EntityBean> freeEntity;//首页FreeCourse课程的数据
    private List<HomeCourseEntity.EntityBean> goodEntity;//首页最新课程的数据
    private List<HomeCourseEntity.EntityBean> hotEntity;//首页hot Courses课程的数据
    /**
     * Set by BannerData on each successful banner response and read by onItemClick for the
     * shortcut grid; it is null until the first banner response arrives.
     */
    private List<BannerEntity.EntityBean.SubjectRecommendListBean> SubjectEntity;//首页gridView数据的存储
    /**
     * Replaced on every banner response; addPoint, onPageSelected and the pager adapter all size
     * or index by it.
     */
    private List<BannerEntity.EntityBean.WebsiteImagesListBean> bannerEntity;//轮播图数据的存储
    /**
     * Index of the dot that is currently enabled, so onPageSelected can disable it before enabling
     * the new one; it starts at 0 to match addPoint, which enables dot 0.
     */
    private int pointSelectPosition;//点的位置
    /**
     * True only between a user drag starting (state 1) and the pager settling idle (state 0), so
     * auto-advance is re-armed once per drag and not on every idle event.
     */
    private boolean isDrag = false;//为了区分手指有没有按在上面
    private ProgressDialog progressDialog;

    /**
     * Kept as fields so an ACTION_MOVE can measure from the coordinates recorded by the preceding
     * ACTION_DOWN; they are shared by all banner images.
     */
    private double xDown, yDown, xMove, yMove;

    /**
     * ONE, TWO and THREE tell processData which of the free, newest and top grids to fill.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    /**
     * HANDLER_SHUFFLING and REFRESH are the msg.what codes that InteracHandle switches on.
     */
    public static final int HANDLER_SHUFFLING = 5;
    public static final int REFRESH = 6;

    /**
     * Shared by the carousel timer, the refresh timeout and the touch handlers, so clearing it
     * clears all of them.
     */
    private InteracHandle handle;//自动轮播和刷新结束的handler

    @Override
    public View initView() {
        //初始化视图
        View view = View.inflate(mContext, R.layout.homefagment,null);
        // Must come before any use of the bound fields, because DisplayView and the scroll call
        // below touch views that are only set once binding finishes.
        unbinder = ButterKnife.bind(this, view);
        homeScrollview.smoothScrollBy(0, 0);
        // Used only when a response reports tokenError, and then judgeUpgrade is called; mContext
        // must really be an Activity or this cast throws.
        updateAPK = new UpDataApkThree((Activity) mContext,0);
        //EventBus
        EventBus.getDefault().register(this);
        DisplayView();
        // The dot container is not a @BindView, so it is looked up by hand; addPoint depends on it
        // being set before the first banner response.
        ll_addPoint_view = (LinearLayout) view.findViewById(R.id.ll_point_group);
        progressDialog = new ProgressDialog(getActivity());
        // Created here so it exists before initData posts the refresh timeout and before
        // BannerData schedules the carousel.
        handle = new InteracHandle();//自动轮播handler
        return view;
    }

    /**
     * 显示页面的一些内容
     */
    private void DisplayView() {
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("矩阵课堂");
    }

    @Override
    public void initData() {
        super.initData();
        // The first course response or the first failure on any request closes this dialog,
        // because processData and every error path call exitProgressDialog.
        Utils.showProgressDialog(progressDialog);
        // -1 means no network and 0 means a mobile connection; any other value shows no toast. The
        // requests are sent in every case.
        int netState = NetUtil.getNetWorkState(mContext);
        if (netState==-1){
            Utils.setToast(mContext,"当前没有网络");
        }else if (netState==0){
            Utils.setToast(mContext,"您在移动网络下加载数据");
        }
        homeInItData();
        //设置是否能下拉事件
        refreshView.setReleasePull(false);
        //下拉刷新监听
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                homeInItData();
                // After 4.5 s this ends the refresh as failed and shows a toast. A banner response
                // arriving first cancels it, because BannerData calls
                // removeCallbacksAndMessages(null); a banner touch or drag also cancels it.
                handle.postDelayed(new Runnable() {//延时结束刷新
                    public void run() {
                        handle.sendEmptyMessage(REFRESH);
                        Utils.setToast(mContext,"网络不给力");
                    }
                }, 4500);
            }
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * 添加点
     */
    private void addPoint() {
        // Cleared first so that each refresh builds exactly one dot per banner and never adds to
        // the old set.
        ll_addPoint_view.removeAllViews();//清空集合
        // One dot per banner image; bannerEntity must already be set, which BannerData does just
        // before calling this.
        for (int i=0;i<bannerEntity.size();i++){
            ImageView ivPoint = new ImageView(mContext);
            ivPoint.setBackgroundResource(R.drawable.home_point);
            ivPoint.setEnabled(false);
            // Each dot is 5dp square and every dot after the first gets a 10dp left gap, so 3
            // banners span 5+10+5+10+5 = 35dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    Utils.dp2px(5), Utils.dp2px(5));
            if (i!=0){
                layoutParams.leftMargin = Utils.dp2px(10);
            }
            // Only dot 0 starts enabled; the home_point drawable shows the enabled state as the
            // selected dot.
            if (i==0){
                ivPoint.setEnabled(true);
            }else {
                ivPoint.setEnabled(false);
            }
            ivPoint.setLayoutParams(layoutParams);
            ll_addPoint_view.addView(ivPoint);
        }
    }

    /**
     * 数据解析
     * @param result
     * @param position
     */
    private void processData(String result,int position){
        // Parses the reply, sets the list for the grid that position names, gives that grid a new
        // HomeGoodAdapter and ends the pull-to-refresh as succeeded.
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success){
                // Gson maps the whole reply onto HomeCourseEntity, so its field names must match
                // the JSON keys.
                HomeCourseEntity homeCourseEntity = processJson(result);
                if (position==ONE){
                    freeEntity = homeCourseEntity.getEntity();
                    gvHomeFree.setAdapter(new HomeGoodAdapter(mContext,freeEntity,"home"));
                }
                if (position==TWO){
                    goodEntity = homeCourseEntity.getEntity();
                    gvHomeGood.setAdapter(new HomeGoodAdapter(mContext,goodEntity,"home"));
                }
                if (position==THREE){
                    hotEntity = homeCourseEntity.getEntity();
                    gvHomeHot.setAdapter(new HomeGoodAdapter(mContext,hotEntity,"home"));
                }
                //刷新请求成功之后的处理
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try so the dialog also closes when parsing throws or success is
        // false.
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 解析数据接口
     * @param result
     * @return
     */
    private HomeCourseEntity processJson(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, HomeCourseEntity.class);
    }

    /**
     * ButterKnife sends taps on both the search and the message icon to this method.
     */
    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_main_srarch://搜索
                intent.setClass(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_news://我的消息
                // An ID of 0 is taken as not logged in, so the message icon opens the login page.
                if (Constants.ID == 0){
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext,MeMessageActivity.class);
                    mContext.startActivity(intent);
                    // Posts type "HomeTitleNum" for other subscribers. onEventWif here only reacts
                    // to "MyTitleNum", so this fragment does not handle its own post; it hides its
                    // badge directly on the next line.
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数","HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the dots in step with the pager and pauses auto-advance while the user drags.
     */
    private class ViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Pager positions are huge, so modulo maps them to a dot index; with 4 banners, page
            // 4001 gives dot 1.
            pageIndex = pageIndex % bannerEntity.size();
            // Disabling the old dot before enabling the new one keeps exactly one dot lit.
            ll_addPoint_view.getChildAt(pointSelectPosition).setEnabled(false);//设置移动前的点状态
            ll_addPoint_view.getChildAt(pageIndex).setEnabled(true);//设置当前页的点状态
            pointSelectPosition = pageIndex;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager state 0 is idle and 1 is dragging; state 2 (settling) is ignored, so the
            // timer restarts only when the drag fully settles.
            if (state == 0) {
                if (isDrag) {
                    handle.postDelayed(new MyRunnable(), 3000);
                    isDrag = false;
                }
            } else if (state == 1) {
                //手指滑动
                //把自动轮播给移除数据，让用户可以自己控制轮播
                handle.removeCallbacksAndMessages(null);
                isDrag = true;
            }
        }
    }

    /**
     * Serves a practically endless run of pages that repeat the banner list; each page is an
     * ImageView made on demand.
     */
    private class BannerPageAdapater extends PagerAdapter {
        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the user swipe for a very long way in either direction from
            // the start page that BannerData picks.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the ImageView itself, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual position to a real banner and is captured for the click handler;
            // with 3 banners, position 4001 gives 4001 % 3 = 2.
            final int finalPosition = position % bannerEntity.size();
            ImageView imageView = new ImageView(mContext);
            // The API returns a relative image path, which is appended to the host.
            String bannerUrl = "https://courses.example" + bannerEntity.get(finalPosition).getImagesUrl();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder and error images are both the local banner drawable, so a slot never
            // shows empty.
            Glide.with(mContext).load(bannerUrl)
                    .asBitmap()
                    .placeholder(R.drawable.banner)
                    .error(R.drawable.banner)
                    .centerCrop()
                    .fitCenter()
                    .into(imageView);
            container.addView(imageView);
            // Returning false lets the view's normal touch handling run after this listener, so
            // the click listener fires on a tap and the pager can still read swipes.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                double distanceX;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //点击图片传值，跳转页面
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CourseDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The banner's link address is sent under the same "key_free" key that
                            // the grids use for course ids.
                            bundle.putString("key_free", String.valueOf(bannerEntity.get(finalPosition).getLinkAddress()));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            xDown = event.getX();
                            yDown = event.getY();
                            // A finger on the banner stops auto-advance and also drops any pending
                            // refresh timeout, because the whole queue is cleared.
                            handle.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            xMove = event.getX();
                            yMove = event.getY();
                            distanceX = xMove - xDown;
                            double distanceY = yMove - yDown;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Clearing before posting leaves only one pending advance; repeated
                            // taps would otherwise stack runnables and speed up the carousel.
                            handle.removeCallbacksAndMessages(null);
                            handle.postDelayed(new MyRunnable(), 3000);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, because a late HANDLER_SHUFFLING or REFRESH message would
        // otherwise reach views that binding has released.
        handle.removeCallbacksAndMessages(null);//轮播和刷新超时不再执行
        // After this the bound fields are null, and the pending network callbacks test for that
        // and return early.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * HANDLER_SHUFFLING moves the pager one page forward and schedules the next tick 3 s later,
     * which forms the carousel loop. REFRESH ends a pull-to-refresh as failed.
     */
    class InteracHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {//在此接收数据
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_SHUFFLING:
                    // vpHome is null once the view is unbound, and the loop then stops because no
                    // next tick is posted.
                    if (vpHome != null) {
                        int currentItem = vpHome.getCurrentItem();
                        currentItem++;
                        vpHome.setCurrentItem(currentItem);
                        // Re-posting from inside the handler keeps the loop running; every path
                        // that pauses it clears the queue with removeCallbacksAndMessages.
                        handle.postDelayed(new MyRunnable(), 3000);
                    }
                    break;
                case REFRESH:
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                    break;
            }
        }
    }

    /**
     * Only sends HANDLER_SHUFFLING, so the advance logic stays in InteracHandle and runs on that
     * handler's thread.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            //发送轮播消息
            handle.sendEmptyMessage(HANDLER_SHUFFLING);
        }
    }

    /**
     * 首页数据请求
     */
    private void homeInItData() {
        //首页轮播图图片数据
        OkHttpUtils
                .post()
                .url("https://courses.example/webapp/websiteImages?typeId=27")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    // A transport failure closes the dialog and marks the refresh as failed,
                    // unless the view has already been destroyed.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // refreshView is null only after unbind, so this check tells whether the
                        // fragment's view still exists.
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                        refreshView.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws when "message" is absent, which sends even a
                            // successful reply to the catch block.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                BannerData(result);
                            }else {
                                Utils.setToast(mContext,message);
                                Utils.exitProgressDialog(progressDialog);
                                // A token rejection shows the server message and then calls
                                // judgeUpgrade. If "tokenValidateInfo" is missing, getString
                                // throws and the catch block handles it.
                                if ("tokenError".equals(jsonObject.getString("tokenValidateInfo"))){
                                    updateAPK.judgeUpgrade();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });


        //freecourse免费课程
        OkHttpUtils.post()//作为post请求
                .url("https://courses.example/webapp/front/freeCourse?")
                .addParams("count", "4")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    // Same failure handling as the banner request; this request asks for 4 free
                    // courses and sends no userId.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                        refreshView.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                // processData parses the reply again and fills the free-course
                                // grid.
                                processData(result,ONE);
                            }else {
                                Utils.setToast(mContext,message);
                                Utils.exitProgressDialog(progressDialog);
                                if ("tokenError".equals(jsonObject.getString("tokenValidateInfo"))){
                                    updateAPK.judgeUpgrade();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });


        //good course最新课程
        OkHttpUtils.post()
                .url("https://courses.example/webapp/front/newCourse?")
                .addParams("count","4")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                        refreshView.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                // Fills the newest-course grid.
                                processData(result,TWO);
                            }else {
                                Utils.setToast(mContext,message);
                                Utils.exitProgressDialog(progressDialog);
                                if ("tokenError".equals(jsonObject.getString("tokenValidateInfo"))){
                                    updateAPK.judgeUpgrade();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });


        //hot course热门课程
        OkHttpUtils.post()
                .url("https://courses.example/webapp/front/topCourse?")
                .addParams("count","4")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                        refreshView.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                // Fills the top-course grid.
                                processData(result,THREE);
                            }else {
                                Utils.setToast(mContext,message);
                                Utils.exitProgressDialog(progressDialog);
                                if ("tokenError".equals(jsonObject.getString("tokenValidateInfo"))){
                                    updateAPK.judgeUpgrade();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });

    }

    /**
     * 轮播图接口
     * @param result
     */
    private void BannerData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            JSONObject object = jsonObject.getJSONObject("entity");
            //判断数据可不可以用
            if (object!=null && success){
                //数据列表解析
                BannerEntity list = new Gson().fromJson(result, BannerEntity.class);
                // Both lists are replaced on every refresh, so the dots, pages and shortcuts
                // always come from the latest reply.
                bannerEntity = list.getEntity().getWebsiteImagesList();
                SubjectEntity = list.getEntity().getSubjectRecommendList();
                // A positive unread count shows the badge with that number; 0 or less hides it.
                int unReadNum = list.getEntity().getUnReadNum();
                if (unReadNum>0){
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt.setText(String.valueOf(unReadNum));
                }else {
                    tvPrompt.setVisibility(View.GONE);
                }
                //在set Adapter之前得先把点点给添加了
                addPoint();
                // The dots must exist before the adapter and current item are set, because
                // selecting a page makes onPageSelected enable a dot child. The start item is
                // size*1000; with 5 banners that is 5000, which maps to banner 0 and leaves
                // thousands of pages on either side.
                vpHome.setAdapter(new BannerPageAdapater());//首页图片数据
                //把viewpager当前位置设置为集合大小的1000倍
                //这样就可以无限循环使用位置
                vpHome.setCurrentItem(bannerEntity.size()*1000);
                //3秒自动轮播
                if (handle == null){
                    // Rebuilt only if missing; normally initView has already created it.
                    handle = new InteracHandle();
                }
                // Clears any earlier timer before scheduling, so a refresh never runs two carousel
                // loops at once; this also cancels the pull-to-refresh timeout.
                handle.removeCallbacksAndMessages(null);
                handle.postDelayed(new MyRunnable(), 3000);
                //设置gridview数据
                if (list.getEntity().getSubjectRecommendList()!=null && list.getEntity().getSubjectRecommendList().size()>=4){
                    // At most 4 columns; fewer shortcuts get one column each. So 2 subjects give 2
                    // columns, and 6 give 4 columns in 2 rows.
                    gvGridview.setNumColumns(4);
                }else if (list.getEntity().getSubjectRecommendList()!=null){
                    gvGridview.setNumColumns(list.getEntity().getSubjectRecommendList().size());
                }
                // The adapter receives the list even when it is null; the column count stays
                // unchanged in that case.
                GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, list.getEntity().getSubjectRecommendList());
                gvGridview.setAdapter(gridViewAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so it can change the view directly. Only type "MyTitleNum"
     * hides the unread badge.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent event) {
        if (TextUtils.equals(event.type,"MyTitleNum")){
            tvPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void addOnClick() {//设置监听
        // Connects the dot and pause logic to the pager and sends item taps from all four grids to
        // onItemClick.
        vpHome.addOnPageChangeListener(new ViewPageOnPageChangeListener());//监听viewpager页面变化
        gvHomeFree.setOnItemClickListener(this);
        gvHomeGood.setOnItemClickListener(this);
        gvHomeHot.setOnItemClickListener(this);
        gvGridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        switch (adapterView.getId()){
            case R.id.gv_home_free:
                // Only a positive courseId opens the details page; the list must already be
                // loaded, or get(i) fails.
                if (freeEntity.get(i).getCourseId()>0){
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(freeEntity.get(i).getCourseId()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.gv_home_good:
                if (goodEntity.get(i).getCourseId()>0){
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("key_free", String.valueOf(goodEntity.get(i).getCourseId()));
                    intent.putExtras(bundle1);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.gv_home_hot:
                if (hotEntity.get(i).getCourseId()>0){
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("key_free", String.valueOf(hotEntity.get(i).getCourseId()));
                    intent.putExtras(bundle2);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.gv_gridview:
                Log.e("TAG","iii=="+i);
                // With 7 or more subjects, positions 0 to 6 send that subject's link and later
                // positions send "0"; with 1 to 6, positions below size send the link and others
                // send "0". So 9 subjects and a tap at 8 send "0", and 5 subjects and a tap at 3
                // send item 3's link. An empty list does nothing. The host must be MainActivity
                // for the cast to succeed.
                int size = SubjectEntity.size();
                if (size>=7){
                    if (i<=6){
                        ((MainActivity)getActivity()).menuEight(String.valueOf(SubjectEntity.get(i).getLinkAddress()));
                    }else {
                        ((MainActivity)getActivity()).menuEight("0");
                    }
                }else if(size<7 && size>0){
                    if (i<size){
                        ((MainActivity)getActivity()).menuEight(String.valueOf(SubjectEntity.get(i).getLinkAddress()));
                    }else {
                        ((MainActivity)getActivity()).menuEight("0");
                    }
                }
                break;
        }
    }
}
