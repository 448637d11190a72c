/*
 * Builds a three-tab drop-down filter for a course list: a subject tab (parent subjects, then
 * child subject tags), a condition tab (sell type, teacher, free or bargain, and audition, live or
 * not-started flags) and a sort tab. The constructor inflates all tab and panel views up front.
 * Each time the menu host opens or switches to a tab, setMenuData rebinds that panel's adapters
 * and listeners. Choices build up in shared fields that the tag adapters, the checkbox click
 * handler and the buttons all read and write. They are reported only through ScreenLisenter, so
 * nothing is reported until setOnScreenLisenter has been called.
 */
package norrevex.norrevex.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Entity.CourseEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.ListPopuScreenMenuView;

/**
 * Supplies tab headers and panels to the MenuBaseAdapter host, and handles clicks on the condition
 * panel's checkboxes itself. T is only the element type of the constructor's list.
 */
public class ScreenMenuBaseAdapter<T> extends MenuBaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * tab栏视图
     */
    private ArrayList<View> tabViews;
    /**
     * Panels are kept in tab order (0 subject, 1 condition, 2 sort) because getMenuView returns
     * them by the host's tab position.
     */
    private ArrayList<View> menuViews;
    private ListView mLvCourse;
    private ListView mLvSort;
    private View mSortView;
    private View mCourseView;
    private View mCondition;
    private TextView tv_all_course;
    private Button bt_reset, bt_determine;
    private TextView textView;
    /**
     * 老师分类
     */
    private TagFlowLayout flowLayout;
    /**
     * 频道分类
     */
    private TagFlowLayout flProductType;
    private TagFlowLayout mLvCourse_son;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    private CheckBox cb_free, cb_baragin, rb_audition, rb_live, rb_start;
    private ImageView iv_free_green, iv_package_green;
    private ImageView iv_audition_green, iv_live_green, iv_start_green;
    private TagAdapter tagAdapter;
    private ArrayList<String> sortList;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private int screen;
    /**
     * A value of 0 means no teacher is chosen. It is set from the selected teacher tag and cleared
     * on deselect or reset.
     */
    private int teacherId = 0;
    /**
     * An empty string means no sell type is chosen. The confirm button forces it to "LIVE" when
     * either live-state flag is set.
     */
    private String sellType = "";
    private String isFree = "";
    private String isBargainIng = "";
    private boolean queryAudition = false;
    private boolean isLiveing = false;
    private boolean queryNotStarted = false;
    private int LastPosition = 0;
    boolean is = false;
    /**
     * 555 is the "no parent subject row chosen yet" marker tested in the subject list click
     * handler. It is replaced by the first row index clicked.
     */
    int selectPosition = 555;
    /**
     * In each inner list, element 0 is the value reported as sellType and element 1 is the label
     * shown on the tag.
     */
    private List<List<String>> sellTypeList;
    /**
     * Index of the sell-type tag to preselect. Any value of -1 or less leaves every tag
     * unselected.
     */
    private int sellTypeOne;
    private TagFlowLayout fl_state_type;
    private List<String> stateArray;

    public ScreenMenuBaseAdapter(List<T> dates, Context context, int screen,
                                 List<CourseEntity.EntityBean.TeacherListBean> list_teacher,
                                 List<List<String>> sellTypeList, int sellTypeOne

    ) {
        this.mContext = context;
        // The same list is stored under two element types. The generic casts are unchecked, so a
        // type mismatch only shows up when an element is read. Only mobileSubjecs is read in this
        // class.
        this.mobileSubjecs = (List<CourseEntity.EntityBean.ParentSubjectListBean>) dates;
        this.courseList = (List<CourseEntity.EntityBean.CourseListBean>) dates;
        this.screen = screen;
        this.teacherList = list_teacher;
        this.sellTypeList = sellTypeList;
        this.sellTypeOne = sellTypeOne;
        stateArray = new ArrayList<String>();
        stateArray.add("可试听");
        stateArray.add("正在直播");
        stateArray.add("即将开始");
        // teacherList and sellTypeList must be assigned before addMenuViews runs, because it
        // decides from them whether to build the teacher and sell-type tag adapters.
        addTabViews();
        addMenuViews();
    }

    LayoutInflater mInflater;

    private void addMenuViews() {
        menuViews = new ArrayList<>();
        // mInflater is assigned here, before the tag adapters that inflate through it are created
        // further down.
        mInflater = LayoutInflater.from(mContext);
        //课程专业
        mCourseView = View.inflate(mContext, R.layout.item_course_professional, null);
        tv_all_course = (TextView) mCourseView.findViewById(R.id.tv_all_course);
        mLvCourse = (ListView) mCourseView.findViewById(R.id.mLvCourse);
        mLvCourse_son = (TagFlowLayout) mCourseView.findViewById(R.id.mLvCourse_son);
        menuViews.add(mCourseView);
        //筛选条件
        mCondition = View.inflate(mContext, R.layout.item_course_condition, null);
        flProductType = (TagFlowLayout) mCondition.findViewById(R.id.fl_product_type);
        flowLayout = (TagFlowLayout) mCondition.findViewById(R.id.fl_product_hot);
        textView = (TextView) mCondition.findViewById(R.id.textView);
        rb_live = (CheckBox) mCondition.findViewById(R.id.rb_live);
        rb_start = (CheckBox) mCondition.findViewById(R.id.rb_start);
        rb_audition = (CheckBox) mCondition.findViewById(R.id.rb_audition);
        iv_audition_green = (ImageView) mCondition.findViewById(R.id.iv_audition_green);
        iv_live_green = (ImageView) mCondition.findViewById(R.id.iv_live_green);
        iv_start_green = (ImageView) mCondition.findViewById(R.id.iv_start_green);
        cb_baragin = (CheckBox) mCondition.findViewById(R.id.cb_baragin);
        cb_free = (CheckBox) mCondition.findViewById(R.id.cb_free);
        iv_package_green = (ImageView) mCondition.findViewById(R.id.iv_package_green);
        iv_free_green = (ImageView) mCondition.findViewById(R.id.iv_free_green);
        rb_audition.setOnClickListener(this);
        rb_live.setOnClickListener(this);
        rb_start.setOnClickListener(this);
        cb_free.setOnClickListener(this);
        cb_baragin.setOnClickListener(this);
        textView.setVisibility(View.VISIBLE);
        // The teacher tags get an adapter only when teachers exist. With a null or empty list,
        // flowLayout is left without one.
        if (teacherList != null && teacherList.size() > 0) {
            textView.setVisibility(View.VISIBLE);
            FlowLayoutLecturer("all");
        }
        // tagAdapter stays null when no sell types are given, and ScreenMenuTagAdapter then does
        // nothing.
        if (sellTypeList != null && sellTypeList.size() > 0) {
            FlowLayoutsellTypeList("all");
        }

        bt_reset = (Button) mCondition.findViewById(R.id.bt_reset);
        bt_determine = (Button) mCondition.findViewById(R.id.bt_determine);
        //排序
        mSortView = View.inflate(mContext, R.layout.item_course_sort, null);
        mLvSort = (ListView) mSortView.findViewById(R.id.mLvSort);


        menuViews.add(mCondition);
        menuViews.add(mSortView);
    }

    /**
     * Marks the sell-type tag at position as selected through the shared tagAdapter. It has no
     * effect when the sell-type tags were never built.
     */
    public void ScreenMenuTagAdapter(int position) {
        if (tagAdapter != null) {
            Log.i("TAG", "。。。。。。。。。。。。。。。" + position);
            tagAdapter.setSelectedList(position);

        }
    }

    private void FlowLayoutsellTypeList(String m) {
        // Single-choice sell-type tags. Choosing or clearing a type also unchecks the live and
        // not-started boxes and clears their flags, so a box that gets hidden cannot leave a stale
        // flag behind.
        tagAdapter = new TagAdapter<List<String>>(sellTypeList) {

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                for (int i = 0; i < sellTypeList.size(); i++) {
                    // Choosing the "LIVE" type shows the live and not-started checkboxes. Any
                    // other type hides them and their indicators, and stores element 0 as
                    // sellType.
                    if (TextUtils.equals(sellTypeList.get(position).get(0), "LIVE")) {
                        rb_start.setVisibility(View.VISIBLE);
                        rb_live.setVisibility(View.VISIBLE);
                        sellType = "LIVE";
                    } else {
                        sellType = String.valueOf(sellTypeList.get(position).get(0));
                        rb_start.setVisibility(View.INVISIBLE);
                        rb_live.setVisibility(View.INVISIBLE);
                        iv_start_green.setVisibility(View.INVISIBLE);
                        iv_live_green.setVisibility(View.INVISIBLE);
                    }
                    rb_start.setChecked(false);
                    rb_live.setChecked(false);
                    isLiveing = queryNotStarted = false;
                }
                // A tv_fragment tag is a FrameLayout with the label TextView as child 0 and the
                // check ImageView as child 1. Selecting shows the check and switches to the
                // highlighted background and colour.
                FrameLayout tagView = (FrameLayout) view;
                TextView textView = (TextView) tagView.getChildAt(0);
                ImageView imageView = (ImageView) tagView.getChildAt(1);
                imageView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.item_screen_bg_yes);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                FrameLayout tagView = (FrameLayout) view;
                TextView textView = (TextView) tagView.getChildAt(0);
                ImageView imageView = (ImageView) tagView.getChildAt(1);
                imageView.setVisibility(View.INVISIBLE);
                textView.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                for (int i = 0; i < sellTypeList.size(); i++) {
                    if (TextUtils.equals(sellTypeList.get(position).get(0), "LIVE")) {
                        sellType = "";
                        rb_start.setVisibility(View.INVISIBLE);
                        rb_live.setVisibility(View.INVISIBLE);
                        iv_start_green.setVisibility(View.INVISIBLE);
                        iv_live_green.setVisibility(View.INVISIBLE);
                    } else {
                        sellType = "";
                        rb_start.setVisibility(View.VISIBLE);
                        rb_live.setVisibility(View.VISIBLE);
                    }
                }
                rb_start.setChecked(false);
                rb_live.setChecked(false);
                isLiveing = queryNotStarted = false;
            }

            @Override
            public View getView(FlowLayout parent, int position, List<String> s) {
                // mLvCourse_son is passed only to supply layout params. attachToRoot is false, so
                // the tag is returned unattached for the flow layout to add.
                FrameLayout tagView = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, mLvCourse_son, false);
                TextView tv = (TextView) tagView.getChildAt(0);
                tv.setText(sellTypeList.get(position).get(1));
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                return tagView;
            }
        };
        // The preselection is applied before setAdapter, so the tag is already highlighted on
        // first draw.
        if (sellTypeOne > -1) {
            tagAdapter.setSelectedList(sellTypeOne);
        }
        flProductType.setAdapter(tagAdapter);
    }

    /**
     * Single-choice teacher tags. The chosen tag's getSubjectId value becomes teacherId, and
     * deselecting sets teacherId back to 0.
     */
    private void FlowLayoutLecturer(String m) {
        flowLayout.setAdapter(new TagAdapter<CourseEntity.EntityBean.TeacherListBean>(teacherList) {

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                teacherId = teacherList.get(position).getSubjectId();
                FrameLayout tagView = (FrameLayout) view;
                TextView textView = (TextView) tagView.getChildAt(0);
                ImageView imageView = (ImageView) tagView.getChildAt(1);
                imageView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.item_screen_bg_yes);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                teacherId = 0;
                FrameLayout tagView = (FrameLayout) view;
                TextView textView = (TextView) tagView.getChildAt(0);
                ImageView imageView = (ImageView) tagView.getChildAt(1);
                imageView.setVisibility(View.INVISIBLE);
                textView.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));

            }

            @Override
            public View getView(FlowLayout parent, int position, CourseEntity.EntityBean.TeacherListBean s) {
                FrameLayout tagView = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, mLvCourse_son, false);
                TextView tv = (TextView) tagView.getChildAt(0);

                tv.setText(teacherList.get(position).getName());
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                return tagView;
            }
        });

    }


    /**
     * Fills the child-subject tags for the parent chosen in the subject list. The caller must set
     * subjectList first. tabView is the subject tab header, passed so a tag click can close that
     * tab.
     */
    private void FlowLayoutScreen(final View tabView) {
        final TagAdapter adapter = new TagAdapter<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean>(subjectList) {

            @Override
            public View getView(FlowLayout parent, int position, CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mLvCourse_son, false);
                tv.setText(subjectList.get(position).getSubjectName());
                return tv;
            }

        };
        mLvCourse_son.setAdapter(adapter);
        mLvCourse_son.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reports the child subject id with menuIndex 0, together with the sell type,
                // teacher and state flags currently held.
                if (mLisenter != null) {
                    mLisenter.screen(String.valueOf(subjectList.get(position).getSubjectId()), sellType, 0,
                            teacherId, queryAudition, isLiveing, queryNotStarted, isBargainIng);
                }
                closeScreenMenu(tabView);

                // Returning true consumes the click.
                return true;
            }
        });
    }

    /**
     * Three tab headers are built, so getCount is 3. Only the first header's text is set here; the
     * other two take their text from their layouts.
     */
    private void addTabViews() {
        tabViews = new ArrayList<>();

        View tab1 = View.inflate(mContext, R.layout.item_menu1, null);
        TextView tv_tv = (TextView) tab1.findViewById(R.id.tv_tv);
        tv_tv.setText("课程专业");
        tabViews.add(tab1);

        View tab2 = View.inflate(mContext, R.layout.item_menu2, null);
        tabViews.add(tab2);//筛选
        View tab3 = View.inflate(mContext, R.layout.item_menu3, null);
        tabViews.add(tab3);//排序
    }

    @Override
    public void overrideCloseMenu(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_tv);
        textView.setTextColor(Utils.getColor(R.color.color_33));
    }

    @Override
    public void overrideExchangeLayout(View open, View close, int openIndex, int closeIndex) {
        TextView tvOpen = (TextView) open.findViewById(R.id.tv_tv);
        TextView tvClose = (TextView) close.findViewById(R.id.tv_tv);
        tvOpen.setTextColor(Utils.getColor(R.color.color_53));
        tvClose.setTextColor(Utils.getColor(R.color.color_33));
        setMenuData(open, openIndex);
    }

    @Override
    public void overrideOpenMenu(View view, int index) {
        TextView textView = (TextView) view.findViewById(R.id.tv_tv);
        textView.setTextColor(Utils.getColor(R.color.color_53));
        setMenuData(view, index);
    }

    /**
     * Rebinds the panel for index each time its tab opens. view is the tab header, whose tv_tv
     * title some actions overwrite and which closeScreenMenu receives.
     */
    private void setMenuData(final View view, int index) {
        if (index == 0) {
            // A new list adapter is created on every open. The row highlight survives because it
            // is stored on the subject beans through setSelect, not in the adapter.
            final ScreenCourseListViewAdapter courseListAdapter = new ScreenCourseListViewAdapter(mContext, mobileSubjecs, "Course");
            mLvCourse.setAdapter(courseListAdapter);
            mLvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                    // This keeps a single highlighted row. For example, a first click on row 2
                    // replaces 555 with 2 and marks row 2. A later click on row 4 unmarks row 2,
                    // marks row 4 and stores 4. Clicking the row that is already marked just
                    // re-marks it.
                    if (selectPosition == 555 || selectPosition == position) {
                        selectPosition = position;
                        mobileSubjecs.get(position).setSelect(true);
                        courseListAdapter.notifyDataSetChanged();
                    } else {
                        mobileSubjecs.get(selectPosition).setSelect(false);
                        mobileSubjecs.get(position).setSelect(true);
                        selectPosition = position;
                        courseListAdapter.notifyDataSetChanged();
                    }
                    // A parent with child subjects shows their tags and leaves the menu open. A
                    // parent without children closes the tab and reports its own id, with
                    // teacherId fixed at 0.
                    if (mobileSubjecs.get(position).getSubjectList() != null && mobileSubjecs.get(position).getSubjectList().size() > 0) {
                        subjectList = mobileSubjecs.get(position).getSubjectList();
                        FlowLayoutScreen(view);
                    } else {
                        closeScreenMenu(view);

                        if (mLisenter != null) {
                            mLisenter.screen(String.valueOf(mobileSubjecs.get(position).getSubjectId()), sellType, 0,
                                    0, queryAudition, isLiveing, queryNotStarted, isBargainIng);
                        }
                    }

                }
            });
            // "All" resets the tab title and reports subject "0" with an empty sell type and all
            // state flags false. The current isBargainIng value is still passed on.
            tv_all_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) view.findViewById(R.id.tv_tv)).setText("全部");
                    closeScreenMenu(view);
                    if (mLisenter != null) {
                        mLisenter.screen("0", "", 0, 0, false, false, false, isBargainIng);
                    }
                }
            });
        }
        if (index == 1) {
            bt_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The free and bargain boxes uncheck each other in onClick, so at most one is
                    // checked here. For example, with only cb_free checked, isFree becomes "true"
                    // and isBargainIng becomes "". With neither checked, both become "".
                    if (cb_free.isChecked()) {
                        isFree = "true";
                        isBargainIng = "";
                    }
                    if (cb_baragin.isChecked()) {
                        isBargainIng = "true";
                        isFree = "";
                    }
                    if (!cb_free.isChecked() && !cb_baragin.isChecked()) {
                        isFree = "";
                        isBargainIng = "";
                    }
                    if (mLisenter != null) {
                        // A live or not-started filter always reports sellType "LIVE", even when
                        // no sell-type tag is selected. This override is written into the field,
                        // so later reports carry it too.
                        if (isLiveing || queryNotStarted) {
                            sellType = "LIVE";
                        }
                        // For the condition tab, the selection argument carries isFree rather than
                        // a subject id, and menuIndex is 1.
                        mLisenter.screen(isFree, sellType, 1,
                                teacherId, queryAudition, isLiveing, queryNotStarted, isBargainIng);
                    }
                    view.findViewById(R.id.tv_tv);
                    closeScreenMenu(view);
                }
            });

            bt_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) view.findViewById(R.id.tv_tv)).setText("筛选条件");
                    if (mLisenter != null) {
                        mLisenter.screen("0", "", 1, 0, false, false, false, "");
                    }
                    stateReset();
                    teacherId = 0;
                    // Both tag layouts are refreshed from their adapters only when teachers exist,
                    // so the sell-type tags are not refreshed when the teacher list is empty.
                    if (teacherList != null && teacherList.size() > 0) {
                        flowLayout.onChanged();
                        flProductType.onChanged();
                    }
                    closeScreenMenu(view);
                }
            });
        }
        if (index == 2) {
            // The five sort labels are rebuilt on each open, and the chosen label itself is
            // reported as the selection.
            sortList = new ArrayList<>();
            sortList.add("综合排序");
            sortList.add("最新课程");
            sortList.add("热门课程");
            sortList.add("价格从低到高");
            sortList.add("价格从高到低");
            mLvSort.setAdapter(new mMenu3Adapter());
            mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                    ((TextView) view.findViewById(R.id.tv_tv)).setText(sortList.get(position));
                    closeScreenMenu(view);
                    if (mLisenter != null) {
                        // A sort choice reports menuIndex 2 with teacherId fixed at 0, while
                        // passing the current sell type and state flags.
                        mLisenter.screen(sortList.get(position), sellType, 2, 0, queryAudition, isLiveing, queryNotStarted, isBargainIng);
                    }
                }
            });
        }
    }

    /**
     * Returns the condition panel's checkboxes, indicators and state fields to their defaults. The
     * live and not-started boxes are shown because no sell type remains selected.
     */
    private void stateReset() {
        rb_live.setVisibility(View.VISIBLE);
        rb_start.setVisibility(View.VISIBLE);
        iv_free_green.setVisibility(View.INVISIBLE);
        iv_package_green.setVisibility(View.INVISIBLE);
        cb_free.setChecked(false);
        cb_baragin.setChecked(false);

        rb_start.setChecked(false);
        rb_audition.setChecked(false);
        rb_live.setChecked(false);
        sellType = "";
        queryAudition = isLiveing = queryNotStarted = false;
        iv_audition_green.setVisibility(View.INVISIBLE);
        iv_live_green.setVisibility(View.INVISIBLE);
        iv_start_green.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @Override
    public View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView mPopupMenuViews) {
        return menuViews.get(position);
    }

    @Override
    public View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView mPopupMenuViews) {
        return tabViews.get(position);
    }

    /**
     * Lists the sort labels, reusing row views through a holder stored in each view's tag. getItem
     * returns the position as a boxed long, not the label.
     */
    private class mMenu3Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows until the sort tab has been opened and sortList has been filled.
            return null == sortList ? 0 : sortList.size();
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
            ViewFreeHolder holder = null;
            if (convertView == null) {
                holder = new ViewFreeHolder();
                convertView = View.inflate(mContext, R.layout.item_text_bygone, null);
                holder.tv_course_professional = (TextView) convertView.findViewById(R.id.tv_course_professional);
                convertView.setTag(holder);
            } else {
                holder = (ViewFreeHolder) convertView.getTag();
            }
            holder.tv_course_professional.setText(sortList.get(position));
            return convertView;
        }

        class ViewFreeHolder {
            TextView tv_course_professional;

        }
    }

    /**
     * Receives every filter result. menuIndex 0 is the subject tab, where selection is a subject
     * id or "0" for all. Index 1 is the condition tab, where selection is isFree, or "0" on reset.
     * Index 2 is the sort tab, where selection is the sort label.
     */
    public interface ScreenLisenter {
        void screen(String selection, String sellType,
                    int menuIndex, int teacherId,
                    boolean queryAudition,
                    boolean isLiveing,
                    boolean queryNotStarted,
                    String isBargainIng);
    }

    private ScreenLisenter mLisenter;

    /**
     * The listener is read only when a choice is made. Choices made while it is null are not
     * reported, apart from the state kept in the fields.
     */
    public void setOnScreenLisenter(ScreenLisenter li) {
        this.mLisenter = li;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_audition:
                if (rb_audition.isChecked()) {
                    queryAudition = true;
                    iv_audition_green.setVisibility(View.VISIBLE);
                } else {
                    queryAudition = false;
                    iv_audition_green.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb_live:
                if (rb_live.isChecked()) {
                    isLiveing = true;
                    iv_live_green.setVisibility(View.VISIBLE);
                } else {
                    isLiveing = false;
                    iv_live_green.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.rb_start:
                if (rb_start.isChecked()) {
                    queryNotStarted = true;
                    iv_start_green.setVisibility(View.VISIBLE);
                } else {
                    queryNotStarted = false;
                    iv_start_green.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cb_free:
                // Unchecking the other box first keeps free and bargain mutually exclusive. For
                // example, checking free while bargain is on turns bargain off and shows only the
                // free indicator.
                cb_baragin.setChecked(false);
                if (cb_free.isChecked()) {
                    iv_package_green.setVisibility(View.INVISIBLE);
                    iv_free_green.setVisibility(View.VISIBLE);
                } else {
                    iv_free_green.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cb_baragin:
                cb_free.setChecked(false);
                if (cb_baragin.isChecked()) {
                    iv_free_green.setVisibility(View.INVISIBLE);
                    iv_package_green.setVisibility(View.VISIBLE);
                } else {
                    iv_package_green.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void audition(String state) {
        if (TextUtils.equals(state, "audition")) {
            rb_audition.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_audition.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            rb_live.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_live.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            rb_start.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_start.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            iv_audition_green.setVisibility(View.VISIBLE);
            iv_live_green.setVisibility(View.INVISIBLE);
            iv_start_green.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(state, "live")) {
            rb_start.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_start.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            rb_live.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_live.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            rb_audition.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_audition.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            iv_audition_green.setVisibility(View.INVISIBLE);
            iv_live_green.setVisibility(View.VISIBLE);
            iv_start_green.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(state, "start")) {
            rb_audition.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_audition.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            rb_live.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_live.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            rb_start.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_start.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            iv_audition_green.setVisibility(View.INVISIBLE);
            iv_live_green.setVisibility(View.INVISIBLE);
            iv_start_green.setVisibility(View.VISIBLE);
        }
    }
}
