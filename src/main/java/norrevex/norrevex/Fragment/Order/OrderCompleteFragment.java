/*
 * Shows the orders in state SUCCESS for the user in Constants.ID in a pull-to-refresh list,
 * fetched ten per page. initData loads page 1. The refresh listener either reloads page 1 or asks
 * for the next page. Each request goes through netOKhttp, its body is parsed in parsetData, and
 * the result is handed to showData. The shared state field tells these steps whether to fill,
 * replace or append the adapter's rows and which finish call to make on the refresh layout.
 * pageNumber is rolled back when a load-more request fails.
 */
package norrevex.norrevex.Fragment.Order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import norrevex.norrevex.Adapter.OrderCourseAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.MyOrderEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.NoScrollListView;
import norrevex.norrevex.View.TitleBar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我已经点订单-已支付
 */

public class OrderCompleteFragment extends BaseFragment {


	@BindView(R.id.title)
	TitleBar title;
	@BindView(R.id.lv_me_message)
	PullableListView lvMeMessage;
	@BindView(R.id.refresh_view)
	PullToRefreshLayout refreshView;
	@BindView(R.id.iv_course_me)
	ImageView ivCourseMe;
	/**
	 * Holds only the orders from the latest response page; the adapter wraps the first such list
	 * it is built with, and later pages are appended to that one.
	 */
	private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
	private OrderALLAdapter orderALLAdapter;
	private String urlRefresh;
	/**
	 * The three values only need to differ from each other; they are only compared for equality
	 * with state.
	 */
	private static final int STATE_NORMAL = 789;//正常状态
	private static final int STATE_REFRESH = 899;//刷新状态
	private static final int STATE_MORE = 909;//加载更多状态

	private int state = STATE_NORMAL;//正常状态
	/**
	 * Paging info from the latest successful response; it stays null until one arrives, and
	 * onLoadMore treats null as no more data.
	 */
	private MyOrderEntity.EntityBean.PageBean page;

	/**
	 * One-based index of the last requested page. onLoadMore raises it before asking, and a failed
	 * load-more lowers it again so the next pull retries the same page.
	 */
	private int pageNumber = 1;
	/**
	 * Released in onDestroyView.
	 */
	Unbinder unbinder;
	Unbinder unbinder1;
	@Override
	public View initView() {
		View inflate = View.inflate(mContext, R.layout.activity_me_message, null);
		// Fields marked with @BindView stay null until this bind, so title can only be used after
		// it.
		unbinder = ButterKnife.bind(this,inflate);
		//隐藏标题
		title.setVisibility(View.GONE);

		return inflate;
	}

	@Override
	public void initData() {
		super.initData();
		//第一次加载默认都是正常状态
		state = STATE_NORMAL;//正常加载
		//页码是1
		pageNumber = 1;
		// Built after pageNumber is reset, so the first load always asks for page 1 with ten
		// orders per page.
		urlRefresh = "https://ke.learnhub.example/webapp/myOrderList?userId="+ Constants.ID+"&state=SUCCESS&pageSize=10&currentPage="+pageNumber;

		netOKhttp(urlRefresh);
		refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
	}

	/**
	 * Posts to the given URL with the token and its time as form parameters; both outcomes end in
	 * the refresh layout finish call that matches state.
	 */
	private void netOKhttp(String urlStr) {

	OkHttpUtils
		.post()
		.url(urlStr)
		.addParams("token",Constants.getToken())
		.addParams("tokenTime",Constants.getTime())
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("TAG", "加载我得订单全部联网失败="+e);
				// refreshView is nulled by unbind when the view is destroyed, so a late callback
				// returns here without touching views that are gone.
				if (refreshView == null) {
					return;//页面已关闭
				}
				// Undoes the increment from onLoadMore; for example, a failed request for page 3
				// puts pageNumber back to 2.
				if (state == STATE_MORE) {
					pageNumber -= 1;
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
				} else {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				}
			}

			@Override
			public void onResponse(String json, int id) {
				if (refreshView == null) {
					return;//页面已关闭
				}
				parsetData(json);
			}
		});
 	}

	/**
	 * Reads success and message with org.json first, and maps the whole body with Gson only on
	 * success. A missing success or message key throws JSONException, which is handled like a
	 * failed request.
	 */
	private void parsetData(String json) {
		//解析json
		try {
			JSONObject jsonObject=new JSONObject(json);
			boolean success =jsonObject.getBoolean("success");//获取是否请求成功
			String message = jsonObject.getString("message");//获取是字符串

			if (success){
				Gson gson =new Gson();
				MyOrderEntity myOrderEntity =gson.fromJson(json, MyOrderEntity.class);
				myOrderEntity.getEntity();
				//获取订单的数据
				orderList = myOrderEntity.getEntity().getOrderList();
				//分页信息
				page = myOrderEntity.getEntity().getPage();
				// The placeholder image follows the total count across all pages, not the size of
				// this page's list.
				if (page.getTotalResultSize()==0){
					//没有订单，页面需要显示占位图
					ivCourseMe.setVisibility(View.VISIBLE);
				}else {
					//有订单，隐藏占位图
					ivCourseMe.setVisibility(View.GONE);
				}
				showData(state);
			}else {
				//提示相关信息
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				// Same failure handling as onError, after the server's message has been shown.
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
	 * An initial load creates the adapter, a refresh clears and refills it, and a load-more
	 * appends to it. An empty page leaves the rows as they are but still finishes the layout's
	 * spinner.
	 */
	private void showData(int state) {
		switch (state) {
			case STATE_NORMAL:
				//有数据才设置适配器
				if (orderList!=null&&orderList.size()>0){
					// The adapter wraps orderList itself, so later addData calls append to this
					// same list object.
					orderALLAdapter = new OrderALLAdapter(mContext,orderList);
					lvMeMessage.setAdapter(orderALLAdapter);
				}
				//默认刷新
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				break;
			case STATE_REFRESH:
				//下拉刷新，替换原有数据
				if (orderList!=null&&orderList.size()>0){
					if (orderALLAdapter == null) {
						orderALLAdapter = new OrderALLAdapter(mContext,orderList);
						lvMeMessage.setAdapter(orderALLAdapter);
					} else {
						// Clearing and refilling keeps the existing adapter on the list view
						// instead of setting a new one.
						orderALLAdapter.remove();
						orderALLAdapter.addData(orderList);
					}
				}
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				break;
			case STATE_MORE:
				//加载更多，追加数据
				if (orderList!=null&&orderList.size()>0){
					orderALLAdapter.addData(orderList);
				}
				refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				break;
		}
	}



	/**
	 * Adapter over a mutable order list. Each row shows the order number and status, plus a nested
	 * list of the order's courses.
	 */
	public class OrderALLAdapter extends BaseAdapter {
		private final Context context;
		private final List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;

		public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity) {
			this.context = context;
			this.orderListEntity = orderListEntity;
		}
		@Override
		public int getCount() {
			// A null list is reported as zero rows.
			return orderListEntity==null?0:orderListEntity.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as a Long, the same value as getItemId.
			return getItemId(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Clears every order, not a single one, and redraws the list.
		 */
		public void remove() {
			orderListEntity.clear();
			notifyDataSetChanged();
		}

		public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
			if (orderList!=null&&orderList.size()>0){
				orderListEntity.addAll(orderList);
				//刷新
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled. A view is inflated and gets a holder only when convertView is
			// null; otherwise the holder stored in its tag is reused.
			View view =convertView;
			if (view==null){
				view =View.inflate(context, R.layout.item_order,null);
				view.setTag(new OrderHolder(view));
			}

			OrderHolder orderHolder=(OrderHolder) view.getTag();
			//下单时间
			final String orderTime = orderListEntity.get(position).getCreateTime();
			//订单号码
			orderHolder.tvOrderNumber.setText(orderListEntity.get(position).getOrderNo());

			// A SUCCESS order shows as paid in color_2b with both buttons hidden; other states
			// leave these views unchanged.
			if (orderListEntity.get(position).getStates().equals("SUCCESS")) {
				orderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_2b));
				orderHolder.tvOrderPay.setText("支付完成");
				orderHolder.btOrderCancel.setVisibility(View.GONE);
				orderHolder.btOrderPay.setVisibility(View.GONE);
			}

			//所有的课程
			final List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListEntity.get(position).getTrxorderDetailList();
			// A new OrderCourseAdapter is built on each bind and given the order's time and type.
			// An order with no details leaves the nested list's current adapter in place.
			if (trxorderDetailList!=null&&trxorderDetailList.size()>0) {
				//订单的类型
				final String orderType = orderListEntity.get(position).getOrderType();
				OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList,orderTime,orderType);
				orderHolder.listView.setAdapter(orderCourseAdapter);
			}
			return view;
		}

		/**
		 * The fields are filled by the generated binding when ButterKnife.bind runs in the
		 * constructor.
		 */
		class OrderHolder {
			@BindView(R.id.tv_order_number)
			TextView tvOrderNumber;
			@BindView(R.id.tv_order_pay)
			TextView tvOrderPay;
			@BindView(R.id.bt_order_cancel)
			RadioButton btOrderCancel;
			@BindView(R.id.bt_order_pay)
			RadioButton btOrderPay;
			@BindView(R.id.listView)
			NoScrollListView listView;

			OrderHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}


	/**
	 * 刷新、加载更多的监听
	 */
	private class   MyMaterialRefreshListener  implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Going back to page 1 in STATE_REFRESH makes showData replace the rows instead of
		 * appending.
		 */
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			//页码重置为1
			pageNumber = 1;
			//刷新状态
			state = STATE_REFRESH;

			urlRefresh = "https://ke.learnhub.example/webapp/myOrderList?userId="+Constants.ID+"&state=SUCCESS&pageSize=10&currentPage="+pageNumber;

			netOKhttp(urlRefresh);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			//如果页面 可以加载更多。再请求接口。再次联网请求数据
			state = STATE_MORE;
			//还没有分页信息时，没有更多数据
			if (page == null) {
				refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
				return;
			}
			//获取总页数
			int totalPage = page.getTotalPageSize();
			// With totalPage 3 and pageNumber 1, the next two pulls ask for pages 2 and 3, and the
			// third reports NO_MORE.
			if (pageNumber < totalPage) {
				pageNumber += 1;

				urlRefresh = "https://ke.learnhub.example/webapp/myOrderList?userId="+Constants.ID+"&state=SUCCESS&pageSize=10&currentPage="+pageNumber;
				//联网请求
				netOKhttp(urlRefresh);

			} else {
				//没有更多数据
				refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
			}
		}
	}

		@OnClick(R.id.iv_back)
	public void onViewClicked() {

	}

	@Override
	public void addOnClick() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// A second binding on the view returned by the base class, kept in unbinder1.
		unbinder1 = ButterKnife.bind(this, view);
		return view;
	}

	//在onDestroyView()中直接解绑
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls refreshView, which the network callbacks check before they touch any
		// view.
		unbinder.unbind();
	}
}
