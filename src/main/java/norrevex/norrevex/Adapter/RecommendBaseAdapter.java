/*
 * Lists courses related to the one being played. Rows come from the entity's related-course list.
 * For the RECOMMEND type, each row is filled with a cover, title, view count, price and a teacher
 * line. The same teacher list from the entity is joined and shown on every row. Tapping a row
 * opens CourseDetailsActivity for that course and finishes the current screen, so the context
 * passed in must be an Activity.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;

//课程播放页面   推荐课程列表适配器
public class RecommendBaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Supplies both the related-course rows and the teacher list; when null the list is empty,
     * otherwise getCount calls size on getCourseRelevant directly.
     */
    private CoursePlayEntity.EntityBean entityBean;
    /**
     * Only the value RECOMMEND makes getView fill the row's content.
     */
    private String CourseType;
    private Intent intent = new Intent();

    public RecommendBaseAdapter(Context context, CoursePlayEntity.EntityBean entityBean, String CourseType) {
        super();
        this.context = context;
        this.CourseType = CourseType;
        this.entityBean = entityBean;
    }
    @Override
    public int getCount() {
        return entityBean == null ? 0 : entityBean.getCourseRelevant().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a course entry.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourse holder = null;
        // Rows are recycled through the ViewCourse holder kept in the view tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live, null);
            holder = new ViewCourse(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewCourse) convertView.getTag();

        }
        // Stays 0 unless the RECOMMEND branch sets it, and this is the id the click handler sends.
        int key_free = 0;
        if (TextUtils.equals(CourseType, "RECOMMEND")) {
            key_free = entityBean.getCourseRelevant().get(position).getCourseId();//课程 ID
            String imgUrl = entityBean.getCourseRelevant().get(position).getLogo();//图片地址
            // The logo is a path relative to the site root and is appended to it before loading;
            // the placeholder shows until the image arrives.
            Glide.with(context).
                    load("https://course-site.example" + imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.placeholder).into(holder.courseImage1);
            //设置标题
            holder.titleText.setText(entityBean.getCourseRelevant().get(position).getCourseName());
            // This view, the extra tv_view and the end label are hidden, leaving title, view
            // count, price and the teacher line visible.
            holder.tvCourseNum.setVisibility(View.GONE);
            holder.playNum.setText("人浏览");//设置文字 后面加“人浏览”字样
            //浏览量
            holder.courseNum.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getPageViewcount()));//设置数字
            //人民币
            holder.Money.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getCurrentPrice()));
            holder.tvType.setText("讲师：");//文字说明
            holder.tv_view.setVisibility(View.GONE);
            List<CoursePlayEntity.EntityBean.TeacherListBeanX> teacherList = entityBean.getTeacherList();
            // Joins non-null teacher names with commas, and the trailing comma is cut when the
            // loop reaches the last index with a non-null entry; for names A and B, teacherName
            // grows to A,B, and teacherNames becomes A,B. An empty list leaves teacherNames empty.
            String teacherName = "";
            String teacherNames = "";
            //老师列表
            for (int j = 0; j < teacherList.size(); j++) {
                if (teacherList.get(j) == null) {
                    continue;
                }
                teacherName += (teacherList.get(j).getName()) + ",";
                if (j == teacherList.size() - 1) {
                    teacherNames = teacherName.substring(0, teacherName.length() - 1);
                }
            }
            holder.tvBegin.setText(teacherNames);
            holder.tvEnd.setVisibility(View.GONE);
        }
        // Copied into a final local so the anonymous listener captures this row's course id.
        final int finalKey_free = key_free;
        holder.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG" , "跳转到直播页面=" + finalKey_free);
                Intent intent = new Intent();
                intent.setClass(context, CourseDetailsActivity.class);//跳转课程
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(finalKey_free));
                // Passes key_zhibo as 0 next to the course id.
                bundle.putInt("key_zhibo", 0);
                intent.putExtras(bundle);
                // After the details screen starts, the hosting screen is finished; this cast
                // requires context to be an Activity, and any other Context makes it throw
                // ClassCastException.
                context.startActivity(intent);
                ((android.app.Activity) context).finish();
            }
        });

        return convertView;
    }

    static class ViewCourse {
        @BindView(R.id.courseImage)//课程封面
                ImageView courseImage1;
        @BindView(R.id.titleText)//标题
                TextView titleText;
        @BindView(R.id.Money)//现价
                TextView Money;
        @BindView(R.id.currentPrice)//现价
                LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
                LinearLayout freePrice;
        @BindView(R.id.playNum)//人数文字
                TextView playNum;
        @BindView(R.id.courseNum)//人数 //数字
                TextView courseNum;
        @BindView(R.id.ll_course)//课程布局
                LinearLayout LlCourse;
        @BindView(R.id.tv_course_num)
                TextView tvCourseNum;
        @BindView(R.id.tv_type)//讲师
                TextView tvType;
        @BindView(R.id.tv_begin)//讲师名字
                TextView tvBegin;
        @BindView(R.id.tv_view)
                TextView tv_view;
        @BindView(R.id.tv_end)
                TextView tvEnd;

        ViewCourse(View view) {
            // Fills the annotated fields from the row view once per inflation.
            ButterKnife.bind(this, view);
        }
    }
}
