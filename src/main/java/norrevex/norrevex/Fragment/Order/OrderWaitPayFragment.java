/*
 * Shows the user's orders that are waiting for payment in a pull-to-refresh list, ten per page,
 * and lets each order be cancelled or paid again. Every load goes through netOKhttp, which posts
 * to a list URL built from the shared pageNumber. parsetData decodes the reply, and showData reads
 * the shared state field to decide whether to install, refill or extend the adapter. Pull-down
 * goes back to page one, and pull-up moves to the next page while one remains; a failed load steps
 * pageNumber back. A successful cancel posts a "payzf" event, which this fragment receives itself
 * and answers by reloading page one.
 */
package norrevex.norrevex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import norrevex.norrevex.Activity.BuyNowActivity;
import norrevex.norrevex.Adapter.OrderCourseAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.AnewPayEntity;
import norrevex.norrevex.Entity.MyOrderEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.NoScrollListView;
import norrevex.norrevex.View.TitleBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitPayFragment extends BaseFragment {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;

    //在内存中使用状态常量
    private static final int STATE_NORMAL = 789;
    /**
     * The three state values only need to differ from each other.
     */
    private static final int STATE_REFRESH = 899;
    private static final int STATE_MORE = 909;
    /**
     * Tells the reply handlers which kind of load is in flight: first load, pull-down or pull-up.
     * It is set just before each request and read when the reply arrives.
     */
    private int state = STATE_NORMAL;

    /**
     * Sent as currentPage. It is raised before a load-more request and lowered again if that
     * request fails, so after a failure it points back at the last page loaded.
     */
    private int pageNumber = 1;//页码，默认从第一页开始
    /**
     * Rebuilt from the current pageNumber before every list request.
     */
    private String urlRefresh;

    //解析数据
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Paging info from the latest successful reply. onLoadMore reads its total page count and
     * treats null, meaning no reply yet, as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    /**
     * Created on the first successful load. A refresh reuses it, and load-more appends to it.
     */
    private OrderALLAdapter orderALLAdapter;

    //绑定initView
    Unbinder unbinder;
    /**
     * Holds the second binding, made in onCreateView over the view the base class returns.
     */
    Unbinder unbinder1;

    /**
     * Inflates the list layout, binds the annotated view fields and hides the title bar.
     * Registering with EventBus here pairs with the unregister in onDestroyView.
     */
    @Override
    public View initView() {
        //加载布局文件
        View view = View.inflate(mContext, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        title.setVisibility(View.GONE);
        //注册eventBus
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Starts the first load from page one in the normal state, so its reply installs a fresh
     * adapter. The pull listener is attached right away because the request finishes
     * asynchronously.
     */
    @Override
    public void initData() {
        super.initData();
        state = STATE_NORMAL;
        pageNumber = 1;
        //待支付的url
        urlRefresh = "https://api.course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=INIT&pageSize=10&currentPage=" + pageNumber;
        //联网请求数据
        netOKhttp(urlRefresh);

        //设置监听
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    //联网
    private void netOKhttp(String urlRefresh) {
        // The token and token time travel as form parameters. The user id, order state, page size
        // and page number are in the URL query.
        OkHttpUtils
                .post()
                .url(urlRefresh)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        // unbind in onDestroyView nulls refreshView, so a null here means the view
                        // is gone and a late reply must not touch it.
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        // The failure path must finish the same gesture that started it: load-more
                        // or refresh.
                        if (state == STATE_MORE) {
                            // Undoes the increment from onLoadMore. For example, pageNumber went
                            // from 2 to 3 for the request and now returns to 2, so the next
                            // pull-up asks for page 3 again.
                            pageNumber -= 1;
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
                        parsetData(response);
                    }
                });
    }

    //解析数据
    private void parsetData(String response) {
        // org.json reads success and message first, and a missing key throws JSONException, which
        // is handled like a failed load. Gson maps the whole reply into MyOrderEntity only when
        // success is true.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (isSuccess) {
                MyOrderEntity myOrderEntity = new Gson().fromJson(response, MyOrderEntity.class);
                myOrderEntity.getEntity();
                //取到里面的数据
                orderList = myOrderEntity.getEntity().getOrderList();
                page = myOrderEntity.getEntity().getPage();
                // The empty-result image appears only when the server reports zero results in
                // total, not when a single page comes back empty.
                if (page.getTotalResultSize() == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                //根据状态调用数据
                showData(state);
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                // A reply with success false is handled like a network error: a toast, the page
                // rolled back and the gesture finished as failed.
                if (state == STATE_MORE) {
                    pageNumber -= 1;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (state == STATE_MORE) {
                pageNumber -= 1;
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    /**
     * Applies the freshly parsed orderList according to the state passed in. NORMAL swaps in a new
     * adapter whether or not the page has rows. REFRESH replaces the existing rows, but only when
     * the new page is non-empty. MORE appends non-empty pages. Each branch also finishes its own
     * gesture with SUCCEED.
     */
    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                lvMeMessage.setAdapter(orderALLAdapter);
                //告诉控件刷新结束
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_REFRESH:
                //下拉刷新，先清空数据
                if (orderList != null && orderList.size() > 0) {
                    // The adapter can still be null if a pull-down succeeds before any first load
                    // did.
                    if (orderALLAdapter == null) {
                        orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                        lvMeMessage.setAdapter(orderALLAdapter);
                    } else {
                        // Clearing and refilling keeps the same adapter and the same backing list
                        // object, so the ListView keeps its adapter.
                        orderALLAdapter.remove();
                        orderALLAdapter.addData(orderList);
                    }
                }
                //告诉控件刷新结束
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_MORE:
                if (orderList != null && orderList.size() > 0) {
                    // Appends after the rows already shown, so the rows build up page by page,
                    // e.g. 10, 20, 30.
                    orderALLAdapter.addData(orderList);
                }
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    //下拉刷新上拉加载
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * Starts over from page one. The reply replaces the rows rather than appending to them.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新
            pageNumber = 1;//当前的页面为第一个页面
            state = STATE_REFRESH;
            //待支付的url
            urlRefresh = "https://api.course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=INIT&pageSize=10&currentPage=" + pageNumber;
            //联网请求数据
            netOKhttp(urlRefresh);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //上拉加载更多
            state = STATE_MORE;
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();//取出总的页面数，还没有分页信息时没有更多
            // For example, with pageNumber 2 and totalPageSize 3, page 3 is requested. Once
            // pageNumber reaches 3 the gesture ends at once with NO_MORE.
            if (pageNumber < totalPageSize) {
                pageNumber += 1;//每次加载当前页面+1
                //待支付的url
                urlRefresh = "https://api.course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=INIT&pageSize=10&currentPage=" + pageNumber;
                //联网请求数据
                netOKhttp(urlRefresh);
            } else {
                //已经加载完成了所有的数据
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }

    //适配器
    public class OrderALLAdapter extends BaseAdapter {

        /**
         * Context used to inflate rows and to build each row's nested course adapter.
         */
        private Context context;
        /**
         * This is the list passed in, not a copy. remove, addData and a successful cancel change
         * it in place.
         */
        private List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderListEntity = orderList;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows.
            return orderListEntity == null ? 0 : orderListEntity.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as a Long through getItemId, not the order object.
            return getItemId(i);
        }

        /**
         * Empties the shared list and redraws the list as blank.
         */
        public void remove() {
            orderListEntity.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Null or empty input is ignored and causes no redraw.
         */
        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            if (orderList != null && orderList.size() > 0) {
                orderListEntity.addAll(orderList);
                this.notifyDataSetChanged();
            }
        }

        public void notifyData(String message) {
            this.notifyDataSetChanged();
        }

        //holder
        class OrderHolder {
            /**
             * The binding class fills these fields from the item_order layout.
             */
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;
            @BindView(R.id.listView)
            NoScrollListView listView;

            /**
             * The returned Unbinder is not kept, so the fields stay set for as long as the holder
             * lives.
             */
            OrderHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }

        /**
         * Reuses a recycled row and its holder through the view tag. It inflates item_order only
         * when no view is passed in.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            OrderHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                holder = new OrderHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (OrderHolder) convertView.getTag();
            }

            //赋值
            //订单生成的时间
            String createTime = orderListEntity.get(i).getCreateTime();
            //订单号
            holder.tvOrderNumber.setText(orderListEntity.get(i).getOrderNo());
            //订单的状态 INIT 待支付
            if (orderListEntity.get(i).getStates().equals("INIT")) {
                //默认显示待支付的按钮
                holder.rgOrder.check(R.id.bt_order_pay);
                // For INIT orders, the pay button is checked in the group, the status label is
                // set, both buttons are shown and their listeners are replaced. Because the view
                // may be recycled from another position, the listeners must be set on every bind.
                holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("待支付");

                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);

                //设置监听事件
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order is looked up by the captured position when clicked, not when
                        // bound, so it reflects the list as it is at click time.
                        int orderId = orderListEntity.get(i).getOrderId();
                        cancelOrder(i, orderId);
                    }
                });

                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int orderId = orderListEntity.get(i).getOrderId();
                        String orderType = orderListEntity.get(i).getOrderType();
                        getNetOrder(orderId, orderType);
                    }
                });
            }

            // The nested course list gets an adapter only when the order has detail entries. That
            // adapter also receives the order's creation time and type.
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListEntity.get(i).getTrxorderDetailList();
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                String orderType = orderListEntity.get(i).getOrderType();
                OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);
                holder.listView.setAdapter(orderCourseAdapter);
            }
            return convertView;
        }

        //取消订单
        private void cancelOrder(final int position, final int orderId) {
            // Posts the order id to the cancel endpoint. A network error is only logged, and
            // nothing in the list changes.
            String url = "https://api.course.example/webapp/cancleoder?";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (isSuccess) {
                                    //删除其中一项
                                    Utils.setToast(context, message);
                                    // Removing by the position captured at bind time shifts every
                                    // later row up by one.
                                    orderListEntity.remove(position);
                                    notifyDataSetChanged();
                                    Utils.setToast(context, message);
                                    // The "payzf" event is what makes onEventMainThread reload
                                    // page one, so the list and the paging info are rebuilt from
                                    // the server.
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId), "payzf"));
                                } else {
                                    Utils.setToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        //重新支付
        private void getNetOrder(int orderId, final String orderType) {
            // Asks the server for repayment info on one order. On success the parsed entity and
            // the order type are handed to BuyNowActivity.
            String url = "https://api.course.example/webapp/order/repayInfo?";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "重新支付联网失败=" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "wocao " + response);
                            // Leaves early if the fragment's view is already destroyed, which
                            // unbind marks by nulling refreshView.
                            if (refreshView == null) {
                                return;//页面已关闭
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (isSuccess) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole reply again, this time into
                                    // AnewPayEntity, whose entity part carries the repayment data.
                                    AnewPayEntity anewPayEntity = gson.fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
                                    Intent intent2 = new Intent(mContext, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    // putSerializable requires EntityBean to implement
                                    // Serializable.
                                    bundle.putSerializable("aneworder", entity);
                                    bundle.putString("type_pay", orderType);
                                    bundle.putString("anew", "anew");//特意写一个字段用于anewPay
                                    intent2.putExtras(bundle);
                                    startActivity(intent2);
                                } else {
                                    Utils.setToast(mContext, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    @Override
    public void addOnClick() {

    }

    /**
     * Binds the annotated fields again over the view returned by the base class, keeping the
     * handle in unbinder1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销ButterKnife
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to events of type "payzf". It returns to page one in the normal state, so the
     * reply installs a new adapter in place of the old rows.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent event) {
        //支付
        if (event.type.equals("payzf")) {
            //回到第一页重新请求
            state = STATE_NORMAL;
            pageNumber = 1;
            urlRefresh = "https://api.course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=INIT&pageSize=10&currentPage=" + pageNumber;
            netOKhttp(urlRefresh);
        }
    }

    /**
     * The binding class attaches this method to clicks on iv_back. Its body is empty, so the tap
     * has no effect here.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
