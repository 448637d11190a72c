/*
 * Lists the user's system messages in pages of ten with pull-to-refresh and load-more, and lets
 * the user delete one after confirming in a popup. onCreate sets the title, calls MefreshUrl for
 * page 1 and attaches the refresh listener. Every request goes through initData, whose reply
 * passes through parseData to showData, which switches on the shared state to create, refill or
 * extend the adapter. The inner MeMessageAdapter renders each message's time and HTML content, and
 * its delete flow posts to the server and removes the row locally once a response arrives. Closing
 * the screen posts a login MessageEvent on the EventBus.
 */
package norrevex.norrevex.Activity.MePage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Entity.MeMessageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.PopupWindowUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//系统消息的Activity
public class MeMessageActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * Rows of the latest response only; on the first load this same list object becomes the
     * adapter's backing list.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList;
    /**
     * Paging info of the latest successful response; while it is null, load-more reports NO_MORE.
     */
    private MeMessageEntity.EntityBean.PageBean page;
    public MeMessageAdapter meMessageAdapter;

    /**普通的状态*/
    private static final int STATE_NORMAL = 78;
    /**刷新的状态*/
    private static final int STATE_REFRESH = 89;
    /**更多的状态*/
    private static final int STATE_MORE = 90;

    /**
     * Kind of request in flight; onError and showData read it to choose loadmoreFinish or
     * refreshFinish and how to update the adapter.
     */
    private int state=STATE_NORMAL;
    /**
     * One-based page last requested; a failed load-more moves it back by one so the next pull
     * retries the same page.
     */
    private int pageNumber=1;

    private final String TAG="URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);

        ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");

        MefreshUrl();

        refreshListener();
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // With no adapter yet (first load empty or failed), a refresh uses STATE_NORMAL so
                // that showData builds one rather than calling remove on it.
                state = meMessageAdapter == null ? STATE_NORMAL : STATE_REFRESH;
                MefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: at page 2 of 4 this requests page 3; at page 4 the footer shows NO_MORE
                // without a request.
                if (page != null && pageNumber < page.getTotalPageSize()){
                    pageNumber = pageNumber+1;
                    // Paging goes in the query string here, while initData adds the token fields
                    // as form parameters.
                    String url ="https://courses.lessonhub.example/webapp/letter?userId="+Constants.ID+"&currentPage="+pageNumber+"&pageSize="+10;
                    initData(url);
                }else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    /**
     * Resets pageNumber to 1 before building the URL, so the first load and every refresh ask for
     * page 1.
     */
    public void MefreshUrl(){
        pageNumber=1;
        String url ="https://courses.lessonhub.example/webapp/letter?userId="+Constants.ID+"&currentPage="+pageNumber+"&pageSize="+10;

        Log.i(TAG, "MeMessageActivity=系统消息数据=MefreshUrl: "+url);
        initData(url);

    }

    /**
     * Posts to the given URL with token and tokenTime as form parameters and hands the body to
     * parseData; on error it ends whichever pull is active with FAIL.
     */
    private void initData(String path) {
        OkHttpUtils
                .post()
                .url(path)
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败=="+e);
                        // Undoes the increment from onLoadMore.
                        if (state == STATE_MORE) {
                            pageNumber = pageNumber - 1;
                            refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                        } else {
                            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    /**
     * Only a body whose success is true is mapped with Gson and shown; otherwise the server
     * message appears as a toast, and a JSON error is logged.
     */
    private void parseData(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success){
                Gson gson = new Gson();

                MeMessageEntity meMessageEntity = gson.fromJson(response, MeMessageEntity.class);
                queryLetterList = meMessageEntity.getEntity().getQueryLetterList();
                page= meMessageEntity.getEntity().getPage();
                showData(state);
            }else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("TAG", "系统消息数据解析失败："+e.getLocalizedMessage());
            e.printStackTrace();
        }


    }


    /**
     * STATE_NORMAL creates and attaches a new adapter when the page has rows, STATE_REFRESH clears
     * the adapter and refills it with page 1, and STATE_MORE appends; every branch ends the pull
     * with SUCCEED, even for an empty page.
     */
    public void showData(int lastState) {
        switch (lastState) {
            case STATE_NORMAL:
                if (queryLetterList != null && queryLetterList.size() > 0) {
                    meMessageAdapter = new MeMessageAdapter(this,queryLetterList);
                    lvMeMessage.setAdapter(meMessageAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;

            case STATE_REFRESH:
                pageNumber=1;
                if (queryLetterList != null && queryLetterList.size() > 0) {
                    // remove clears the adapter's own list before the new page is added, so after
                    // a refresh the list shows page 1 alone.
                    meMessageAdapter.remove();
                    meMessageAdapter.addData(queryLetterList);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case STATE_MORE:
                if (queryLetterList != null && queryLetterList.size() > 0) {
                    meMessageAdapter.addData(queryLetterList);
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

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts a MessageEvent carrying the login URL and the tag Login to the default EventBus
        // every time this screen is destroyed; what follows depends on its subscribers.
        EventBus.getDefault().post(new MessageEvent("https://courses.lessonhub.example/webapp/login?", "Login"));
        Log.e("TAG", "onDestroy===" );
    }

    //适配器 MeMessageAdapter
    public class MeMessageAdapter extends BaseAdapter {
        /**
         * Backing list of rows; remove, addData and a successful delete change it in place, and
         * getCount treats null as empty.
         */
        private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetter;
        /**
         * The popup and its views are fields because popupWindow creates them and popupInItView
         * and the delete callback use them later; only the newest popup is kept.
         */
        private PopupWindow popupWindow;
        private Button btLoginCancel;
        private Button btLoginDetermine;
        private TextView tvTiltePapa;
        private TextView tvPrompt;
        private View view;
        private Context context;

        public MeMessageAdapter(Context context, List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetter) {
            this.context = context;
            this.queryLetter = queryLetter;
        }

        @Override
        public int getCount() {
            return queryLetter == null ? 0 : queryLetter.size();
        }

        /**
         * Clears in place and redraws; the list must be non-null, which holds because showData
         * creates the adapter only with a non-empty list.
         */
        public void remove() {
            queryLetter.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends and redraws only for a non-empty page, so an empty page leaves the list
         * untouched.
         */
        public void addData(List<MeMessageEntity.EntityBean.QueryLetterListBean> newData) {
            if (newData != null && newData.size() > 0) {
                queryLetter.addAll(newData);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the position itself, boxed, not the message entity.
         */
        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row and its holder only when no recycled view is passed; a recycled row
         * reuses the holder stored in its tag.
         */
        @Override
        public View getView(final int i, View contentview, ViewGroup viewGroup) {
            MeMessageHolder meMessageHolder = null;
            if (contentview == null) {
                contentview = View.inflate(context, R.layout.item_me_message, null);
                meMessageHolder = new MeMessageHolder(contentview);
                contentview.setTag(meMessageHolder);
            }
            meMessageHolder = (MeMessageHolder) contentview.getTag();

            meMessageHolder.tvMeTime.setText(queryLetter.get(i).getAddTime());
            // API 24 and later take the flags argument; older versions use the single-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(queryLetter.get(i).getContent(),Html.FROM_HTML_MODE_LEGACY));
            }else {
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(queryLetter.get(i).getContent()));

            }
            // Each bind replaces the listener, so the click captures this row's position, and the
            // message id is read at click time.
            meMessageHolder.rlFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int id = queryLetter.get(i).getId();
                    popupWindow(id, i);
                }
            });

            return contentview;
        }

        /**
         * Builds a new focusable popup of full width and wrapped height on each call, then fills
         * its texts and buttons; popupInItView must run after view is inflated here, because it
         * looks up its children in view.
         */
        private void popupWindow(final int id, final int i) {
            view = LayoutInflater.from(MeMessageActivity.this).inflate(R.layout.exit_login_papawin, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);
            new PopupWindowUtils().popupWindow(MeMessageActivity.this, popupWindow, true);
            popupInItView(id, i);
            View rootView = LayoutInflater.from(MeMessageActivity.this).inflate(R.layout.activity_hide_image, null);
            // Shown centered on the screen with no offset.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }

        private void popupInItView(final int id, final int i) {
            tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
            tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
            tvTiltePapa.setText("删除消息");
            tvPrompt.setText("确定删除");
            btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
            btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);

            btLoginCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            btLoginDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNetRemove(id, i);
                }
            });
        }

        /**
         * Posts the delete with token, tokenTime, userId and the message id; on any response it
         * closes the popup and removes row i locally without checking the body, so deleting row 1
         * of 3 leaves 2 rows with the old row 2 now at position 1. An error is only logged and the
         * popup stays open.
         */
        private void getNetRemove(final int id, final int i) {
            Log.i(TAG, "MeMessageActivity=删除个人信息=getNetRemove: https://courses.lessonhub.example/webapp/delLetterInbox?&userId="+Constants.ID+"&id="+id);
            OkHttpUtils.post().url("https://courses.lessonhub.example/webapp/delLetterInbox?")
                    .addParams("token",Constants.getToken())
                    .addParams("tokenTime",Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("id", String.valueOf(id))
                    .build()
                    .execute(new StringCallback() {
                        // This id parameter is OkHttpUtils' request id and hides the message id
                        // inside the callback.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "删除个人信息失败=="+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            popupWindow.dismiss();
                            queryLetter.remove(i);
                            notifyDataSetChanged();
                        }
                    });
        }


        /**
         * Holds one row's views; ButterKnife.bind fills them from the inflated row so getView does
         * not look them up again.
         */
        class MeMessageHolder {
            @BindView(R.id.tv_me_time)
            TextView tvMeTime;
            @BindView(R.id.iv_new)
            ImageView ivNew;
            @BindView(R.id.iv_prompt)
            ImageView ivPrompt;
            @BindView(R.id.tv_mssage_title)
            TextView tvMssageTitle;
            @BindView(R.id.tv_message_content)
            TextView tvMessageContent;
            @BindView(R.id.rl_flag)
            RelativeLayout rlFlag;

            MeMessageHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
