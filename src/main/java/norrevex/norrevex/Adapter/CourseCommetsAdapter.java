/*
 * Shows course comments in a list view, one row per comment with avatar, user name, text and time.
 * Rows are inflated once and recycled through a holder kept in the view tag. The adapter keeps the
 * caller's list and changes it in place through addData and remove.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import norrevex.norrevex.Entity.CourseCommentsEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.View.CircleImageView;

/**
 * 课程评论适配器
 */
public class CourseCommetsAdapter extends BaseAdapter {
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private Context mContext;

    public CourseCommetsAdapter(Context context, List<CourseCommentsEntity.EntityBean.CommentListBean> commentList) {
        this.mContext = context;
        this.commentList = commentList;

    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    /**
     * Non-empty input is appended to the held list and triggers a redraw. Null or empty input only
     * logs an error and leaves the rows unchanged.
     */
    public void addData(List<CourseCommentsEntity.EntityBean.CommentListBean> commentList) {
        if (commentList != null && commentList.size() > 0) {
            this.commentList.addAll(commentList);
            notifyDataSetChanged();
        } else {
            Log.e("TAG", "课程评论adapter，没接受到数据");
        }
    }

    /**
     * 清空数据
     */

    public void remove() {
        // Unlike addData, clearing tolerates a null list and then does nothing.
        if (commentList != null) {
            commentList.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CourseComment courseComment = null;
        // A new holder is made only for a freshly inflated row; the next line reads it back from
        // the tag for new and recycled rows alike.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_course_comment, null);
            courseComment = new CourseComment(view);
            view.setTag(courseComment);
        }
        courseComment = (CourseComment) view.getTag();
        //头像
        String picImg = "https://img.lessons.example" + commentList.get(i).getPicImg();
        // The avatar path is appended to a fixed image host, center-cropped and cached on disk. If
        // loading fails, the default head drawable is shown instead.
        Glide.with(mContext).load(picImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_commets).into(courseComment.ivHeadComment);
        //用户名
        courseComment.tvNameComment.setText(commentList.get(i).getUserName());
        //用户评论内容
        courseComment.tvContentComment.setText(commentList.get(i).getContent());
        //时间
        courseComment.tvTimeComment.setText(commentList.get(i).getAddTime());
        return view;
    }

    static class CourseComment {
        @BindView(R.id.iv_head_comment)
        CircleImageView ivHeadComment;
        @BindView(R.id.tv_name_comment)
        TextView tvNameComment;
        @BindView(R.id.tv_content_comment)
        TextView tvContentComment;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;

        CourseComment(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
