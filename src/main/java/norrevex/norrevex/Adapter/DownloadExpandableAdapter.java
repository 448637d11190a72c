/*
 * Shows course groups and their lessons in an expandable list with checkboxes, and builds the list
 * of items the user has picked for download. A tap on a group sets every child to the same state.
 * A tap on a child recomputes its group's state. After a change the adapter reports three things
 * through its listeners: whether every group is checked, how many checked items are "baijiayun"
 * videos, and the current download list. The selection state lives in the entity beans through
 * setIsChecked, and every bind reads it back from them. All three listeners must be set before any
 * tap, and before totalCount or setupAllChecked runs, because they are called without null checks.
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

/**
 * Mutates the caller's bean list in place: checks are written straight into the group and child
 * beans.
 */
public class DownloadExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    /**
     * Recomputed from scratch on each totalCount() call, so it never drifts from the bean states.
     */
    private  int totalCount = 0;

    /**
     * Both listeners are invoked directly with no null check, so the hosting screen must register
     * them first.
     */
    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;

    
    /**
     * Keys for each download map, stored under their own text. Later lookups use the literals
     * "vid" and "KpointId", which equal the values of these two fields.
     */
    private String PartnerId = "PartnerId";
    private String vid = "vid";
    private String KpointId = "KpointId";
    private String token = "token";
    private String name = "name";
    private String goupName = "goupName";
    private String length = "length";
    private String definition = "definition";

    /**
     * Accumulates the selected download entries across taps and groups. The same instance is
     * handed to AllDownloadData and to getDownloadManager, so holders see later additions and
     * removals.
     */
    private  List<Map<String, String>> downLodList = new ArrayList<>();
    private  List<Map<String, String>>  groupLoadList = new ArrayList<>();
    private  List<Map<String, String>>  allLodList = new ArrayList<>();

    private List<Object> objectList = new ArrayList<>();
    /**
     * Receives downLodList after each selection change, and also during some child binds.
     */
    AllDownloadData allDownloadData;
    
    /**
     * Keeps the given list by reference, not a copy, so check changes here are visible to the
     * caller.
     */
    public DownloadExpandableAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        this.context = context;
        this.parentKpointList = parentKpointList;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, and the other methods are then never asked for
        // positions.
        return parentKpointList == null ? 0 : parentKpointList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Requires every group's kpoint list to be non-null; a group with an empty list simply has
        // no children.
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
        // Ids are just positions, so a child id repeats across groups. Because hasStableIds
        // returns false, the list view does not rely on them.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupView finalGroupView;
        // View-holder reuse: views are looked up once per inflated row and cached in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            finalGroupView = new GroupView();
            convertView = View.inflate(context, R.layout.item_group_download, null);
            finalGroupView.tvGroupView = convertView.findViewById(R.id.tvGroupView);
            finalGroupView.groupc_checkbox = convertView.findViewById(R.id.groupc_checkbox);
            finalGroupView.iv_img_course = convertView.findViewById(R.id.iv_img_course);

            convertView.setTag(finalGroupView); //数据绑定
        } else {
            finalGroupView = (GroupView) convertView.getTag();
        }
        finalGroupView.tvGroupView.setText(parentKpointList.get(groupPosition).getName());

        // The arrow icon follows the expanded state: spread when open, pack_up when collapsed.
        if (isExpanded == true){
            finalGroupView.iv_img_course.setImageResource(R.drawable.spread);
        }
        if (isExpanded == false){
            finalGroupView.iv_img_course.setImageResource(R.drawable.pack_up);
        }
        String fileType = parentKpointList.get(groupPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getVideoType();

        // The checkbox is rebound from the bean on every bind, since a recycled row may still show
        // another group's state.
        finalGroupView.groupc_checkbox.setChecked(parentKpointList.get(groupPosition).getIsChecked());

        // Captured at bind time and read by the click listener below. Each tap flips relative to
        // this value. notifyDataSetChanged inside setupOneParentAllChildChecked rebinds the row,
        // so the next tap sees the new state.
        final boolean nowBeanChecked = finalGroupView.groupc_checkbox.isChecked();// 如果传入checked为true，则选中，false不选中

        // canDown is compared as the string "true". Groups that cannot be downloaded get the
        // box_wu drawable, and a tap on them only logs.
        if (TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())){
            if (nowBeanChecked) {
                finalGroupView.groupc_checkbox.setChecked(true);
                finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);

            } else {
                finalGroupView.groupc_checkbox.setChecked(false);
                finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
            }
        }else {
            finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.box_wu);
        }

        finalGroupView.groupc_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters. First the bean states are written. Then the all-checked state
                // is reported. Then the box is redrawn. Last, downloadSelectIsChecked rebuilds the
                // list from the beans that were just updated.
                if (TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())){
                    //  勾选或取消勾选一个商店是否被选中
                    setupOneParentAllChildChecked(!nowBeanChecked, groupPosition, parentKpointList);
                    // 设置完成之后，调用 dealAllParentIsChecked 方法设置全选框是否需要勾选
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                    if (!nowBeanChecked) {
                        finalGroupView.groupc_checkbox.setChecked(true);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);

                    } else {
                        finalGroupView.groupc_checkbox.setChecked(false);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
                    }
                    List<Map<String, String>> messagedetailsList = downloadSelectIsChecked(groupPosition,parentKpointList);

                    allDownloadData.onAllDownloadData(messagedetailsList,true);

                } else {
                    Log.e("TAG", "videoType=" + videoType);
                }

            }
        });

        // A kpointType of 1 hides the expand arrow for this group.
        if (parentKpointList.get(groupPosition).getKpointType() == 1){
            finalGroupView.iv_img_course.setVisibility(View.GONE);
        }else {
            finalGroupView.iv_img_course.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ChildView finalChildView;
        if (convertView == null) {
            finalChildView = new ChildView();
            convertView = View.inflate(context, R.layout.item_child_download, null);
            finalChildView.tvChildView = convertView.findViewById(R.id.tvChildView);
            finalChildView.iv_course_child_img = convertView.findViewById(R.id.iv_course_child_img);

            finalChildView.tv_course_psd = convertView.findViewById(R.id.tv_course_psd);

            finalChildView.live_time = convertView.findViewById(R.id.live_time);
            finalChildView.tv_audition = convertView.findViewById(R.id.tv_audition);

            finalChildView.child_checkbox = convertView.findViewById(R.id.child_checkbox);
            finalChildView.ll_course_section = convertView.findViewById(R.id.ll_course_section);

            convertView.setTag(finalChildView);
        } else {
            finalChildView = (ChildView) convertView.getTag();
        }

        // File type and video provider of this child decide which branch below draws the row and
        // whether a tap does anything.
        final String type = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVideoType();


        finalChildView.child_checkbox.toggle();
        // The bean's stored state decides what the checkbox shows, and that value is captured next
        // for both drawing and tapping.
        finalChildView.child_checkbox.setChecked(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsChecked());
         final boolean isChecked = finalChildView.child_checkbox.isChecked();

        if (type.equals("VIDEO")){
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            finalChildView.tv_course_psd.setVisibility(View.GONE);

            // INXEDUCLOUD videos are drawn with the disabled round icon, and the row tap handler
            // below ignores them.
            if (TextUtils.equals(videoType,"INXEDUCLOUD")){
                finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
                finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }
            // For baijiayun and 96koo, selection is shown by the drawable: selected_round when the
            // bean is checked, default_round when it is not. Binding a checked child also rebuilds
            // and publishes the group's download list, so drawing the row alone can fire
            // AllDownloadData.
            if (TextUtils.equals(videoType,"baijiayun")){
                finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                if (!isChecked) {
                    finalChildView.child_checkbox.setChecked(true);
                    finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                }else {
                    finalChildView.child_checkbox.setChecked(false);
                    finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    List<Map<String, String>> messagedetailsList = downloadSelectIsChecked(groupPosition,parentKpointList);
                    allDownloadData.onAllDownloadData(messagedetailsList,true);
                }
            }else  if (TextUtils.equals(videoType,"96koo")) {
                finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                if (!isChecked) {
                    finalChildView.child_checkbox.setChecked(true);
                    finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                }else {
                    finalChildView.child_checkbox.setChecked(false);
                    finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    List<Map<String, String>> messagedetailsList = downloadSelectIsChecked(groupPosition,parentKpointList);
                    allDownloadData.onAllDownloadData(messagedetailsList,true);
                }
            }

        }else if (type.equals("LIVE")){

            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            finalChildView.tvChildView.setClickable(true);

        }
        else if (type.equals("AUDIO")){
            finalChildView.child_checkbox.setFocusable(false);
            finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        }else {
            finalChildView.tv_course_psd.setVisibility(View.VISIBLE);
            finalChildView.tv_course_psd.setText("【此文件不支持下载】");
            finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        }

        // The whole section row takes the tap, not only the checkbox. INXEDUCLOUD and AUDIO rows
        // fall into the empty branch and change nothing.
        finalChildView.ll_course_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(videoType,"INXEDUCLOUD") || TextUtils.equals(type,"AUDIO")){
                }else {
                    // Flips the bean using the isChecked value captured at bind time. The group is
                    // then recomputed, the all-checked state reported, the count refreshed and the
                    // download list rebuilt, in that order, because each step reads the bean
                    // states left by the one before it.
                    parentKpointList.get(groupPosition).getKpointList().get(childPosition).setIsChecked(!isChecked);
                    dealOneParentAllChildIsChecked1(groupPosition, parentKpointList);
                    // 设置完子选项后，判断全选框是否需要设置为勾选
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                    // 每次有状态改变，就重新计算商品数量
                    totalCount();
                    List<Map<String, String>> messagedetailsList = downloadSelectIsChecked(groupPosition,parentKpointList);
                    allDownloadData.onAllDownloadData(messagedetailsList,true);

                    // The drawable uses the state before the tap: a child that was checked now
                    // shows default_round, and an unchecked one shows selected_round.
                    if (isChecked) {
                        finalChildView.child_checkbox.setChecked(true);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                    }else {
                        finalChildView.child_checkbox.setChecked(false);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    }
                }

            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    /**
     * 判断全选框是否需要勾选
     *
     * @return 返回true表示商店都选中，该勾选全选框了
     */
    public boolean dealAllParentIsChecked(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> kpointList) {
        // Returns false at the first unchecked group and true otherwise, so an empty list counts
        // as all checked.
        for (int i = 0; i < kpointList.size(); i++) {
            CoursePlayEntity.EntityBean.ParentKpointDownListBean kpointListBean = kpointList.get(i);
            if (!kpointList.get(i).getIsChecked()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 根据勾选状态更新下载列表
     *
     * @param groupPosition        当前商店组的位置
     * @param parentKpointList 外层商品数据
     * @return 当前的下载列表
     */
    public List<Map<String, String>>  downloadSelectIsChecked(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        //得到子层对应父层某一项的集合长度
        int childCount = parentKpointList.get(groupPosition).getKpointList().size();
        // Syncs downLodList with the checks of a single group and leaves entries from other groups
        // untouched. A group without children is itself the download item; otherwise each child
        // is.
        boolean notInList = true;
        // No children: the group's own fields fill the map. The "already present" test here
        // matches on vid alone, but removal matches on both vid and KpointId.
        if (childCount == 0){
            Map<String, String> maps = new HashMap<>();

            if (parentKpointList.get(groupPosition).getIsChecked()){
                maps.put(PartnerId,parentKpointList.get(groupPosition).getPartnerId());
                maps.put(vid,parentKpointList.get(groupPosition).getVid());
                maps.put(KpointId,String.valueOf(parentKpointList.get(groupPosition).getKpointId()));
                maps.put(token,parentKpointList.get(groupPosition).getToken());
                maps.put(name,parentKpointList.get(groupPosition).getName());
                maps.put(length,parentKpointList.get(groupPosition).getLength());
                maps.put(definition,parentKpointList.get(groupPosition).getDefinition());

                // Example: if an entry with the same vid is already listed, notInList becomes
                // false and no duplicate is added. An empty list always takes the new map.
                if (downLodList.size()> 0){
                    for (int i = 0; i < downLodList.size(); i++) {
                        if (TextUtils.equals(downLodList.get(i).get("vid"), parentKpointList.get(groupPosition).getVid())){
                            notInList = false;
                            break;
                        }
                    }
                    if (notInList){
                        downLodList.add(maps);
                    }
                }else {
                    downLodList.add(maps);
                }
            }else {
                for (int i = 0; i < downLodList.size(); i++) {
                    if (TextUtils.equals(parentKpointList.get(groupPosition).getVid(), downLodList.get(i).get("vid")) &&
                            TextUtils.equals(downLodList.get(i).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointId()))) {
                        downLodList.remove(i);
                    }
                }
            }
        }else {
            //遍历得到子层对应父层某一项的item
            for (int k = 0; k < parentKpointList.get(groupPosition).getKpointList().size(); k++) {
                // A child is added only when it is checked and its canDown is "true". Otherwise
                // any entry with the same vid and KpointId is removed, which also drops children
                // whose boxes were cleared.
                Map<String, String> maps = new HashMap<>();
                Map<String, String> groupName = new HashMap<>();
                if (parentKpointList.get(groupPosition).getKpointList().get(k).getIsChecked() &&
                        parentKpointList.get(groupPosition).getKpointList().get(k).getCanDown().equals("true")) {

                    maps.put(PartnerId, parentKpointList.get(groupPosition).getKpointList().get(k).getPartnerId());

                    maps.put(vid, parentKpointList.get(groupPosition).getKpointList().get(k).getVid());

                    maps.put(KpointId, String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(k).getKpointId()));

                    maps.put(token, parentKpointList.get(groupPosition).getKpointList().get(k).getToken());

                    groupName.put(goupName, parentKpointList.get(groupPosition).getName());

                    maps.put(name, parentKpointList.get(groupPosition).getKpointList().get(k).getName());

                    maps.put(length, parentKpointList.get(groupPosition).getKpointList().get(k).getLength());

                    maps.put(length, parentKpointList.get(groupPosition).getKpointList().get(k).getLength());

                    maps.put(definition, parentKpointList.get(groupPosition).getKpointList().get(k).getDefinition());

                    if (downLodList.size() > 0) {
                        // 每个子项单独判断是否已在下载列表中
                        notInList = true;
                        for (int i = 0; i < downLodList.size(); i++) {
                            // Duplicates are matched on the vid and KpointId pair. Example: vid
                            // "a" with KpointId "7" already listed means the child is skipped,
                            // while vid "a" with KpointId "8" is added.
                            if (TextUtils.equals(downLodList.get(i).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(k).getVid()) &&
                                    TextUtils.equals(downLodList.get(i).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(k).getKpointId()))) {
                                notInList = false;
                                break;
                            }
                        }
                        if (notInList){
                            downLodList.add(maps);
                        }
                    } else {
                        Log.e("TAG", "DownLoadExpandableadapter===会走吗====" + maps.get(KpointId));
                        downLodList.add(maps);
                    }
                } else {
                    for (int i = 0; i < downLodList.size(); i++) {
                        if (TextUtils.equals(downLodList.get(i).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(k).getVid()) &&
                                TextUtils.equals(downLodList.get(i).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(k).getKpointId()))) {
                            downLodList.remove(i);
                        }
                    }
                }
            }

        }
        Log.e("TAG","downLodList="+downLodList.size());

        // Returns the shared field itself, not a snapshot, so callers holding it see every later
        // change.
        return downLodList;
    }







    /**
     * 勾选或取消勾选一个组的所有商品是否选中
     *
     * @param isChecked            true表示勾选商店，false表示不勾选
     */
    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // 把商店勾选
        parentKpointList.get(groupPosition).setIsChecked(isChecked);
        // 把该商店下全部商品都设置为勾选
        for (int j = 0; j < parentKpointList.get(groupPosition).getKpointList().size(); j++) {
            // Cascades the group's new state to every child, including children whose canDown is
            // not "true".
            parentKpointList.get(groupPosition).getKpointList().get(j).setIsChecked(isChecked);
        }
        // Rebinds all rows so the captured check flags and drawables match the beans. totalCount
        // then publishes the new count.
        notifyDataSetChanged();
        totalCount();

    }


    //计算商品总的数据
    public void totalCount() {
        // Counts only checked items whose videoType equals "baijiayun", and a childless group
        // counts as one item. Example: a checked childless baijiayun group (1), plus a group with
        // two checked baijiayun children and one checked 96koo child (2), gives 3.
        totalCount = 0;

        for (int i = 0; i < parentKpointList.size(); i++) {
            if (parentKpointList.get(i).getKpointList().size() == 0){
                if (parentKpointList.get(i).getIsChecked() && parentKpointList.get(i).getVideoType().equals("baijiayun")) {
                    totalCount++;
                }
            }else {
                //遍历得到子层对应父层某一项的item
                for (int k = 0; k < parentKpointList.get(i).getKpointList().size(); k++) {
                    if (parentKpointList.get(i).getKpointList().get(k).getIsChecked() && parentKpointList.get(i).getKpointList().get(k).getVideoType().equals("baijiayun")) {
                        totalCount++;
                    }
                }
            }

        }
        // Reports the count on every call, even when it has not changed.
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount);
    }

    // 处理点击当前条目后的结果
    public void dealOneParentAllChildIsChecked1(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // 判断该商品所属店铺的项对应是否勾选
        boolean isOneParentAllChildChecked = true;
        // A group ends up checked only if each child with canDown "true" is checked. Children that
        // cannot be downloaded are ignored, and a group with no children becomes checked.
        for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++) {
            if (!parentKpointList.get(groupPosition).getKpointList().get(i).getIsChecked() && parentKpointList.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")) {
                // 找到商品中没有被勾选的，并改变该值
                isOneParentAllChildChecked = false;
            }
        }
        // 设置店铺对应的商品是否选中，为是否全选的判断提供依据
        parentKpointList.get(groupPosition).setIsChecked(isOneParentAllChildChecked);

        notifyDataSetChanged();
    }

    /**
     * Select-all or clear-all over every group and child. It refreshes the rows and the count but
     * does not touch downLodList.
     */
    public void setupAllChecked(boolean isChecked) {
        // 改变全选或全不选商品与商店
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i).setIsChecked(isChecked);
            // 把该商店下全部商品都设置为勾选
            for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                parentKpointList.get(i).getKpointList().get(j).setIsChecked(isChecked);
            }
        }
        notifyDataSetChanged();
        totalCount();
    }


    //计算商品选择数量的接口
    public interface OnGoodsCheckedChangeListener {
        /**
         * Receives the number of checked baijiayun items computed by totalCount.
         */
        void onGoodsCheckedChange(int totalCount);
    }

    // 在全选与全不选对应商店与商品勾选之后，判断是否要设置全选狂的勾选结果
    public interface OnAllCheckedBoxNeedChangeListener {
        /**
         * Receives true when every group bean is checked, as computed by dealAllParentIsChecked.
         */
        void onCheckedBoxNeedChange(boolean isAllChecked);
    }

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    public interface AllDownloadData{
        /**
         * Gets the shared downLodList instance; every call in this adapter passes true for
         * isSelected.
         */
        void onAllDownloadData(List<Map<String, String>> downLodList, boolean isSelected);
    }

    public  void setAllDownloadData(AllDownloadData allDownloadData){
        this.allDownloadData = allDownloadData;
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    class GroupView {
        TextView tvGroupView;
        CheckBox groupc_checkbox;
        ImageView iv_img_course;
    }

    /**
     * Cached views of a child row, stored in the row's tag.
     */
    public  class ChildView {
        TextView tvChildView;
        ImageView iv_course_child_img;
        TextView tv_course_psd;
        TextView live_time;
        TextView tv_audition;
        CheckBox child_checkbox;
        LinearLayout ll_course_section;
    }
    /**
     * Exposes the live download list, the same object the listener receives.
     */
    public List<Map<String, String>>  getDownloadManager() {
        return downLodList;
    }

}
