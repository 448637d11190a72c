/*
 * Feeds a list of course entries into a list view, one row per entry, and opens a detail screen
 * when a row is tapped. Rows are inflated once, given a holder bound by view id and recycled
 * through the view tag. getView then fills the holder from the entry at that position. The adapter
 * keeps the caller's list itself, so addData and remove change that list in place and then ask the
 * list view to redraw.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Activity.KpointDetailsActivity;
import norrevex.norrevex.Entity.CourseEntity;
import norrevex.norrevex.R;

public class CourseBaseAdapter extends BaseAdapter {
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private Context context;
    /**
     * One intent object is shared by every row's click handler; each click sets its target class
     * and overwrites the same two extras before starting the activity.
     */
    private Intent intent = new Intent();

    /**
     * Null or empty input is ignored without a redraw. Otherwise the entries are appended to the
     * list held since construction, which must therefore be non-null and allow additions.
     */
    public void addData(List<CourseEntity.EntityBean.CourseListBean> courseList) {
        if (courseList != null && courseList.size() > 0) {
            this.courseList.addAll(courseList);
            notifyDataSetChanged();
        }
    }


    public void remove() {
        this.courseList.clear();
        notifyDataSetChanged();
    }

    public CourseBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewCourse viewCourse = null;
        // Only a freshly inflated row gets a new holder; a recycled row keeps the holder stored in
        // its tag, which the next line reads back in both cases.
        if (view == null) {
            view = View.inflate(context, R.layout.item_course, null);
            viewCourse = new ViewCourse(view);
            view.setTag(viewCourse);
        }
        viewCourse = (ViewCourse) view.getTag();
        String logo = courseList.get(position).getLogo();
        // The entry's logo path is appended to a fixed image host, and the loaded image is cached
        // on disk.
        Glide.with(context).load("https://img.lessons.example" + logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewCourse.courseImage1);
        viewCourse.titleText.setText(courseList.get(position).getCourseName());
        viewCourse.courseNum.setText(String.valueOf(courseList.get(position).getPageBuycount()));
        double currentPrice = courseList.get(position).getCurrentPrice();
        // Both tests together admit only positive prices. A price of 12.5 shows the price block
        // with the text 12.5, while 0 or -3 shows the free block instead.
        if (currentPrice != 0 && !(currentPrice <= 0)) {
            viewCourse.freePrice.setVisibility(View.GONE);
            viewCourse.currentPrice1.setVisibility(View.VISIBLE);
            viewCourse.Money.setText(String.valueOf(currentPrice));
        } else {
            viewCourse.currentPrice1.setVisibility(View.GONE);
            viewCourse.freePrice.setVisibility(View.VISIBLE);
        }

        final String sellType = courseList.get(position).getSellType();
        if (courseList.get(position).getBargainCount() > 0) {
            viewCourse.ivBargainingCourse.setVisibility(View.VISIBLE);
        } else {
            viewCourse.ivBargainingCourse.setVisibility(View.GONE);
        }
        // Sale types COURSE, LIVE and PACKAGE get a visible label; any other value leaves the
        // label's visibility and text untouched.
        if ("COURSE".equals(sellType)) {
            viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
            viewCourse.tvTypeCourse.setText("录播");
        } else if ("LIVE".equals(sellType)) {
            viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
            viewCourse.tvTypeCourse.setText("直播");
        } else if ("PACKAGE".equals(sellType)) {
            viewCourse.tvTypeCourse.setVisibility(View.VISIBLE);
            viewCourse.tvTypeCourse.setText("套餐");
        }


        viewCourse.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // COURSE and LIVE both open the course details screen and differ only in the
                // key_zhibo flag, 0 versus 1. PACKAGE opens the kpoint details screen with flag 0.
                // Each passes the course id as a string under key_free.
                if (sellType.equals("COURSE")) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (sellType.equals("PACKAGE")) {
                    intent.setClass(context, KpointDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else if (sellType.equals("LIVE")) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    bundle.putInt("key_zhibo", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's child views, which ButterKnife.bind fills through the generated binding
     * class.
     */
    static class ViewCourse {
        @BindView(R.id.iv_bargaining_course)
        ImageView ivBargainingCourse;
        @BindView(R.id.courseImage)
        ImageView courseImage1;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.tv_type_course)
        TextView tvTypeCourse;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
