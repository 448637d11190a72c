/*
 * Shows subject names for a course filter list and gives a different background to each subject
 * whose select flag is set. Rows appear only when type is Course. For any other type getCount
 * returns 0, so getView is not asked for rows. The subject list is kept by reference, so select
 * flags changed elsewhere show the next time the list is redrawn.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import norrevex.norrevex.Entity.CourseEntity;
import norrevex.norrevex.R;

public class ScreenCourseListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private String type;

    public ScreenCourseListViewAdapter(Context mContext, List<?> mobileSubjecs, String type) {
        this.mContext = mContext;
        // The unchecked cast is not checked here; an element of another class would fail with
        // ClassCastException only when getView reads it.
        this.mobileSubjecs = (List<CourseEntity.EntityBean.ParentSubjectListBean>) mobileSubjecs;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (TextUtils.equals(type, "Course")) {
            // A null list gives 0 rows.
            return mobileSubjecs != null ? mobileSubjecs.size() : 0;
        } else if (TextUtils.equals(type, "Test")) {

        } else if (TextUtils.equals(type, "Infomatiton")) {
        }
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourseHolder holder = null;
        // New rows look up both views once with findViewById and keep them in a ViewCourseHolder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewCourseHolder();
            convertView = View.inflate(mContext, R.layout.item_text_professional, null);
            holder.tv_course_professional = (TextView) convertView.findViewById(R.id.tv_course_professional);
            holder.rl_screen_item = (RelativeLayout) convertView.findViewById(R.id.rl_screen_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewCourseHolder) convertView.getTag();
        }
        if (TextUtils.equals(type, "Course")) {
            if (mobileSubjecs.size() > 0) {
                holder.tv_course_professional.setText(mobileSubjecs.get(position).getSubjectName());
                // Selected subjects get the White background and others color_ff; both branches
                // set a colour, so a recycled row does not keep the previous row's highlight.
                if (mobileSubjecs.get(position).getSelect()) {//选中颜色
                    holder.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext , R.color.White));
                } else {
                    holder.rl_screen_item.setBackgroundColor(ContextCompat.getColor(mContext , R.color.color_ff));
                }
            }
        }

        return convertView;
    }

    class ViewCourseHolder {
        TextView tv_course_professional;
        RelativeLayout rl_screen_item;
    }

}
