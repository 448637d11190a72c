/*
 * Lists the teachers of one course entity as rows showing avatar, name, education and course
 * count. getView inflates a row only when no recycled view is passed in, and keeps a ButterKnife
 * holder in the view's tag. It then fills that holder from the teacher at the given position,
 * while getCount sizes the same teacher list.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

public class GoodTeacher extends BaseAdapter {
    private Context context;
    private CoursePlayEntity.EntityBean entity;

    public GoodTeacher(Context context, CoursePlayEntity.EntityBean entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        // A null teacher list counts as empty, so the list view asks for no rows.
        return entity.getTeacherList() == null ? 0 : entity.getTeacherList().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as a Long rather than the teacher object.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_teacher, null);
            convertView.setTag(new GoodTeacherHolder(convertView));
        }
        GoodTeacherHolder holder = (GoodTeacherHolder) convertView.getTag();
        String picPath;
        // A null entry skips all binding and leaves the row's views as they were.
        if (entity.getTeacherList().get(position) != null) {
            // The stored picture path is relative, so the media host is prepended; the placeholder
            // shows until the load finishes.
            picPath="https://media.course-site.example" + entity.getTeacherList().get(position).getPicPath();
            Glide.with(context).load(picPath).asBitmap().centerCrop().placeholder(R.drawable.head_img).into(holder.ivHeadTeacher);
            holder.tvTeacherName.setText(entity.getTeacherList().get(position).getName());
            holder.tvIntroduce.setText(entity.getTeacherList().get(position).getEducation());
            // Converted to a String because setText with an int would be read as a resource id.
            holder.tvTeacherNumber.setText(String.valueOf(entity.getTeacherList().get(position).getTeachCourseSum()));
        }
        return convertView;
    }


    static class GoodTeacherHolder {
        @BindView(R.id.iv_head_teacher)
        CircleImageView ivHeadTeacher;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_number)
        TextView tvTeacherNumber;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;

        GoodTeacherHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
