/*
 * Lists the courses inside a course package and opens the details screen of the course that is
 * tapped. initView binds the ListView and reads the package entity from the arguments. initData,
 * which needs that entity, then builds the adapter. A tap takes the course at the same position in
 * the package list and passes its id to CourseDetailsActivity. The nested adapter turns each
 * course into a row showing its logo, name, price and view count, plus a comma-joined line of
 * teacher names.
 */
package norrevex.norrevex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Activity.CourseDetailsActivity;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;

public class CourseKpointFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * Filled in initView from the arguments and shared by the click handler and the adapter, so
     * both index the same course list.
     */
    private CoursePlayEntity.EntityBean entity;
    private CurseKpointAdapter curseKpointAdapter;  //课程
    @BindView(R.id.lv_kpoint)
    ListView lvKpoint;  //课程目录的listview

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.kpoint_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The entity must be read here, before initData and onItemClick use it; a missing argument
        // leaves it null.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        String coursedirectoryID = getArguments().getString("coursedirectoryID");
        boolean isok = entity.getisIsok();
        return view;
    }

    @Override
    public void addOnClick() {
        // The fragment itself is the listener, so taps reach the onItemClick override below.
        lvKpoint.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        intent.setClass(mContext, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        // position indexes the package list directly because the adapter shows that list in order
        // with no header rows; the course id is sent as a String under "key_free".
        bundle.putString("key_free", String.valueOf(entity.getCourseListOfPackge().get(position).getCourseId()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        //加载课程目录的adapter
        curseKpointAdapter = new CurseKpointAdapter(mContext, entity);
        lvKpoint.setAdapter(curseKpointAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the lvKpoint binding created in initView.
        unbinder.unbind();
    }

    //课程播放页面  -->  课程目录的  适配器
    public class CurseKpointAdapter extends BaseAdapter {
        private Context context;
        private CoursePlayEntity.EntityBean kpointEntity;

        public CurseKpointAdapter(Context context, CoursePlayEntity.EntityBean kpointEntity) {
            this.context = context;
            this.kpointEntity = kpointEntity;
        }

        @Override
        public int getCount() {
            // A null course list counts as zero rows, so the ListView shows nothing instead of
            // failing.
            return kpointEntity.getCourseListOfPackge() == null ? 0 : kpointEntity.getCourseListOfPackge().size();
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
            KpointViewHolder viewHolder = null;
            // A new row is inflated, and its holder stored in the tag, only when there is no view
            // to reuse; a reused view already carries its holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_kponit, null);
                viewHolder = new KpointViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KpointViewHolder) convertView.getTag();
            }
            String logo = kpointEntity.getCourseListOfPackge().get(position).getLogo();
            // logo is a relative path appended to a fixed base address; Glide loads the image into
            // the row.
            Glide.with(context)
                    .load("https://course-portal.example" + logo)
                    .into(viewHolder.courseImage);   //图片
            viewHolder.courseName.setText(kpointEntity.getCourseListOfPackge().get(position).getCourseName());   //名字
            // Concatenating with an empty string turns the price into a String for setText.
            viewHolder.playNum.setText(kpointEntity.getCourseListOfPackge().get(position).getCurrentPrice() + "");    //价格
            viewHolder.tvKpoinBrowse.setText(kpointEntity.getCourseListOfPackge().get(position).getPageViewcount() + "人浏览"); //浏览人数
            // Teacher names come from the package entity, not from the course at this position, so
            // every row shows the same lecturer line.
            int size = kpointEntity.getTeacherList().size();
            String teastName = "";

            List<String> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Null teacher entries are skipped, so they add no empty slot to the joined text.
                if (kpointEntity.getTeacherList().get(i) != null) {
                    String name = kpointEntity.getTeacherList().get(i).getName();
                    list.add(name);
                }

            }
            // Each name gets a trailing comma, and the last comma is cut off at the final index:
            // names A and B give "A," then "A,B," trimmed to "A,B". With no names the loop never
            // runs and the text stays empty.
            for (int i = 0; i < list.size(); i++) {
                teastName += list.get(i) + ",";
                if (i == list.size() - 1) {
                    teastName = teastName.substring(0, teastName.length() - 1);
                }
            }
            viewHolder.tvLecturer.setText(teastName);//讲师的名字
            return convertView;
        }

        /**
         * Caches the five row views so that recycled rows skip the lookups; ButterKnife fills the
         * fields from the row view in the constructor.
         */
        class KpointViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.courseName)
            TextView courseName;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_kpoin_browse)
            TextView tvKpoinBrowse;

            KpointViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
