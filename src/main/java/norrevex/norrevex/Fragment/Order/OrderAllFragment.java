/*
 * Shows the user's orders of every state in a pull-to-refresh list, fetched ten at a time by POST
 * for the user id in Constants.ID, and lets each unpaid row be cancelled or paid again. initData
 * loads page one. The refresh listener reloads page one or fetches the next page. Every list
 * request goes through netOKhttp and parsetData, which pass the result to showData according to
 * the shared state field. A successful cancel posts a "payzf" MessageEvent, and this fragment
 * answers it by reloading page one; it is registered for events in initView and unregistered in
 * onDestroyView.
 */
package norrevex.norrevex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class OrderAllFragment extends BaseFragment {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Made visible when the server reports zero orders in total, and hidden otherwise.
     */
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Holds the bindings made in initView; onDestroyView releases them.
     */
    Unbinder unbinder;

    /**
     * These three values are tags for why the current list request was sent. Only equality between
     * them matters: showData and the failure paths branch on them.
     */
    private static final int STATE_NORMAL = 789;
    private static final int STATE_REFRESH = 899;
    private static final int STATE_MORE = 909;
    Unbinder unbinder1;
    /**
     * The asynchronous callbacks read this field, so it must be set before each request is sent.
     */
    private int state = STATE_NORMAL;
    /**
     * This is the one-based page number of the latest request. Load-more increments it before
     * sending, and every failure path decrements it again, so the next attempt asks for the same
     * page.
     */
    private int pageNumber = 1;
    private String urlRefresh;
    private OrderALLAdapter orderALLAdapter;
    /**
     * Holds only the page just received. In normal mode it becomes the adapter's own backing list;
     * otherwise its items are copied into that list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Paging info from the last successful response. It is null until then, and onLoadMore treats
     * null as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean page;

    @Override
    public View initView() {
        // The layout is inflated before binding, and the EventBus registration here pairs with the
        // unregister in onDestroyView.
        View view = View.inflate(mContext, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // 联网请求数据
        state = STATE_NORMAL;
        pageNumber = 1;
        urlRefresh = "https://course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=ALL&pageSize=10&currentPage="
                + pageNumber;
        netOKhttp(urlRefresh);
        // From here on, pull-down and pull-up gestures go to MyMaterialRefreshListener, which
        // reuses the same request path.
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    /**
     * Sends token and tokenTime as form parameters; userId, state, page size and page number
     * travel in the query string. Results arrive through the callback, never as a return value.
     */
    private void netOKhttp(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //联网失败
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        // The unbinder nulls refreshView in onDestroyView, so a reply that arrives
                        // after the view is gone is dropped here.
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        // A failed load-more undoes the increment from onLoadMore and ends the
                        // footer spinner. For example, if a request for page 2 fails, pageNumber
                        // returns to 1. Any other state ends the header spinner.
                        if (state == STATE_MORE) {
                            pageNumber--;
                            refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                        } else {
                            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //联网成功
                        if (refreshView == null) {
                            return;//页面已关闭
                        }
                        parsetData(response);
                    }
                });
    }

    private void parsetData(String json) {
        try {
            // success and message are read as required keys, so a reply missing either one throws
            // JSONException and takes the catch path below.
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success) {
                // Gson maps the whole reply only once success is true.
                MyOrderEntity myOrderEntity = new Gson().fromJson(json, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();
                orderList = entity.getOrderList();
                page = entity.getPage();
                // This is the server's total across all pages, not the size of this page, so the
                // empty image shows only when the user has no orders at all.
                int totalResultSize = page.getTotalResultSize();
                if (totalResultSize == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                // Passes the state field as it stands now, meaning why this request was sent.
                showData(state);
            } else {
                // A reply with success false shows the server's message, then ends the spinner as
                // a failure and undoes a load-more step, just as onError does.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                if (state == STATE_MORE) {
                    pageNumber--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply is handled like a network failure.
            if (state == STATE_MORE) {
                pageNumber--;
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    /**
     * Applies the parsed page according to why it was requested: NORMAL builds a new adapter
     * around orderList, REFRESH empties the current adapter and refills it, and MORE appends.
     * Example, if the server reports 23 orders over 3 pages: the first load shows 10, two
     * load-mores bring the list to 20 and then 23, and a pull-down refresh returns it to the first
     * 10.
     */
    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                lvMeMessage.setAdapter(orderALLAdapter);
                //刷新完成
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_REFRESH:
                // An empty refresh result leaves the old rows on screen; only the spinner stops.
                if (orderList != null && orderList.size() > 0) {
                    if (orderALLAdapter == null) {
                        orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                        lvMeMessage.setAdapter(orderALLAdapter);
                    } else {
                        // Clearing first keeps the refreshed rows from being added after the old
                        // ones.
                        orderALLAdapter.remove();
                        orderALLAdapter.addData(orderList);
                    }
                }
                //刷新完成
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_MORE:
                if (orderList != null && orderList.size() > 0) {
                    // Rows are added only when the page holds items; the footer spinner is
                    // finished either way.
                    orderALLAdapter.addData(orderList);
                }
                //加载更多完成
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    @Override
    public void addOnClick() {

    }


    /**
     * Turns pull gestures into list requests by setting state and pageNumber before calling
     * netOKhttp.
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        //刷新监听
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh always restarts from page one, however many pages were loaded.
            pageNumber = 1;
            state = STATE_REFRESH;
            urlRefresh = "https://course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=ALL&pageSize=10&currentPage="
                    + pageNumber;
            netOKhttp(urlRefresh);
        }

        //加载更多监听
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            state = STATE_MORE;
            // Before any successful load, page is null, totalPageSize counts as 0, and no request
            // is sent.
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();
            // Example: with totalPageSize 3 and pageNumber 2, this requests page 3. With
            // pageNumber 3, nothing is sent and the footer reports that there is no more data.
            if (pageNumber < totalPageSize) {
                pageNumber++;
                urlRefresh = "https://course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=ALL&pageSize=10&currentPage="
                        + pageNumber;
                netOKhttp(urlRefresh);
            } else {
                //加载完成不调用刷新方法了
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }


    /**
     * Backs the list with a mutable list shared with its creator. remove and addData change that
     * list in place and then tell the ListView to redraw. Each row shows one order's number, a
     * state label and a nested list of that order's items.
     */
    public class OrderALLAdapter extends BaseAdapter {

        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderListEntity = orderList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return orderListEntity == null ? 0 : orderListEntity.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as a Long, not an order object.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        //清空集合
        public void remove() {
            // Empties the backing list in place. After the first load, this is the same list
            // object that was passed to the constructor.
            orderListEntity.clear();
            notifyDataSetChanged();
        }

        //刷新
        public void notifyData() {
            notifyDataSetChanged();
        }

        //添加加载更多的集合
        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            // A null or empty page is ignored, so no redraw is triggered for it.
            if (orderList != null && orderList.size() > 0) {
                orderListEntity.addAll(orderList);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled. A holder is created and stored in the tag only when a new view is
            // inflated; a reused view gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                convertView.setTag(new OrderHolder(convertView));
            }
            final OrderHolder finalOrderHolder = (OrderHolder) convertView.getTag();
            //创建时间
            final String createTime = orderListEntity.get(position).getCreateTime();
            //订单号
            finalOrderHolder.tvOrderNumber.setText(orderListEntity.get(position).getOrderNo());
            //订单状态
            String states = orderListEntity.get(position).getStates();
            // Each state sets the label, its colour and both buttons' visibility itself, because a
            // recycled row still carries the values of the order it showed before.
            if (states.equals("SUCCESS")) {
                //已经支付了
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_2b));
                finalOrderHolder.tvOrderPay.setText("支付完成");
                finalOrderHolder.btOrderCancel.setVisibility(View.GONE);
                finalOrderHolder.btOrderPay.setVisibility(View.GONE);
            }
            //没有支付的状态
            if (states.equals("INIT")) {
                //还没有支付
                finalOrderHolder.rgOrder.check(R.id.bt_order_pay);
                // An unpaid order preselects the pay button and shows both buttons. The click
                // listeners are set again on every bind so that they capture this row's position.
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                finalOrderHolder.tvOrderPay.setText("待支付");
                finalOrderHolder.btOrderCancel.setVisibility(View.VISIBLE);
                finalOrderHolder.btOrderPay.setVisibility(View.VISIBLE);
                //取消订单
                finalOrderHolder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cancel button is checked in the group straight away, before the
                        // server has answered.
                        finalOrderHolder.rgOrder.check(R.id.bt_order_cancel);
                        //请求网络取消订单
                        cancelOrder(orderListEntity.get(position).getOrderId(), position);
                    }
                });
                //去支付
                finalOrderHolder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Repaying fetches fresh payment info for the existing order; the order
                        // type is passed through unchanged to the payment screen.
                        getNetOrder(orderListEntity.get(position).getOrderId(), orderListEntity.get(position).getOrderType());
                    }
                });
            }
            if (states.equals("CANCEL")) {
                //已经取消订单
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                finalOrderHolder.tvOrderPay.setText("已取消");
                finalOrderHolder.btOrderCancel.setVisibility(View.GONE);
                finalOrderHolder.btOrderPay.setVisibility(View.GONE);
            }
            //设置各种购买东西的内容适配器
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> listBeans = orderListEntity.get(position).getTrxorderDetailList();
            if (listBeans != null && listBeans.size() > 0) {
                //内容，类型，时间的适配器
                String orderType = orderListEntity.get(position).getOrderType();
                // The nested adapter also receives the order's creation time and type to show with
                // each item.
                OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, listBeans, createTime, orderType);
                finalOrderHolder.listView.setAdapter(orderCourseAdapter);
            }

            return convertView;
        }
        //重新获取订单id去支付

        private void getNetOrder(int orderId, final String orderType) {
            Log.e("TAG", "这个是链接==https://course.example/webapp/order/repayInfo?orderId=" + String.valueOf(orderId));
            // Posts orderId with the token fields; network errors are only logged.
            OkHttpUtils.post()
                    .url("https://course.example/webapp/order/repayInfo?")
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
                            //进行json解析
                            Log.e("TAG", "订单id===" + response);
                            // Skips the reply once the fragment's views have been unbound.
                            if (refreshView == null) {
                                return;//页面已关闭
                            }
                            try {
                                JSONObject object = new JSONObject(response);
                                boolean success = object.getBoolean("success");
                                String message = object.getString("message");
                                if (success) {
                                    Gson gson = new Gson();
                                    AnewPayEntity anewPayEntity = gson.fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
                                    //跳转页面
                                    Intent intent = new Intent(mContext, BuyNowActivity.class);
                                    // BuyNowActivity receives the payment entity under
                                    // "aneworder", the order type under "type_pay" and a fixed
                                    // "anew" marker. putSerializable requires the entity type to
                                    // be Serializable.
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("aneworder", entity);
                                    extras.putString("type_pay", orderType);
                                    extras.putString("anew", "anew");
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    // On failure the server's message is shown and no screen
                                    // opens.
                                    Utils.setToast(mContext, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        //取消订单的网络请求

        private void cancelOrder(int orderId, final int position) {
            // Posts orderId to the cancel endpoint. The position was captured when the row was
            // bound and is used to drop that row on success.
            OkHttpUtils.post()
                    .url("https://course.example/webapp/cancleoder?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //联网失败
                            Log.e("TAG", "取消订单联网失败==" + e);
                            Utils.setToast(mContext, "取消订单失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //联网成功,做json数据解析
                            try {
                                JSONObject object = new JSONObject(response);
                                boolean success = object.getBoolean("success");
                                String message = object.getString("message");
                                if (success) {
                                    //成功
                                    orderListEntity.remove(position);
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId), "payzf"));
                                    //弹吐司
                                    Utils.setToast(context, message);
                                } else {
                                    // A refusal from the server only shows its message; the row
                                    // stays and keeps its checked cancel button.
                                    Utils.setToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Holds one row's view references. They are filled by ButterKnife.bind in the constructor
         * and kept in the row view's tag for reuse.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and that is what the refreshView null checks in the
        // network callbacks detect.
        unbinder.unbind();
        // Unregistering stops "payzf" events from reaching a fragment that no longer has views.
        EventBus.getDefault().unregister(this);
    }

    //订单状态变化后重新请求当前的订单列表
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent event) {
        // ThreadMode.ASYNC makes EventBus call this on a background thread, so it only sets fields
        // and starts a request. Only "payzf" events act: they reset to page one in normal mode, so
        // the list is rebuilt with a new adapter.
        if (event.type.equals("payzf")) {
            //回到第一页重新请求
            state = STATE_NORMAL;
            pageNumber = 1;
            urlRefresh = "https://course.example/webapp/myOrderList?userId=" + Constants.ID + "&state=ALL&pageSize=10&currentPage="
                    + pageNumber;
            netOKhttp(urlRefresh);
        }
    }
    /**
     * Receives back-button clicks through the view binding and does nothing with them.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
