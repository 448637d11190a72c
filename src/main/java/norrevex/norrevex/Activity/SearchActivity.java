/*
 * Runs a course search screen. On create it fetches recommended course names into a flow layout of
 * clickable chips and loads past queries from the tab_search table into the list. A query comes
 * from the keyboard search action, the search row, a chip or a tapped history row. netWorking
 * posts it to the course list endpoint from the shared executor and records it in tab_search
 * unless it is already there. STATE_NORMAL_SEARCH is shared between the activity and
 * SearchAdpater. It decides whether the list draws and handles clicks as history rows
 * (STATE_LOCAL) or as course results (STATE_NET).
 */
package norrevex.norrevex.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Base.BaseActivity;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.Entity.CourseEntity;
import norrevex.norrevex.Entity.InformationEntity;
import norrevex.norrevex.Entity.SearchEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.FlowLayout;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_search)
    ListView lvSearch;

    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    @BindView(R.id.iv_all_delet)
    ImageButton ivAllDelet;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;
    /**
     * Holds the ButterKnife binding made in onCreate. onDestroy unbinds it, which nulls the view
     * fields, so the network callbacks check llContent for null before touching the screen.
     */
    Unbinder unbinder;
    /**
     * History names in cursor order. In STATE_LOCAL the adapter draws one row per entry plus a
     * hidden trailing row, and the delete actions edit this list in place.
     */
    private List<String> list = new ArrayList<>();
    private Intent intent = new Intent();
    /**
     * Course results of the last non-empty search. onItemClick indexes into it by list position,
     * and the same list is passed to the STATE_NET adapter, so positions line up.
     */
    private List<CourseEntity.EntityBean.CourseListBean> entity;
    private SearchAdpater searchAdpater;
    private ProgressDialog progressDialog;
    /**
     * Current query text. EditorAction, a chip click or a history click sets it before each
     * netWorking call, which reads it both for the request and for the history insert.
     */
    private String search;
    /**
     * Two distinct markers for STATE_NORMAL_SEARCH; the code only compares them with each other.
     */
    public static final int STATE_LOCAL = 66;
    public static final int STATE_NET = 77;
    private SearchAdpater testSearchAdapter;
    private Intent getintent;
    private String type = "CourseFragment";
    private InformationEntity informationEntity;
    private String subjectIdInfomation = "0";
    private List<SearchEntity.EntityBean> entityRecommend;
    @BindView(R.id.ll_recommend_course)
    LinearLayout llRecommendCourse;
    /**
     * Display mode shared with SearchAdpater. It starts at 0, for which getCount returns 0, until
     * recentlySearch sets STATE_LOCAL in onCreate. A non-empty search result later switches it to
     * STATE_NET.
     */
    public int STATE_NORMAL_SEARCH;
    @BindView(R.id.ll_flowlayout)
    FlowLayout llFlowlayout;

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        getintent = getIntent();
        // Replaces the field's default with the caller's extra; this is null when the extra is
        // absent.
        type = getintent.getStringExtra("Fragment");
        // The recommendation request starts before the dialog and listeners are set up. Its result
        // is drawn later by SearchFlowLayout, which checks llFlowlayout for null before adding
        // chips.
        getSearchRecommend();
        progressDialog = new ProgressDialog(this);
        titleBar();
        // The activity, through BaseActivity, is the item click listener. onItemClick below
        // branches on STATE_NORMAL_SEARCH.
        lvSearch.setOnItemClickListener(this);
        recentlySearch();
    }


    //获取考试搜索推荐词
    private void getTestSearchRecommend() {
        // On success the parsed words replace entityRecommend and are appended as chips. On
        // failure the server message is shown as a toast. A response missing success or message
        // throws JSONException, which is only logged.
        OkHttpUtils.post().url("https://learning.example/webapp/exam/searchRecommendWords")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "考试搜索推荐联网错误：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                        entityRecommend = searchEntity.getEntity();
                        SearchFlowLayout();

                    } else {
                        Utils.setToast(SearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "考试搜索推荐解析失败：" + e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    //推荐搜索课程联网请求
    private void getSearchRecommend() {
        // Reads entity as a JSON array before it checks success. A response whose entity is
        // missing or not an array therefore throws JSONException and is only logged, even when
        // success is false. Chips are added only for a non-empty array.
        OkHttpUtils.post().url("https://learning.example/webapp/front/searchRecommend").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "搜索推荐课程联网失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray entity = jsonObject.getJSONArray("entity");
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        if (entity.length() > 0) {
                            SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                            entityRecommend = searchEntity.getEntity();
                            SearchFlowLayout();
                        }
                    } else {
                        Utils.setToast(SearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "搜索推荐课程解析（Searc）：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    //删除所有最近搜索
    @OnClick(R.id.iv_all_delet)
    public void onViewClicked(View view) {
        // Removes saved queries from tab_search, then clears the in-memory history through the
        // adapter so the list redraws with only its hidden trailing row.
        Model.getInstace().getDbManager().deleteValue("tab_search", null, null);
        if (searchAdpater != null) {
            searchAdpater.remove();
        }
    }

    //查询数据库里的数据
    private void recentlySearch() {
        list.clear();
        // Each row's name column becomes one list entry, in cursor order.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        // Built without course data, because in local mode getCount and getView read the outer
        // list directly.
        searchAdpater = new SearchAdpater(this, "course");
        lvSearch.setAdapter(searchAdpater);
        // With no history, the header text and clear-all button are hidden. With history, getView
        // shows them again as rows are drawn.
        if (list.size() <= 0) {
            tvTextSearch.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
        }
        // The mode is set after setAdapter but before the list lays out its rows, so getCount
        // reports list.size() + 1.
        STATE_NORMAL_SEARCH = STATE_LOCAL;
        // Shown by default. getView hides it again as soon as a real history row is drawn.
        tvNoTextSearch.setVisibility(View.VISIBLE);
    }

    //软键盘RIGHT
    private void EditorAction() {
        // Hides the soft keyboard using the focused view's window token, then takes the query from
        // the EditText and sends it.
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        search = etSearch.getText().toString();
        netWorking();
    }

    //联网请求
    private void netWorking() {
        // Opens the history cursor on the calling thread. The request is built and started from
        // the shared executor, while the duplicate check below carries on here without waiting for
        // it.
        final Cursor cursors = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        Model.getInstace().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Sends the token, its time and the query as form parameters. Both callbacks
                // return early when llContent is null, which is the state unbind leaves after
                // onDestroy.
                OkHttpUtils.post().url("https://learning.example/webapp/cou/list?")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("courseName", search)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        if (llContent == null) {
                            return;//页面已关闭
                        }
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (llContent == null) {
                            return;//页面已关闭
                        }
                        parsingData(response);
                    }
                });
            }

        });
        // Walks the saved names and stops at the first exact, case-sensitive match, closing the
        // cursor there so the query is not stored twice. Example: with rows java and python,
        // searching java returns on the first row, while searching Java inserts a new row. With no
        // rows at all the query is inserted directly.
        if (cursors.getCount() > 0) {
            while (cursors.moveToNext()) {
                String name = cursors.getString(cursors.getColumnIndex("name"));
                if (search.equals(name)) {
                    cursors.close();
                    return;
                }
                Log.e("TAG", "我走了几遍。。。。==" + name);
            }
            Model.getInstace().getDbManager().addsSearch(search);
        } else {
            Model.getInstace().getDbManager().addsSearch(search);
        }
        cursors.close();
    }

    //解析json数据
    private void parsingData(String response) {
        // The content area is shown and the search row hidden before parsing. These changes hold
        // even when the response fails to parse or success is false.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                CourseEntity courseEntity = parsingJson(response);
                // Assigns the outer entity field that onItemClick reads; the same list goes to the
                // new adapter below.
                entity = courseEntity.getEntity().getCourseList();
                if (entity.size() > 0) {
                    // The mode switch and the new course adapter are applied together inside
                    // runOnUiThread, so getCount sees STATE_NET with the matching list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvNoTextSearch.setVisibility(View.GONE);
                            tvTextSearch.setVisibility(View.GONE);
                            ivAllDelet.setVisibility(View.GONE);
                            lvSearch.setVisibility(View.VISIBLE);
                            STATE_NORMAL_SEARCH = STATE_NET;
                            searchAdpater = new SearchAdpater(SearchActivity.this, entity, "course");
                            lvSearch.setAdapter(searchAdpater);
                        }
                    });
                } else {
                    // An empty course list keeps the previous mode and adapter. It hides the list
                    // and turns the hint text into a centered no-results message.
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setGravity(Gravity.CENTER);
                    tvNoTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setText("没有相关搜索");
                    lvSearch.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            Log.e("TAG", "搜索页面数据解析失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    //点击跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both checks use the mode at click time. A history click only starts netWorking, and the
        // mode can change only when its response arrives, so the second check still sees
        // STATE_LOCAL.
        super.onItemClick(parent, view, position, id);
        //如果是最近搜索
        if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
            // Reuses the tapped history text as the query.
            search = list.get(position);
            netWorking();
        }
        //发现
        if (STATE_NORMAL_SEARCH == STATE_NET) {
            Intent intent = new Intent(this, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            // Passes the course id as a string and adds the live flag only when the sell type is
            // exactly LIVE.
            bundle.putString("key_free", String.valueOf(entity.get(position).getCourseId()));
            if (TextUtils.equals(entity.get(position).getSellType(), "LIVE")) {
                bundle.putInt("key_zhibo", 1);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //titleBar;
    private void titleBar() {
        // Clicks on back, the search row and the edit box go to the activity's own listener. The
        // search row's listener is replaced further down by the explicit one.
        ivBack.setOnClickListener(this);
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.showProgressDialog(progressDialog);
                    EditorAction();
                    return true;
                }
                return false;
            }
        });
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(progressDialog);
                EditorAction();
            }
        });
    }

    //设置flowlayout
    @SuppressLint("ResourceType")
    private void SearchFlowLayout() {

        // Appends one chip per recommended course name. Existing chips are not removed, so each
        // call adds to what is already in the layout.
        for (int i = 0; i < entityRecommend.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.search_select_);
            tv.setTextColor(ContextCompat.getColorStateList(this, R.drawable.search_select_color));
            tv.setText(entityRecommend.get(i).getCourseName());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup
                    .MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Utils.dp2px(5);
            layoutParams.topMargin = Utils.dp2px(5);
            tv.setLayoutParams(layoutParams);
            // Copied to a final local so each click listener keeps its own index. A click searches
            // that name, puts it in the box and hides the recommendation section.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search = entityRecommend.get(finalI).getCourseName();
                    etSearch.setText(search);
                    llRecommendCourse.setVisibility(View.GONE);
                    netWorking();
                }
            });
            int padding = Utils.dp2px(4);
            // Horizontal padding is 40 raw pixels, while vertical padding is converted from 4 dp.
            tv.setPadding(40, padding, 40, padding);
            if (llFlowlayout != null)
                llFlowlayout.addView(tv);
        }
    }

    //逻辑判断是否显示
    private boolean isShowAddItem(int position) {
        // True only for the position one past the last history entry, which is the extra row that
        // local-mode getCount adds. Example: with 3 entries, getCount is 4 and position 3 is the
        // hidden row.
        int AddItemCount = (list == null) ? 0 : list.size();
        return position == AddItemCount;
    }

    //数据解析
    private CourseEntity parsingJson(String response) {
        // Maps the whole response onto CourseEntity; parsingData then reads the course list from
        // its entity.
        Gson gson = new Gson();
        return gson.fromJson(response, CourseEntity.class);
    }

    //EditText内容变化监听器
    private class MyaddTextChangedListener implements TextWatcher {

        /**
         * Any edit makes the search row visible. onTextChanged then hides the results and echoes
         * the text in quotes, and afterTextChanged brings back the content area and hides the row
         * once the box is empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            rlSearchClick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            llContent.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
            // Example: typing ab shows " ab ", with a space inside each quote.
            tvSearchClick.setText("\" " + s + " \"");
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }

        }
    }

    //adapter
    class SearchAdpater extends BaseAdapter {
        /**
         * Course results; null in local mode, where the outer list is used instead.
         */
        private List<CourseEntity.EntityBean.CourseListBean> entityCourse;
        private SearchActivity searchActivity;
        /**
         * Only logged, when a history row's delete button is clicked.
         */
        private String courseTypeTest;

        public SearchAdpater(SearchActivity searchActivity, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;
        }

        public SearchAdpater(SearchActivity searchActivity, List<?> entityCourse, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;
            // Unchecked cast; the caller passes the course list from parsingData.
            this.entityCourse = (List<CourseEntity.EntityBean.CourseListBean>) entityCourse;
        }

        @Override
        public int getCount() {
            // Net mode gives one row per course. Local mode gives one row per history entry plus a
            // trailing row that getView hides, so an empty history still yields a count of 1. Any
            // other mode gives 0.
            if (STATE_NORMAL_SEARCH == STATE_NET) {
                return entityCourse != null ? entityCourse.size() : 0;
            }
            if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
                return (list.size() == 0) ? 1 : list.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as a Long rather than a data item.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears the shared history list, so local-mode getCount drops to 1.
         */
        public void remove() {
            list.clear();
            notifyDataSetChanged();
        }

        public void removeSingular(int position) {
            // Removes the entry at position only when it is in range; an out-of-range position
            // leaves the list unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.remove(position);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewSearch holder;
            // Inflates a row and caches its views in a viewSearch tag only for new rows; recycled
            // rows reuse the tag.
            if (convertView == null) {
                holder = new viewSearch();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                holder.tvSearch = (TextView) convertView.findViewById(R.id.tv_Search);
                holder.iv_searche_course = (ImageView) convertView.findViewById(R.id.iv_searche_course);
                holder.iv_delet_singular = (ImageView) convertView.findViewById(R.id.iv_delet_singular);
                holder.ll_item_search = (LinearLayout) convertView.findViewById(R.id.ll_item_search);
                convertView.setTag(holder);
            }
            holder = (viewSearch) convertView.getTag();
            //发现
            if (STATE_NORMAL_SEARCH == STATE_NET) {
                if (STATE_NORMAL_SEARCH == STATE_NET) {
                    if (entityCourse != null && entityCourse.get(position).getCourseName() != null) {
                        holder.tvSearch.setText(entityCourse.get(position).getCourseName());
                    }
                    holder.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }
            } else if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
                // The trailing row stays in the list, but its content and delete button are GONE.
                if (isShowAddItem(position)) {
                    holder.ll_item_search.setVisibility(View.GONE);
                    holder.iv_delet_singular.setVisibility(View.GONE);
                } else {
                    holder.ll_item_search.setVisibility(View.VISIBLE);
                    holder.iv_delet_singular.setVisibility(View.VISIBLE);
                    holder.tvSearch.setText(list.get(position));
                    // Drawing any real history row shows the header and clear-all button again and
                    // hides the hint text.
                    tvTextSearch.setVisibility(View.VISIBLE);
                    ivAllDelet.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    //删除item
                    holder.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("TAG", "是否点击了。。。。。。" + courseTypeTest);
                            // Removes the name from tab_search, then the same position from the
                            // in-memory list. The position is the one captured when this row was
                            // last bound.
                            Model.getInstace().getDbManager().deleteValue("tab_search", "name=?", new String[]{list.get(position)});
                            searchAdpater.removeSingular(position);
                            tvNoTextSearch.setVisibility(View.GONE);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Row view holder stored as the convertView tag.
         */
        class viewSearch {
            TextView tvSearch;
            /**
             * 课程搜索的图片
             */
            ImageView iv_searche_course;
            ImageView iv_delet_singular;
            LinearLayout ll_item_search;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, and the pending network callbacks check llContent
        // for that.
        unbinder.unbind();
    }
}
