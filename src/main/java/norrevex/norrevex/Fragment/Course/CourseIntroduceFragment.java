/*
 * Shows a course's introduction: it reads a course entity from the fragment arguments, renders its
 * HTML description in a WebView, and fills two non-scrolling lists with that entity's teachers and
 * recommended courses. initView must run before initData, because initView binds the view fields
 * that initData uses. onDestroyView releases those bindings and unregisters the fragment from the
 * default EventBus.
 */
package norrevex.norrevex.Fragment.Course;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import norrevex.norrevex.Adapter.GoodTeacher;
import norrevex.norrevex.Adapter.RecommendBaseAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Entity.CoursePlayEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.MyWebViewClient;
import norrevex.norrevex.View.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

public class CourseIntroduceFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in initView; unbinding it in onDestroyView sets the four
     * view fields back to null.
     */
    Unbinder unbinder;
    private CoursePlayEntity.EntityBean entity;

    @BindView(R.id.wb_course_introduce)
    WebView wbCourseIntroduce;    //课程介绍

    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;    //优秀名师

    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;   //优秀名师的listview

    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;  //推荐课程

    private GoodTeacher goodTeacher;  //优秀老师的适配器
    private RecommendBaseAdapter liveBaseAdapter;  //推荐课程的适配器

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The key must match the one the caller put in the bundle; if the arguments or the key are
        // missing, entity is null and the calls below throw.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");

        WebSettings webViewSetting_live = wbCourseIntroduce.getSettings();
        // JavaScript is enabled so scripts inside the course description can run in the WebView.
        webViewSetting_live.setJavaScriptEnabled(true);
        wbCourseIntroduce.setWebViewClient(new MyWebViewClient(wbCourseIntroduce));
        // The description is HTML text rather than a URL, so it is loaded as UTF-8 data, with
        // relative links resolved against a fixed base address.
        wbCourseIntroduce.loadDataWithBaseURL("https://course-portal.example", entity.getCourse().getContext(), "text/html", "utf-8", null);

        // An empty teacher list hides both the header and the list, so no empty section is shown.
        if (entity.getTeacherList().size() == 0) {
            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        } else {
            tvGoodTeacher.setVisibility(View.VISIBLE);
            lvGoodTeacher.setVisibility(View.VISIBLE);
            goodTeacher = new GoodTeacher(mContext, entity);
            lvGoodTeacher.setAdapter(goodTeacher);
        }

        // The recommended list is set up in every case, even when the teacher section is hidden.
        liveBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(liveBaseAdapter);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view references; a second unbind on the same handle throws
        // IllegalStateException.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
