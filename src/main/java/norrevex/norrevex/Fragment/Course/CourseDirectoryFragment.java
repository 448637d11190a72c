/*
 * Shows a course's table of contents as a two-level expandable list, followed by a teacher list
 * and a recommendation list. initData reads a course id and a serialized course entity from the
 * fragment arguments, then posts a directory request. On success, parseData uses Gson to fill
 * parentKpointList, which both the inner adapter and the two click listeners index by group and
 * child position. Clicks check a stored "wifi" preference against the current network state before
 * passing the item id and file type to PlayLiveAndVideoUtils. getNetOneChild and
 * parseOneDataListener turn a play-address reply into an EventBus post or a LiveDetailsActivity
 * launch.
 */
package norrevex.norrevex.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import norrevex.norrevex.Activity.LiveDetailsActivity;
import norrevex.norrevex.Adapter.GoodTeacher;
import norrevex.norrevex.Adapter.RecommendBaseAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.PlayLiveAndVideo.PlayLiveAndVideoUtils;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.NoScrollListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views used here are bound in initView, so initData depends on initView having run first;
 * initData dereferences elvDirectory straight away.
 */
public class CourseDirectoryFragment extends BaseFragment {


    /**
     * ButterKnife fills these four fields in initView and sets them to null again on unbind; the
     * directory callback relies on that null to detect a closed view.
     */
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;
    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;


    /**
     * Holds the binding returned by ButterKnife.bind so that onDestroyView can release it; it must
     * be released only once.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Stays null until a successful directory reply is parsed, and getGroupCount reports 0 while
     * it is null. The adapter and both listeners read this one list, so positions from the view
     * always match its indices.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * A single Intent is reused for every live launch; setClass and putExtras rewrite its target
     * and extras before each startActivity.
     */
    private Intent intent = new Intent();
    private GoodTeacher goodTeacher;
    private RecommendBaseAdapter liveBaseAdapter;
    /**
     * Reloaded from the preference on every click, so a changed setting applies at the next tap.
     */
    private boolean wifi;
    private PlayLiveAndVideoUtils playLiveAndVideoUtils;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private CoursePlayEntity.EntityBean entity;

    @Override
    public View initView() {

        // Inflated without a parent; the layout gets its parameters when BaseFragment attaches the
        // returned view.
        view = View.inflate(mContext, R.layout.course_directory, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void addOnClick() {


    }

    @Override
    public void initData() {
        super.initData();

        //播放直播和视频的工具对象
        playLiveAndVideoUtils = new PlayLiveAndVideoUtils();

        //点击事件
        elvDirectory.setOnChildClickListener(new MyOnChildClickListener());
        //组的点击事件
        elvDirectory.setOnGroupClickListener(new MyOnGroupClickListener());
        // The arguments must contain "coursedirectoryID" and a serializable
        // "directorySerializable" entity; if the bundle or the entity is absent, the calls below
        // throw.
        Bundle arguments = getArguments();


        String coursedirectoryID = arguments.getString("coursedirectoryID");



       // This argument entity, not the directory reply, supplies the teacher list and the
       // recommendation data in parseData.
       entity = (CoursePlayEntity.EntityBean) arguments.getSerializable("directorySerializable");
         Course = entity.getCourse();

        String url = "https://ke.example/webapp/front/";

        //获取课程目录
        OkHttpUtils.post()
                .url(url + "kpoint?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .addParams("courseId", coursedirectoryID)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            // A network failure is only logged, so the directory list stays empty with zero
            // groups.
            @Override
            public void onError(Call call, Exception e, int id) {

                Log.e("TAG", "目录请求联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // ButterKnife nulls elvDirectory in onDestroyView, so a late reply stops here
                // rather than writing to released views.
                if (elvDirectory == null) {
                    return;//页面已关闭
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Both keys are required: a missing "success" or "message" throws a
                    // JSONException, which is printed and drops the whole reply.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        // parseData parses the full response a second time, into typed beans.
                        parseData(response);
                    }else {
                        Utils.setToast(mContext,message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 展开二级目录
     */
    private void parseData(String json) {

        CoursePlayEntity coursePlayEntity = parseJson(json);
        // The reply's entity must contain a parent list; every group in it must also carry a
        // non-null kpoint list, because the adapter calls size() on it.
        parentKpointList = coursePlayEntity.getEntity().getParentKpointList();

        // The adapter is attached only after parentKpointList is set, so its first count reflects
        // the parsed data.
        DirectoryExpandableAdpater adpater = new DirectoryExpandableAdpater();
        elvDirectory.setAdapter(adpater);
        //展开二级
        int groupCount = elvDirectory.getCount();
        for (int i = 0; i < groupCount; i++) {
            elvDirectory.expandGroup(i);
        }

        // The isok flag is only logged and does not affect the display.
        boolean isok = coursePlayEntity.getEntity().getisIsok();
        Log.e("TAG", "===isok课程目录==" + isok);

        // getTeacherList must be non-null. When it is empty, both the header and the list are
        // hidden; otherwise a GoodTeacher adapter is built from the argument entity.
        if (entity.getTeacherList().size() == 0){

            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        }else {
            tvGoodTeacher.setVisibility(View.VISIBLE);
            lvGoodTeacher.setVisibility(View.VISIBLE);

            goodTeacher = new GoodTeacher(mContext, entity);
            lvGoodTeacher.setAdapter(goodTeacher);
        }


        // The "RECOMMEND" tag selects the adapter's mode; its data also comes from the argument
        // entity.
        liveBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(liveBaseAdapter);


    }


    /**
     * 按所有子项的高度设置列表高度
     *
     * @param listView
     */
    private void setListViewHeight(ExpandableListView listView) {
        // Sums the measured heights of every row the adapter currently flattens (groups plus the
        // children of expanded groups), then adds one divider between each pair of rows.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();

        for (int i = 0; i < adapter.getCount(); i++) {
            View viewItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
            // height.
            viewItem.measure(0, 0);
            totalHeight += viewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × (3 − 1) = 304 px.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }


    /**
     * 请求单个知识点的播放地址
     */
    private void getNetOneChild(int kpointId, final String type) {
        // Requests the play address of one kpoint; the reply goes to parseOneDataListener together
        // with the caller's type.
        OkHttpUtils.post()
                .url("https://ke.example/webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Log.e("TAG", "点播视频播放请求数据==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The type passed on here is handed over, but parseOneDataListener chooses its
                // action from the reply's own "type" field.
                parseOneDataListener(response, type);
            }
        });
    }


    /**
     * 按返回的类型播放视频、回放或进入直播
     */
    private void parseOneDataListener(String response, String type) {
        Log.e("TAG", "ganjuyou问题==" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // On success the entity must include "url" and "type"; if either is missing, a
                // JSONException is caught and printed.
                JSONObject entityObject = jsonObject.getJSONObject("entity");
                String url = entityObject.getString("url");
                String fileType = entityObject.getString("type");
                // VIDEO urls are broadcast with the "Directory" tag, and whichever subscriber
                // handles that tag plays them.
                if (fileType.equals("VIDEO")) {
                    EventBus.getDefault().post(new MessageEvent(url, "Directory"));
                } else if (fileType.equals("LIVE")) {
                    // "isRecord" and "roomId" are both read before branching, so a LIVE reply
                    // lacking either throws, even when it is a recording.
                    boolean isRecord = entityObject.getBoolean("isRecord");
                    String roomId = entityObject.getString("roomId");
                    if (isRecord) {
                        // Recorded live sessions are broadcast with the "LIVEDirectory" tag
                        // instead of opening the live screen.
                        EventBus.getDefault().post(new MessageEvent(url, "LIVEDirectory"));
                    } else {
                        Log.e("TAG", "这个是直播");
                        // A live session opens LiveDetailsActivity with the url and room id as the
                        // "videoUrl" and "roomId" extras.
                        intent.setClass(mContext, LiveDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        bundle.putString("roomId", roomId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Any other file type only shows a toast message.
                    Utils.setToast(mContext, "请前往pc端使用");
                }
            } else {
                // On failure the server's message is shown as it arrives.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 目录的二级目录监听的点击事件
     */
    private class MyOnChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


            //二级目录ID
            int kpointId = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId();
            //二级点击文件类型
            String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();


            //供应商
            String supplier = parentKpointList.get(groupPosition).getSupplier();

            Log.e("TAG", "FileType==" + fileType);


            // With the preference set, network states -1 and 0 both block playback with a toast;
            // with it cleared, only -1 blocks. Every other state passes the id and file type on to
            // getNetUrl.
            wifi = SPCacheUtils.getBoolean(mContext, "wifi");
            int netWorkState = NetUtil.getNetWorkState(mContext);

            if (wifi) {
                if (netWorkState == -1 || netWorkState == 0) {
                    Utils.setToast(mContext, "请在wifi下观看");
                } else {
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                }

            } else {

                if (netWorkState == -1) {
                    Utils.setToast(mContext, "请您连接网络");
                } else {
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                }

            }

            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
    }


    /**
     * 组目录的点击事件
     */
    private class MyOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            //父目录ID
            int kpointId = parentKpointList.get(groupPosition).getKpointId();
            //父目录课程类型
            int kpointType = parentKpointList.get(groupPosition).getKpointType();

            //父目录课程类型文件类型
            String fileType = parentKpointList.get(groupPosition).getFileType();

            //供应商
            String supplier = parentKpointList.get(groupPosition).getSupplier();

            // Uses the same preference and network-state gate as child clicks.
            wifi = SPCacheUtils.getBoolean(mContext, "wifi");
            int netWorkState = NetUtil.getNetWorkState(mContext);


            if (wifi) {
                if (netWorkState == -1 || netWorkState == 0) {
                    Utils.setToast(mContext, "请在wifi下观看");
                } else {
                    // fileType is read only for kpointType 1 groups, and for them it must be
                    // non-null; other groups do nothing here.
                    if (kpointType == 1) {
                        if (fileType.equals("LIVE")) {

                            Log.e("TAG", "supplier===" + supplier);

                            playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);

                        }
                    }
                }

            } else {

                if (netWorkState == -1) {
                    Utils.setToast(mContext, "请您连接网络");
                } else {

                    if (kpointType == 1) {
                        if (fileType.equals("LIVE")) {

                            playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                        }
                    }
                }

            }
            // Returning false lets ExpandableListView expand or collapse the group as usual;
            // returning true would stop the toggle.
            return false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the directory callback uses to detect that the
        // view is gone.
        unbinder.unbind();
    }


    /**
     * Gson解析数据
     */
    private CoursePlayEntity parseJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CoursePlayEntity.class);
    }

    /**
     * View holder for a child row, kept in the row's tag so recycled rows skip findViewById.
     */
    public class ChildView {
        TextView tvChildView;
        TextView tv_course_psd;
        ImageView iv_course_child_img;
        TextView tv_audition;
        TextView live_time;
    }


    /**
     * View holder for a group row, kept in the row's tag in the same way.
     */
    class GroupView {
        TextView tvGroupView;
        ImageView iv_img_course;
    }

    /**
     * 目录的适配器
     */
    private class DirectoryExpandableAdpater extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Returns 0 until the directory reply has been parsed, so the list shows nothing
            // before then.
            return parentKpointList == null
                    ? 0
                    : parentKpointList.size()
                    ;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return
                    parentKpointList.get(groupPosition).getKpointList().size()
                    ;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentKpointList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids; hasStableIds returns false to match, because the ids change
            // whenever the list changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


            GroupView groupView = null;

            // The holder is created only for a new row; a recycled row hands its holder back
            // through getTag.
            if (convertView == null) {

                groupView = new GroupView();
                convertView = View.inflate(mContext, R.layout.item_group_view, null);
                groupView.tvGroupView = (TextView) convertView.findViewById(R.id.tvGroupView);
                groupView.iv_img_course = (ImageView) convertView.findViewById(R.id.iv_img_course);
                convertView.setTag(groupView);

            } else {
                groupView = (GroupView) convertView.getTag();
            }


            groupView.tvGroupView.setText(parentKpointList.get(groupPosition).getName());

            // The arrow image follows the expanded state; both branches are checked so a recycled
            // row never keeps a stale image.
            if (isExpanded) {
                groupView.iv_img_course.setImageResource(R.drawable.spread);
            }

            if (!isExpanded) {
                groupView.iv_img_course.setImageResource(R.drawable.pack_up);
            }

            int kpointType = parentKpointList.get(groupPosition).getKpointType();
            // The arrow is hidden for kpointType 1 groups, which are the groups onGroupClick can
            // play directly.
            if (kpointType == 1) {
                groupView.iv_img_course.setVisibility(View.GONE);
            } else {
                groupView.iv_img_course.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildView childView = null;
            if (convertView == null) {
                childView = new ChildView();
                convertView = View.inflate(mContext, R.layout.item_child_view, null);
                childView.tvChildView = (TextView) convertView.findViewById(R.id.tvChildView);
                childView.iv_course_child_img = (ImageView) convertView.findViewById(R.id.iv_course_child_img);
                childView.tv_course_psd = (TextView) convertView.findViewById(R.id.tv_course_psd);
                childView.live_time = (TextView) convertView.findViewById(R.id.live_time);
                childView.tv_audition = (TextView) convertView.findViewById(R.id.tv_audition);
                convertView.setTag(childView);
            } else {
                childView = (ChildView) convertView.getTag();
            }

            //试看
            int audition = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFree();

            //二级类型
            String childfilType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();


            //父目录课程类型供应商
            String supplier = parentKpointList.get(groupPosition).getSupplier();

            //复用的行先去掉上一项的直播状态、时间和练习标记, 下面按本项再显示
            childView.tv_audition.setText("试听");
            childView.tv_audition.setVisibility(View.GONE);
            childView.live_time.setVisibility(View.GONE);
            childView.tv_course_psd.setVisibility(View.GONE);

            // Each known file type sets its own icon. VIDEO and AUDIO share the recorded icon.
            if (TextUtils.equals(childfilType, "VIDEO")) {
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.recorded);
                childView.tv_course_psd.setVisibility(View.GONE);
                childView.live_time.setVisibility(View.GONE);
                if (audition == 1) {
                    childView.tv_audition.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(childfilType, "LIVE")) {


                // In a LIVE row the audition tag displays the live status text, and the start time
                // appears only when it is non-empty, followed by a start label.
                String liveStatus = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getLiveStatus();
                String appLiveBeginTimeFormat = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getAppLiveBeginTimeFormat();


                if (!TextUtils.isEmpty(appLiveBeginTimeFormat)) {
                    childView.live_time.setVisibility(View.VISIBLE);
                    childView.live_time.setText(appLiveBeginTimeFormat + "开始");
                }


                childView.tv_audition.setText(liveStatus);
                childView.tv_audition.setVisibility(View.VISIBLE);
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.live);

            } else if (TextUtils.equals(childfilType, "TXT")) {
                childView.live_time.setVisibility(View.GONE);

                if (audition == 1) {
                    childView.tv_audition.setVisibility(View.VISIBLE);
                }

                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.text);
            } else if (TextUtils.equals(childfilType, "AUDIO")) {
                childView.live_time.setVisibility(View.GONE);

                if (audition == 1) {
                    childView.tv_audition.setVisibility(View.VISIBLE);
                }

                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.recorded);
            } else if (TextUtils.equals(childfilType, "PDF")) {
                childView.live_time.setVisibility(View.GONE);

                if (audition == 1) {
                    childView.tv_audition.setVisibility(View.VISIBLE);
                }

                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.document);
            } else if (TextUtils.equals(childfilType, "EXERCISES")) {
                childView.live_time.setVisibility(View.GONE);
                // EXERCISES rows show tv_course_psd, which the reset above had hidden.
                childView.tv_course_psd.setVisibility(View.VISIBLE);

                if (audition == 1) {
                    childView.tv_audition.setVisibility(View.VISIBLE);
                }

                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.iv_course_child_img.setImageResource(R.drawable.examtwo);
            } else {
                // An unrecognized type shows tv_course_psd and the name but sets no icon, so the
                // row keeps whatever image it was inflated or recycled with.
                childView.tv_course_psd.setVisibility(View.VISIBLE);
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to reach MyOnChildClickListener.
            return true;
        }
    }
}
