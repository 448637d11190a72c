/*
 * Shows the user's account balance and a paged list of account entries, with pull-down refresh and
 * pull-up paging. Every load goes through initData, which posts the token and token time to the
 * account URL; parseData reads the JSON, stores the page's entries, page info and balance, and
 * showData applies the entries to the adapter according to the state field. state is shared by the
 * refresh listener, the EventBus handler and the callbacks, so it must be set before each request
 * is sent. A MessageEvent of type payzf reloads the first page.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Activity.BuyNowActivity;
import norrevex.norrevex.Entity.MeAccountEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeAccountActivity extends AppCompatActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.lv_account)
	PullableListView lvAccount;
	@BindView(R.id.refresh_view)
	PullToRefreshLayout refreshView;
	private Intent intent = new Intent();
	/**
	 * One-based page number: reset to 1 for every first-page load, incremented before a load-more
	 * request and decremented again if that request fails.
	 */
	private int pageNumber = 1;
	private List<MeAccountEntity.EntityBean.AccListBean> accList;
	private MeAccountAdapter meAccountAdapter;
	/**
	 * Chooses how showData applies a response: NORMAL creates the adapter, REFRESH replaces its
	 * rows, MORE appends them. The constant values are only compared.
	 */
	private int state = STATE_NORMAL;
	private static final int STATE_NORMAL = 11;//默认
	private static final int STATE_REFRESH = 22;//刷新
	private static final int STATE_MORE = 33;//更多
	/**
	 * Paging info from the latest successful response; while it is null, load more reports that
	 * there is nothing more.
	 */
	private MeAccountEntity.EntityBean.PageBean page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_account);
		ButterKnife.bind(this);
		//------------顶部标题------------------
		ivBack.setVisibility(View.VISIBLE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("充值");
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("个人账户");
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		mefreshUrl();

		refreshListener();
	}

	/**
	 * Only events whose type is payzf reload the list; other MessageEvent types are ignored.
	 */
	@Subscribe(priority = 99, sticky = false, threadMode = ThreadMode.BACKGROUND)
	public void onEventMainThread(MessageEvent event) {
		if (event.type.equals("payzf")) {
			// With no adapter yet the reload must build one (NORMAL); otherwise it replaces the
			// existing rows (REFRESH).
			state = meAccountAdapter == null ? STATE_NORMAL : STATE_REFRESH;
			mefreshUrl();
		}
	}

	private void refreshListener() {
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			// Same state choice as the payzf handler, then the first page is requested again.
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				//下拉刷新操作
				state = meAccountAdapter == null ? STATE_NORMAL : STATE_REFRESH;
				mefreshUrl();
			}

			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				//加载操作
				state = STATE_MORE;
				// Example: with a total page size of 3, pageNumber 2 becomes 3 and page 3 is
				// requested; at pageNumber 3 the condition fails and the footer reports no more
				// data.
				if (page != null && pageNumber < page.getTotalPageSize()) {
					pageNumber++;
					String url = "https://api.example/webapp/myAccount?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10";
					initData(url);
				} else {
					refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
				}
			}
		});
	}

	/**
	 * Always restarts at page 1 with 10 rows; the caller must set state beforehand.
	 */
	private void mefreshUrl() {
		pageNumber = 1;
		String url = "https://api.example/webapp/myAccount?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10";
		initData(url);
	}

	/**
	 * The request is asynchronous, so the callbacks test refreshView, which unbinding in onDestroy
	 * sets to null, to detect a closed page.
	 */
	private void initData(String url) {
		OkHttpUtils
				.post()
				.url(url)
				.addParams("token", Constants.getToken())
				.addParams("tokenTime", Constants.getTime())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("TAG", "我的账户联网失败==" + e);
						if (refreshView == null) {
							return;//页面已关闭
						}
						if (state == STATE_MORE) {
							// Undoes the increment from onLoadMore so the next pull asks for the
							// same page again.
							pageNumber--;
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
	 * message and success are read with org.json first; only when success is true is the whole
	 * response mapped with Gson into MeAccountEntity, otherwise the message is shown as a toast.
	 */
	private void parseData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String message = jsonObject.getString("message");
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				MeAccountEntity meAccountEntity = new Gson().fromJson(response, MeAccountEntity.class);
				// accList is replaced by this page's entries, not accumulated; showData decides
				// whether they replace or extend the adapter's rows.
				accList = meAccountEntity.getEntity().getAccList();
				page = meAccountEntity.getEntity().getPage();
				MeAccountEntity.EntityBean.UserAccountBean userAccount = meAccountEntity.getEntity().getUserAccount();
				double balance = userAccount.getBalance();
				// Concatenating with an empty string shows the double in its default form, e.g.
				// 12.5 or 100.0.
				tvMoney.setText(balance + "");
				showData(state);
			} else {
				Utils.setToast(this, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showData(int state) {
		switch (state) {
			case STATE_NORMAL:
				// An empty first page creates no adapter, so meAccountAdapter stays null and the
				// next refresh uses NORMAL again.
				if (accList != null && accList.size() > 0) {
					// The adapter keeps this very list as its row list, so later remove and
					// addData calls change it.
					meAccountAdapter = new MeAccountAdapter(this, accList);
					lvAccount.setAdapter(meAccountAdapter);
				}
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				break;
			case STATE_REFRESH:
				pageNumber = 1;
				if (accList != null && accList.size() > 0) {
					// remove clears the adapter's own list before the new first page is added to
					// it.
					meAccountAdapter.remove();
					meAccountAdapter.addData(accList);
				}
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				break;
			case STATE_MORE:
				if (accList != null && accList.size() > 0) {
					// Appends the next page to the rows already shown.
					meAccountAdapter.addData(accList);
				}
				refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				break;
		}
	}

	@OnClick({R.id.iv_back, R.id.tv_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_right:
				intent.setClass(this, BuyNowActivity.class);
				// The reused intent field carries type_pay with value ACCOUNT to BuyNowActivity.
				intent.putExtra("type_pay", "ACCOUNT");
				startActivity(intent);
				break;
		}
	}

	/**
	 * Inner adapter over a mutable list of account entries; each row shows the description, the
	 * formatted time and a signed, coloured amount.
	 */
	public class MeAccountAdapter extends BaseAdapter {

		private Context context;
		private List<MeAccountEntity.EntityBean.AccListBean> accList;

		public MeAccountAdapter(Context context, List<MeAccountEntity.EntityBean.AccListBean> accList) {
			this.context = context;
			this.accList = accList;
		}

		public void remove() {
			accList.clear();
			notifyDataSetChanged();
		}

		public void addData(List<MeAccountEntity.EntityBean.AccListBean> data) {
			if (data != null && data.size() > 0) {
				accList.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list gives zero rows.
			return accList == null ? 0 : accList.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemId(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A recycled row view keeps its AccountHolder in the tag, so each row view is inflated
			// and bound only once.
			if (view == null) {
				view = View.inflate(context, R.layout.item_account, null);
				view.setTag(new AccountHolder(view));
			}
			AccountHolder holder = (AccountHolder) view.getTag();
			holder.tvAccountTitle.setText(accList.get(i).getDescription());
			holder.tvAccountTime.setText(accList.get(i).getFormateCreateTime());
			double trxAmount = accList.get(i).getTrxAmount();
			// Positive amounts get a plus sign and color_05, e.g. 50.0 shows as +50.0; zero and
			// negatives use color_0a and their own sign, e.g. -20.0.
			if (trxAmount > 0) {
				holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_05));
				holder.tvAccountMoney.setText("+" + String.valueOf(trxAmount));
			} else {
				holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_0a));
				holder.tvAccountMoney.setText(String.valueOf(trxAmount));
			}
			return view;
		}

		class AccountHolder {
			@BindView(R.id.tv_account_title)
			TextView tvAccountTitle;
			@BindView(R.id.tv_account_time)
			TextView tvAccountTime;
			@BindView(R.id.tv_account_money)
			TextView tvAccountMoney;

			/**
			 * Butter Knife fills the three fields from the row view through AccountHolder's
			 * binding class.
			 */
			AccountHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Binds the views again and at once unbinds, which nulls the bound fields, including
		// refreshView that pending callbacks check.
		ButterKnife.bind(this).unbind();
		EventBus.getDefault().unregister(this);
	}
}
