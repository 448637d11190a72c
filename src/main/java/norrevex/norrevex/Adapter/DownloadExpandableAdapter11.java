/*
 * Drives a two-level download checklist: groups are parent beans and children are their kpoint
 * entries, each carrying an isChecked flag that the row views read on bind and the click handlers
 * write. A click first changes those flags, then derives the group state, the whole-list state and
 * a count of checked "baijiayun" items, and finally rebuilds downLodList, a persistent list of
 * key/value maps for the selected downloadable items. Results leave through three listeners, which
 * must be registered before any click, totalCount or setupAllChecked call, because each is invoked
 * without a null check.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;

public class DownloadExpandableAdapter11 extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Backing data, kept by reference: the adapter writes checked flags straight into these beans,
     * so the caller sees the changes. Every group's getKpointList() must be non-null, since
     * counts, binds and scans read its size unguarded.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    private int totalCount = 0;
    /**
     * Map keys for entries in downLodList. Lookups further down use the literals "vid" and
     * "KpointId", so those two values must stay equal to these fields for matches to work.
     */
    private String PartnerId = "PartnerId";
    private String vid = "vid";
    private String KpointId = "KpointId";
    private String token = "token";
    private String name = "name";
    private String goupName = "goupName";
    private String length = "length";
    /**
     * Selected download entries, built up across clicks and never cleared here;
     * downloadSelectIsChecked and getDownloadManager both return this same instance, so listeners
     * receive the live list.
     */
    private List<Map<String, String>> downLodList = new ArrayList<>();
    /**
     * Receivers for the checked count, the whole-list checked state and the download list, set
     * through the setters near the end.
     */
    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;
    AllDownloadData allDownloadData;
    public DownloadExpandableAdapter11(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        this.context = context;
        this.parentKpointList = parentKpointList;
    }
    @Override
    public int getGroupCount() {
        // A null list shows as an empty view instead of failing.
        return parentKpointList == null ? 0 : parentKpointList.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return parentKpointList.get(groupPosition).getKpointList().size();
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
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and are not unique across groups, which is why hasStableIds
        // reports false.
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupView gv;
        if (convertView == null) {
            gv = new GroupView();
            convertView = View.inflate(context, R.layout.item_group_download, null);
            gv.tvGroupView = (TextView) convertView.findViewById(R.id.tvGroupView);
            gv.groupc_checkbox = (CheckBox) convertView.findViewById(R.id.groupc_checkbox);
            gv.iv_img_course = (ImageView) convertView.findViewById(R.id.iv_img_course);
            // The holder is stored in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(gv);
        } else {
            gv = (GroupView) convertView.getTag();
        }
        //设置标题
        gv.tvGroupView.setText(parentKpointList.get(groupPosition).getName());
        // The arrow image follows the expanded state: spread when open, pack_up when collapsed.
        if (isExpanded==true){
            gv.iv_img_course.setImageResource(R.drawable.spread);
        }if (isExpanded==false){
            gv.iv_img_course.setImageResource(R.drawable.pack_up);
        }
        final String type = parentKpointList.get(groupPosition).getFileType();//文件类型
        final String videoType = parentKpointList.get(groupPosition).getVideoType();//视频类型
        //设置选中不选中
        gv.groupc_checkbox.setChecked(parentKpointList.get(groupPosition).getIsChecked());
        // Captured at bind time; the click handler below toggles relative to this value, and each
        // click ends in notifyDataSetChanged, which rebinds the row with a new listener holding
        // the updated value.
        final boolean nowBeanChecked = gv.groupc_checkbox.isChecked();
        // Groups whose canDown is not the string "true" get the box_wu drawable and keep their
        // bean flag; their click handler does nothing.
        if (TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())) {//可下载
            if (nowBeanChecked) {
                gv.groupc_checkbox.setChecked(true);
                gv.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);
            } else {
                gv.groupc_checkbox.setChecked(false);
                gv.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
            }
        }else {
            gv.groupc_checkbox.setButtonDrawable(R.drawable.box_wu);
        }

        gv.groupc_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())) {
                    Log.e("TAG","videoType="+videoType);
                    return;
                }
                // The group and all its children flip together; this also refreshes the list and
                // pushes a fresh count through totalCount.
                setupOneParentAllChildChecked(!nowBeanChecked,groupPosition,parentKpointList);
                // Reports true only when every group is now checked.
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                if (!nowBeanChecked) {
                    gv.groupc_checkbox.setChecked(true);
                    gv.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);
                } else {
                    gv.groupc_checkbox.setChecked(false);
                    gv.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
                }
                //下载管理选择
                List<Map<String, String>> list = downloadSelectIsChecked(groupPosition,parentKpointList);
                allDownloadData.onAllDownloadData(list,true);
            }
        });
        // Type 1 rows hide the arrow image.
        if (parentKpointList.get(groupPosition).getKpointType() == 1) {//文本
            gv.iv_img_course.setVisibility(View.GONE);
        } else {
            gv.iv_img_course.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    //全选
    public boolean dealAllParentIsChecked(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        boolean isAllParentChecked = true;
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i);
            if (parentKpointList.get(i).getIsChecked() == false) {
                isAllParentChecked = false;
                return isAllParentChecked;
            }
        }
        return isAllParentChecked;
    }
    //下载管理选择存储
    public List<Map<String, String>> downloadSelectIsChecked(int groupPosition,List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList){
        // Childless group: the group bean is the downloadable item, and its entry has no goupName
        // key.
        if (parentKpointList.get(groupPosition).getKpointList().size()==0){
            Map<String,String> map = new HashMap<>();
            if (parentKpointList.get(groupPosition).getIsChecked()){
                map.put(PartnerId,parentKpointList.get(groupPosition).getPartnerId());
                map.put(vid,parentKpointList.get(groupPosition).getVid());
                map.put(KpointId,String.valueOf(parentKpointList.get(groupPosition).getKpointId()));
                map.put(token,parentKpointList.get(groupPosition).getToken());
                map.put(name,parentKpointList.get(groupPosition).getName());
                map.put(length,parentKpointList.get(groupPosition).getLength());
                //第一次添加
                if (downLodList.size()>0){
                    boolean isHave = false;
                    for (int i = 0; i < downLodList.size(); i++) {
                        if (downLodList.get(i).get("vid")==parentKpointList.get(groupPosition).getVid()){
                            isHave = false ;
                            break;
                        }else {
                            isHave =true;
                        }
                    }
                    if (isHave){
                        downLodList.add(map);
                    }
                }else {
                    downLodList.add(map);
                }
            }else {
                //移除
                for (int i = 0; i < downLodList.size(); i++) {
                    if (TextUtils.equals(parentKpointList.get(groupPosition).getVid(),downLodList.get(i).get("vid")) && TextUtils.equals(downLodList.get(i).get("KpointId"),String.valueOf(parentKpointList.get(groupPosition).getKpointId()))){
                        downLodList.remove(i);
                    }
                }
            }
        }else {
            for (int i = 0; i <parentKpointList.get(groupPosition).getKpointList().size(); i++) {
                Map<String,String> map = new HashMap<>();
                // A child is added only when it is checked and its canDown is "true"; any other
                // child is removed, so unchecking it or a non-downloadable child clears its entry.
                // canDown must be non-null here.
                if (parentKpointList.get(groupPosition).getKpointList().get(i).getIsChecked()&&parentKpointList.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")){//勾选
                    map.put(PartnerId,parentKpointList.get(groupPosition).getKpointList().get(i).getPartnerId());
                    map.put(vid,parentKpointList.get(groupPosition).getKpointList().get(i).getVid());
                    map.put(KpointId,String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()));
                    map.put(token,parentKpointList.get(groupPosition).getKpointList().get(i).getToken());
                    map.put(name,parentKpointList.get(groupPosition).getKpointList().get(i).getName());
                    // Child entries also record their group's name under goupName.
                    map.put(goupName,parentKpointList.get(groupPosition).getName());
                    map.put(length,parentKpointList.get(groupPosition).getKpointList().get(i).getLength());
                    //第一次添加
                    if (downLodList.size()>0){
                        // isHave ends true only if no entry matched: a match sets false and
                        // breaks, each miss sets true. E.g. entries [v1/k1, v2/k2] and child
                        // v2/k2: the first miss sets true, the second matches, so it ends false
                        // and nothing is added.
                        boolean isHave = false;
                        for (int k = 0; k < downLodList.size(); k++) {
                            if (TextUtils.equals(downLodList.get(k).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(i).getVid()) && TextUtils.equals(downLodList.get(k).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))){
                                isHave = false ;
                                break;
                            }else {
                                isHave =true;
                            }
                        }
                        if (isHave){//第一次添加
                            downLodList.add(map);
                        }
                    }else {
                        downLodList.add(map);
                    }
                }else{
                    //移除
                    for (int p = 0; p < downLodList.size(); p++) {
                        if (TextUtils.equals(downLodList.get(p).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(i).getVid())&& TextUtils.equals(downLodList.get(p).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))){
                            downLodList.remove(p);
                        }
                    }
                }
            }
        }
        Log.e("TAG","downLodList="+downLodList);
        return  downLodList;
    }
    //全选
    private void setupOneParentAllChildChecked(boolean isChecked,int groupPosition,List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // Forces the group and every child to the same state; non-downloadable children are set
        // too, but downloadSelectIsChecked leaves them out by canDown.
        parentKpointList.get(groupPosition).setIsChecked(isChecked);
        for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++) {
            parentKpointList.get(groupPosition).getKpointList().get(i).setIsChecked(isChecked);
        }
        // Refresh the rows, then recount and notify the count listener.
        notifyDataSetChanged();
        totalCount();
    }
    // 总数
    public void totalCount() {
        // Counts checked items whose videoType is "baijiayun": a childless group counts as one
        // item, otherwise only its children count. E.g. a checked baijiayun childless group plus a
        // group with one checked baijiayun child and one checked 96koo child gives 2. videoType
        // must be non-null for checked items, as equals is reached only after getIsChecked is
        // true.
        totalCount = 0;
        for (int i = 0; i < parentKpointList.size(); i++) {
            if (parentKpointList.get(i).getKpointList().size() == 0){
                if (parentKpointList.get(i).getIsChecked() && parentKpointList.get(i).getVideoType().equals("baijiayun")) {
                    totalCount++;
                }
            }else {
                for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                    if (parentKpointList.get(i).getKpointList().get(j).getIsChecked() && parentKpointList.get(i).getKpointList().get(j).getVideoType().equals("baijiayun")) {
                        totalCount++;
                    }
                }
            }

        }
        // Pushed every time, including zero.
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount);
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildView cv;
        if (convertView == null) {
            cv = new ChildView();
            convertView = View.inflate(context, R.layout.item_child_download, null);
            cv.tvChildView = (TextView) convertView.findViewById(R.id.tvChildView);
            cv.iv_course_child_img = (ImageView) convertView.findViewById(R.id.iv_course_child_img);
            cv.tv_course_psd = (TextView) convertView.findViewById(R.id.tv_course_psd);
            cv.live_time = (TextView) convertView.findViewById(R.id.live_time);
            cv.tv_audition = (TextView) convertView.findViewById(R.id.tv_audition);
            cv.child_checkbox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            cv.ll_course_section = (LinearLayout) convertView.findViewById(R.id.ll_course_section);
            convertView.setTag(cv);
        } else {
            cv = (ChildView) convertView.getTag();
        }
        // fileType must be non-null, since the branch below calls equals on it.
        final String type = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();//文件类型
        final String videoType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVideoType();//视频类型
        //设置选中不选中
        cv.child_checkbox.toggle();
        // The bean flag decides the box state; the toggle just above is overwritten here.
        cv.child_checkbox.setChecked(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsChecked());
        // Captured for the click handler, which flips the bean relative to this bind-time value.
        final boolean isChecked = cv.child_checkbox.isChecked();
        if (type.equals("VIDEO")) {//视频
            cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            cv.tv_course_psd.setVisibility(View.GONE);
            // INXEDUCLOUD videos get the greyed drawable, and their row clicks are ignored below.
            if (TextUtils.equals(videoType,"INXEDUCLOUD")){
                cv.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
               cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }
            if (TextUtils.equals(videoType, "baijiayun")) {
                cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                // Unchecked children show default_round and checked ones selected_round; for a
                // checked child the download list is also rebuilt and sent to allDownloadData on
                // each bind, so scrolling repeats that call.
                if (!isChecked) {
                    cv.child_checkbox.setChecked(true);
                    cv.child_checkbox.setButtonDrawable(R.drawable.default_round);
                } else {
                    cv.child_checkbox.setChecked(false);
                    cv.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    //下载管理选择
                    List<Map<String, String>> list = downloadSelectIsChecked(groupPosition,parentKpointList);
                    allDownloadData.onAllDownloadData(list,true);
                }
            } else if (TextUtils.equals(videoType,"96koo")) {
                cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                if (!isChecked) {
                    cv.child_checkbox.setChecked(true);
                    cv.child_checkbox.setButtonDrawable(R.drawable.default_round);
                } else {
                    cv.child_checkbox.setChecked(false);
                    cv.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    //下载管理选择
                    List<Map<String, String>> list = downloadSelectIsChecked(groupPosition,parentKpointList);
                    allDownloadData.onAllDownloadData(list,true);
                }
            }
        } else if (type.equals("LIVE")) {//直播
            cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            cv.tvChildView.setClickable(true);
        } else if (type.equals("AUDIO")){
            cv.child_checkbox.setFocusable(false);
            cv.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        }else {
            cv.tv_course_psd.setVisibility(View.VISIBLE);
            cv.tv_course_psd.setText("【此文件不支持下载】");
            cv.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            cv.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());

        }


        // The whole row, not the checkbox, takes the click.
        cv.ll_course_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only INXEDUCLOUD videos and AUDIO items are blocked here; LIVE and other types
                // still toggle.
                if (TextUtils.equals(videoType,"INXEDUCLOUD")||TextUtils.equals(type,"AUDIO")){
                    return;
                }
                // The flag is flipped first because every step after it reads the beans: group
                // state, all-groups state, the count and the download entries, in that order.
                parentKpointList.get(groupPosition).getKpointList().get(childPosition).setIsChecked(!isChecked);
                dealOneParentAllChildIsChecked1(groupPosition,parentKpointList);
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                totalCount();
                //下载管理选择
                List<Map<String, String>> list = downloadSelectIsChecked(groupPosition,parentKpointList);
                allDownloadData.onAllDownloadData(list,true);
                // The box drawables follow the new state: a previously checked child becomes
                // default_round, a previously unchecked one selected_round.
                if (isChecked) {
                    cv.child_checkbox.setChecked(true);
                    cv.child_checkbox.setButtonDrawable(R.drawable.default_round);
                } else {
                    cv.child_checkbox.setChecked(false);
                    cv.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                }
            }
        });

        return convertView;
    }
    public void dealOneParentAllChildIsChecked1(int groupPosition,List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // Marks the group checked only when every child whose canDown is "true" is checked; other
        // children are ignored, so a group with none of those, or no children, ends checked. E.g.
        // [checked/true, unchecked/false] gives checked; [checked/true, unchecked/true] gives
        // unchecked. canDown must be non-null for unchecked children.
        boolean isOneParentAllChildChecked = true;
        for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++) {
            if (parentKpointList.get(groupPosition).getKpointList().get(i).getIsChecked() == false && parentKpointList.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")) {
                isOneParentAllChildChecked = false;
            }
        }
        parentKpointList.get(groupPosition).setIsChecked(isOneParentAllChildChecked);
        notifyDataSetChanged();
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Row holders cached in the view tag.
     */
    class GroupView {
        TextView tvGroupView;
        CheckBox groupc_checkbox;
        ImageView iv_img_course;
    }
    public class ChildView {
        ImageView iv_course_child_img;//子列表图片
        TextView tvChildView;//子列表标题
        TextView tv_course_psd;
        TextView live_time;//直播时间
        TextView tv_audition;//试听
        CheckBox child_checkbox;//子列表选择框
        LinearLayout ll_course_section;//课程单个子列表
    }
    /////////////////////////////////////解决选择方法/////////////////////////////////////////////////////////
    //全选
    public void setupAllChecked(boolean isChecked) {
        // Sets every group and child to the same state, refreshes the rows and reports the new
        // count; downLodList is left unchanged.
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i).setIsChecked(isChecked);
            for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                parentKpointList.get(i).getKpointList().get(j).setIsChecked(isChecked);
            }
        }
        notifyDataSetChanged();
        totalCount();
    }
    /*总数*/
    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(int totalCount);
    }

    public void setOnGoodsCheckedChangeListener(DownloadExpandableAdapter11.OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }
    /*全选框*/
    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean isAllParentChecked);
    }
    public void setOnAllCheckedBoxNeedChangeListener(DownloadExpandableAdapter11.OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }
    //下载管理数据
    public interface AllDownloadData {
        /**
         * Every call in this class passes true for isChecked.
         */
        void onAllDownloadData(List<Map<String, String>> list, boolean isChecked);
    }
    //下载管理数据
    public void setAllDownloadData(DownloadExpandableAdapter11.AllDownloadData allDownloadData) {
        this.allDownloadData = allDownloadData;
    }
    /**
     * Returns the live list, not a copy.
     */
    public List<Map<String, String>> getDownloadManager(){
        return downLodList;
    }
}
