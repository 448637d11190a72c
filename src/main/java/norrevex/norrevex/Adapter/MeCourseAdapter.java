/*
 * Supplies rows for a list of a user's bought items. The listSellType given at construction picks
 * one row layout and holder type for every row. Each row's own sellType then picks what is drawn.
 * A package row shows its name and a nested list driven by MeCoursePackage. A course row shows
 * image, teacher names, price and view count, and a click opens CourseDetailsActivity. A live row
 * shows image, title and lesson count, and a click opens the same activity with an extra flag.
 * Holders are cached in each row view's tag so recycled rows skip the id lookups.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Entity.MeCourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.View.NoScrollListView;

public class MeCourseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, shared with the caller; addData and remove change it in place, and getView
     * reads it by position.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> entity;
    /**
     * Compared against "COURSE" and "LIVE" on every getView call; it must not be null.
     */
    private String listSellType;

    public MeCourseAdapter(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX> entity, String listSellType) {
        this.context = context;
        this.entity = entity;
        this.listSellType = listSellType;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return entity == null ? 0 : entity.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, the same value as getItemId, not the entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the shared list and redraws, so the caller's list is emptied too.
     */
    public void remove() {
        entity.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored, so no redraw happens for it.
     */
    public void addData(List<MeCourseEntity.EntityBean.CourseListBeanX> list) {
        if (list != null && list.size() > 0) {
            //添加数据
            entity.addAll(list);
            //更新一下数据
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeCourseHdler hdler = null;
        MeLiveHdler hdler1 = null;
        // A fresh row is inflated only when there is no recycled view; its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            if (listSellType.equals("COURSE")) {
                convertView = View.inflate(context, R.layout.item_me_course, null);
                hdler = new MeCourseHdler(convertView);
                convertView.setTag(hdler);
            } else if (listSellType.equals("LIVE")) {
                convertView = View.inflate(context, R.layout.item_me_live, null);
                hdler1 = new MeLiveHdler(convertView);
                convertView.setTag(hdler1);
            }
        }
        // The holder is always read back from the tag, so both fresh and recycled rows follow the
        // same path below.
        if (listSellType.equals("COURSE")) {
            hdler = (MeCourseHdler) convertView.getTag();
        } else if (listSellType.equals("LIVE")) {
            hdler1 = (MeLiveHdler) convertView.getTag();
        }
        //根据购买类型进行判断
        String sellType = entity.get(position).getSellType();
        //套餐
        if (sellType.equals("PACKAGE")) {
            // A package row shows the package header and nested list and hides the single-course
            // block, because recycled views may still carry another state.
            hdler.viewPackage.setVisibility(View.VISIBLE);
            hdler.llPackage.setVisibility(View.VISIBLE);
            hdler.llCourse.setVisibility(View.GONE);
            hdler.tvPackage.setText(entity.get(position).getCourseName());
            // A new nested adapter is built on every bind, fed with this package's own course
            // list.
            MeCoursePackage mcp = new MeCoursePackage(context, entity.get(position).getCourseList());
            hdler.lvMYKpoint.setAdapter(mcp);
        }
        //专辑类型
        else if (sellType.equals("COURSE")) {
            hdler.viewPackage.setVisibility(View.GONE);
            hdler.llPackage.setVisibility(View.GONE);
            hdler.llCourse.setVisibility(View.VISIBLE);
            // Logo paths are relative, so they are joined to a fixed host prefix.
            String courseUrl = "https://course-media.example" + entity.get(position).getLogo();
            // DiskCacheStrategy.ALL keeps images on disk, so course covers load from cache on
            // later scrolls.
            Glide.with(context).load(courseUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(hdler.courseImage);
            hdler.titleText.setText(entity.get(position).getCourseName());    //题目
            // Names are collected and then joined with commas. For two names A and B the loop
            // builds "A," and then "A,B,", and the last pass trims the final comma, giving "A,B".
            // With no teachers the loop never runs and the text is "".
            ArrayList<String> list = new ArrayList<String>();
            String content = "";
            int size = entity.get(position).getTeacherList().size();
            for (int i = 0; i < size; i++) {
                String name = entity.get(position).getTeacherList().get(i).getName();
                list.add(name);
            }
            for (int i = 0; i < list.size(); i++) {
                content += list.get(i) + ",";
                if (i == list.size() - 1) {
                    content = content.substring(0, content.length() - 1);
                }
            }
            hdler.tvLecturer.setText(content);   //老师名字
            // Appending "" turns the number into text, because an int passed to setText would be
            // read as a resource id.
            hdler.playNum.setText(entity.get(position).getCurrentPrice() + "");   //当前价格
            hdler.tvBrowse.setText(entity.get(position).getPageViewcount() + "人浏览 ");  //浏览量
            // A new listener is set on each bind; it captures position, so a recycled row opens
            // the item it currently shows.
            hdler.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id travels as a string under "key_free".
                    bundle.putString("key_free", entity.get(position).getCourseId() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        //直播型
        else if (sellType.equals("LIVE")) {
            String courseUrl = "https://course-media.example" + entity.get(position).getLogo();
            // Live covers use DiskCacheStrategy.NONE, so they are fetched again instead of read
            // from the disk cache.
            Glide.with(context).load(courseUrl).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(hdler1.courseImage);
            hdler1.titleText.setText(entity.get(position).getCourseName());
            //直播讲数
            hdler1.tvCourseTime.setText(entity.get(position).getLessionNum() + "");
            hdler1.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", entity.get(position).getCourseId() + "");
                    // key_zhibo = 1 is what sets a live open apart from a course open in
                    // CourseDetailsActivity; the id key is the same.
                    bundle.putInt("key_zhibo", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        // Returns the inflated or recycled row, now filled for this position.
        return convertView;
    }

    class MeCourseHdler {
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.lv_MY_Kpoint)
        NoScrollListView lvMYKpoint;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.tv_package)
        TextView tvPackage;
        @BindView(R.id.view_package)
        View viewPackage;


        MeCourseHdler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class MeLiveHdler {

        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.iv_gif)
        ImageView ivGif;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;

        MeLiveHdler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter for the course list inside one package row. It is an inner class, so each instance
     * keeps a reference to the enclosing MeCourseAdapter.
     */
    public class MeCoursePackage extends BaseAdapter {
        private Context context;
        private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> CourseListentity;

        public MeCoursePackage(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> list) {
            this.context = context;
            this.CourseListentity = list;
        }

        @Override
        public int getCount() {
            // A package with a null course list shows no sub-rows.
            return CourseListentity == null ? 0 : CourseListentity.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PackageViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mecourse_packag, null);
                viewHolder = new PackageViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // As in the outer adapter, the holder always comes from the tag, whether the view is
            // new or recycled.
            viewHolder = (PackageViewHolder) convertView.getTag();
            //图片
            String courseUrl = "https://course-media.example" + CourseListentity.get(position).getLogo();
            // Sub-row covers use the same host prefix and disk caching as course rows.
            Glide.with(context).load(courseUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(viewHolder.courseImage);
            //标题
            viewHolder.titleText.setText(CourseListentity.get(position).getTitle());
            ArrayList<String> list = new ArrayList<String>();
            String content = "";
            Log.i("TAG", "position=======" + position);
            // A null teacher list leaves the lecturer text empty instead of failing; names are
            // joined with commas in the same way as in the outer adapter.
            if (CourseListentity.get(position).getTeacherList() != null) {
                int size = CourseListentity.get(position).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = CourseListentity.get(position).getTeacherList().get(i).getName();
                    list.add(name);
                }
                for (int i = 0; i < list.size(); i++) {
                    content += list.get(i) + ",";
                    if (i == list.size() - 1) {
                        content = content.substring(0, content.length() - 1);
                    }
                }
            }
            viewHolder.tvLecturer.setText(content);

            // Price is set as text; the string concatenation avoids the setText(int) resource
            // overload.
            viewHolder.playNum.setText(CourseListentity.get(position).getCurrentPrice() + "");
            viewHolder.tvBrowse.setText(CourseListentity.get(position).getPageViewcount() + "人浏览 ");
            // Clicking a sub-row opens that single course's details, without the live flag.
            viewHolder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", CourseListentity.get(position).getCourseId() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the six views of one package sub-row; they are filled by ButterKnife.bind in the
         * constructor.
         */
        class PackageViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_browse)
            TextView tvBrowse;
            @BindView(R.id.ll_course)
            LinearLayout llCourse;

            PackageViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
