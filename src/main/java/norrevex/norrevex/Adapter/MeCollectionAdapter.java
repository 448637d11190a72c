/*
 * Backs a list of the user's favourites with a list of beans that it shares with the caller. The
 * type string set through setType decides which row layout getView uses. Course, live, lineCourse
 * and package get a course row showing image, title, comma-joined teachers, price and view count,
 * and clicking it opens course details and records that position in PostionInt. The exam types get
 * the test row inflated and tagged, but getView sets none of its views. Both CancleCollection and
 * a successful server cancel remove the entry at PostionInt.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Entity.MeCourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.LogUtil;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCollectionAdapter extends BaseAdapter {
    /**
     * Defaults to the course group, so getView builds course rows until setType is called. A type
     * in neither group leaves convertView as it was passed.
     */
    private String stType = "course";

    /**
     * Kept by reference, not copied, so remove, addData and the removals also change the list the
     * caller passed in.
     */
    private List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteBean;
    private Context context;
    /**
     * Index of the course row clicked last. The removal methods delete at this index, and it is 0
     * until a row is clicked.
     */
    private int PostionInt;

    public MeCollectionAdapter(Context context, List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteBean) {
        this.context = context;
        this.favoriteBean = favoriteBean;
    }

    public void setType(String type) {
        this.stType = type;
    }

    /**
     * Empties the shared list in place, so a later addData appends to that same list.
     */
    public void remove() {
        favoriteBean.clear();
        notifyDataSetChanged();
    }

    public void addData(List<MeCourseEntity.EntityBean.FavoriteListBean> list) {
        // A null or empty list returns early and skips the redraw.
        if (list == null || list.size() <= 0) return;
        favoriteBean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favoriteBean == null ? 0 : favoriteBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the bean at that position.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only if its tag holds the holder type this group needs.
        // Switching between the course and exam groups therefore makes fresh rows from the layout.
        if (TextUtils.equals(stType, "course") || TextUtils.equals(stType, "live")
                || TextUtils.equals(stType, "lineCourse") || TextUtils.equals(stType, "package")) {
            // 课程收藏部分
            if (convertView != null && convertView.getTag() instanceof MeCourseHdler) {
            } else {
                convertView = View.inflate(context, R.layout.item_me_course, null);
                MeCourseHdler meCourseHdler = new MeCourseHdler(convertView);
                convertView.setTag(meCourseHdler);
            }
        } else if (TextUtils.equals(stType, "examPaper") || TextUtils.equals(stType, "practiceQuestion")
                || TextUtils.equals(stType, "passThrough") || TextUtils.equals(stType, "examPackage")
                || TextUtils.equals(stType, "question")) {
            // 考试收藏部分
            if (convertView != null && convertView.getTag() instanceof MeTestViewHolder) {
            } else {
                convertView = View.inflate(context, R.layout.item_me_test_collection, null);
                MeTestViewHolder meTestViewHolder = new MeTestViewHolder(convertView);
                convertView.setTag(meTestViewHolder);
            }
        }

        // Only the course group binds data. The exam group's row is returned with its views left
        // unset.
        if (TextUtils.equals(stType, "course") || TextUtils.equals(stType, "live")
                || TextUtils.equals(stType, "lineCourse") || TextUtils.equals(stType, "package")) {
            MeCourseHdler meViewHolder = (MeCourseHdler) convertView.getTag();
            meViewHolder.llPackage.setVisibility(View.GONE);
            // The bean's logo path is appended to a fixed host prefix to form the image address.
            String url = "https://ke.example" + favoriteBean.get(position).getLogo();

            // Glide caches both the source and the resized image on disk, so rows that scroll back
            // in load without refetching.
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(meViewHolder.courseImage);
            meViewHolder.titleText.setText(favoriteBean.get(position).getCourseName());
            /* 教师数据*/
            ArrayList arrayList = new ArrayList();
            String teacherStr = "";

            // With a null teacher list, tvLecturer is not written and keeps its earlier text.
            if (favoriteBean.get(position).getTeacherList() != null) {

                int len = favoriteBean.get(position).getTeacherList().size();
                for (int i = 0; i < len; i++) {
                    arrayList.add(favoriteBean.get(position).getTeacherList().get(i).getName());
                }

                // Names A and B build "A," and then "A,B,". On the last index the trailing comma
                // is cut, giving "A,B". An empty list leaves "".
                for (int i = 0; i < arrayList.size(); i++) {
                    teacherStr = teacherStr + arrayList.get(i) + ",";
                    if (i == arrayList.size() - 1) {
                        teacherStr = teacherStr.substring(0, teacherStr.length() - 1);
                    }
                }

                meViewHolder.tvLecturer.setText(teacherStr);
            }

            meViewHolder.playNum.setText(String.valueOf(favoriteBean.get(position).getCurrentPrice()));
            // Shows the view count followed by a fixed label.
            meViewHolder.tvBrowse.setText(favoriteBean.get(position).getPageViewcount() + "人浏览 ");

            meViewHolder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves this row's position so a later CancleCollection or server cancel
                    // removes the right entry.
                    PostionInt = position;
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id is passed as a string under key_free for the details screen.
                    bundle.putString("key_free", String.valueOf(favoriteBean.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Posts the token, its time, the question id and the user id. On success it removes the entry
     * at PostionInt, not an entry found by qstId.
     */
    private void cancelCollection(int qstId) {
        OkHttpUtils.post().url("https://ke.example/webapp/exam/notFavorite?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(qstId)).addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("onError  取消收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success or message key throws JSONException, which is caught and
                    // printed, so no toast appears then.
                    Boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success == true) {
                        favoriteBean.remove(PostionInt);
                        notifyDataSetChanged();
                    }
                    // The server message is shown whether or not the cancel succeeded.
                    Utils.setToast(context, message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the row at PostionInt only when the flag is true. The log line joins the position
     * and the flag with no separator.
     */
    public void CancleCollection(boolean isCanclePosition) {
        Log.i("TAG", "MeCollectionAdapter每次取消的位置PostionInt==" + PostionInt + isCanclePosition);
        if (isCanclePosition) {
            favoriteBean.remove(PostionInt);
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the row view, and the matching
     * ViewBinding class nulls them again on unbind.
     */
    class MeCourseHdler {
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;  //讲师
        @BindView(R.id.playNum)
        TextView playNum;     //价格
        @BindView(R.id.tv_browse)
        TextView tvBrowse;    //浏览次数
        @BindView(R.id.courseImage)
        ImageView courseImage;//课程图片
        @BindView(R.id.titleText)
        TextView titleText;  //课程标题
        @BindView(R.id.ll_course)
        LinearLayout llCourse; //课程总的LinearLayout的id
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.view_package)
        View viewPackage;


        MeCourseHdler(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the test row's views, filled by ButterKnife.bind when the holder is created.
     */
    class MeTestViewHolder {
        @BindView(R.id.tv_title_collection)
        TextView tvTitleCollection;
        @BindView(R.id.tv_time_collection)
        TextView tvTimeCollection;
        @BindView(R.id.tv_price_collection)
        TextView tvPriceCollection;
        @BindView(R.id.rl_test_favorites)
        RelativeLayout rlTestFavorites;
        @BindView(R.id.tv_cancel_collection)
        TextView tvCancelCollection;

        MeTestViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
