/*
 * Hosts the app's bottom-tab screen. A RadioGroup drives selectTab, which in one
 * FragmentTransaction hides every created fragment, pops any detail back stack, then adds the
 * fragment for the chosen index on first use and shows it. Index 0 is home, 2 and 3 both show the
 * course list, 4 is the personal page, and 1 opens the download screen as a separate activity. A
 * full-screen popup menu picks a course type, which selectTab passes to the course list through
 * shared flags. On start it also loads cached login data into Constants, fetches invite info and
 * checks for an upgrade, and it handles Back with a two-press exit.
 */
package norrevex.norrevex.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import norrevex.norrevex.Activity.Extract.ExtractCourseInterface;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Fragment.Main.CourseFragment;
import norrevex.norrevex.Fragment.Main.FindFragment;
import norrevex.norrevex.Fragment.Main.HomeFragment;
import norrevex.norrevex.Fragment.Main.MeFragment;
import norrevex.norrevex.R;
import norrevex.norrevex.Server.UpDataApkThree;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.PopupWindowUtils;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener, ExtractCourseInterface {

    /**
     * Set by the first Back press on home and cleared 2000 ms later; a second press while it is
     * true finishes the activity.
     */
    private boolean isExit = false;
    private RadioGroup rg_bottom_tag;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private FindFragment findFragment;
    private CourseFragment courseFragment;
    private FragmentManager manager;
    private FragmentTransaction ft;
    private Intent intent;
    /**
     * Last RadioGroup id the listener acted on; it starts at 0, which Android resource ids never
     * use, so the first real check always counts as a change.
     */
    private int mCheckedId = 0;
    /**
     * Current tab: 0 home, 2 course list, 4 me; onKeyDown returns home when it is not 0, and the
     * download case uses it to restore the tab.
     */
    private int position;
    /*主页九宫格菜单开始*/
    private PopupWindow mPopupWindow;
    private LinearLayout llExam, ll_recorded;
    private LinearLayout top;
    private LinearLayout center;
    private LinearLayout bottom1;
    private ImageView recorded;
    /**
     * True when courseFragment holds an instance not yet added to the manager, as after menuEight;
     * selectTab adds it and clears the flag.
     */
    private boolean courseFragmentToAdd = true;
    /**
     * Set by the popup menu so that the next selectTab for the course list passes CourseType to an
     * existing fragment.
     */
    private boolean courseTypeChanged;
    private boolean isTestList = true;
    private Dialog dialog;
    private String TestListSellType = "";
    /**
     * Holds "COURSE", "LIVE" or "PACKAGE" after a popup choice, and is empty until then.
     */
    private String CourseType = "";    //课程类型

    /*主页九宫格菜单结束*/

    @SuppressWarnings("unused")
    @BindView(R.id.Rl_main_menu)
    RelativeLayout RlMainMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复系统保存的 Fragment 状态，避免重建时出现重复的 Fragment
        if (savedInstanceState != null) {
            // Must run before super.onCreate, where the support FragmentManager restores from this
            // key; the fragment fields are null after recreation, so restored instances would sit
            // beside the new ones that selectTab adds.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        rg_bottom_tag = (RadioGroup) findViewById(R.id.rg_bottom_tag);
        rg_bottom_tag.check(R.id.rb_home);
        SPCacheUtils.putBoolean(this, "wifi", true);

        // Shows home directly, because the check above ran before the listener was attached and so
        // did not trigger selectTab.
        selectTab(0);
        getLoginStats();
        // The upgrade check runs only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            //版本更新
            UpDataApkThree upDataApkThree = new UpDataApkThree(this, 0);
            upDataApkThree.judgeUpgrade();
        }

        // Attached after the initial check and selectTab(0), so home is not built twice.
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        dialog = new Dialog(MainActivity.this, R.style.my_dialog);
        //获取推荐人信息
        getNetInvite();
    }

    //获取推荐人信息
    private void getNetInvite() {
        // Sends token, tokenTime and type=serviceSwitch; only a response with success true stores
        // entity.invite into Constants.INVITE.
        OkHttpUtils.post().url("https://courses.example/webapp/websiteProfile/info?").
                addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).
                addParams("type", "serviceSwitch").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分销联网错误=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Read before the success flag, so a response without message throws
                    // JSONException and is only logged, even when success is true.
                    String message = object.getString("message");
                    if (object.getBoolean("success")) {
                        Constants.INVITE = object.getJSONObject("entity").getString("invite");
                    } else {
                        Utils.setToast(MainActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "分销联网解析错误：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /*获取缓存中存储的用户资料进行赋值给常量，保证用户资料的存在性*/
    private void getLoginStats() {
        // Each cached value overwrites its Constants field only when it is non-empty, so values
        // already in Constants survive a cache miss.
        String idNumber = SPCacheUtils.getString(MainActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=ID");
        String nameNumber = SPCacheUtils.getString(MainActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAME");
        String nameIMGNumber = SPCacheUtils.getString(MainActivity.this, "http://ke.qtummatrix.com/webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(idNumber)) {
            // The cached id must be a decimal int string; parseInt throws NumberFormatException
            // otherwise.
            Constants.ID = Integer.parseInt(idNumber);
        }
        if (!TextUtils.isEmpty(nameNumber)) {
            Constants.NAME = nameNumber;
        }

        if (!TextUtils.isEmpty(nameIMGNumber)) {
            Constants.NAMEIMG = nameIMGNumber;
        }


    }

    //========接到视频课程信息后进行操作即展示出视频课程列表界面=========
    public void menuEight(String sellType) {
        // The flag makes selectTab add this new, not yet attached instance instead of only showing
        // it.
        courseFragmentToAdd = true;
        courseFragment = new CourseFragment(sellType);
        // No tab button has id 0, so this leaves no tab visibly checked while the course list
        // shows; the listener's switch has no case for 0.
        rg_bottom_tag.check(0);
        selectTab(3);

    }

    @Override
    public void SharkNotice(String message) {
    }


    /**
     * Returns early on a repeated id, so re-checking the current tab does not run another
     * transaction.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (mCheckedId != checkedId) {//判断当前的ID和点击的是否相同，若不同更新mCheckedId
                mCheckedId = checkedId;//更新
            } else {//若相同不执行
                return;
            }
            switch (checkedId) {
                case R.id.rb_home:
                    selectTab(0);
                    position = 0;
                    break;
                case R.id.rb_find:
                    selectTab(2);
                    position = 2;
                    break;
                case R.id.rb_download://下载管理是单独的页面, 打开后标签回到当前页
                    selectTab(1);
                    // Re-checking the previous tab calls this listener again, which shows that
                    // tab's fragment again after selectTab(1) hid them all. Example: from Me
                    // (position 4), tapping Download starts the activity, then checks rb_me and
                    // runs selectTab(4).
                    rg_bottom_tag.check(position == 0 ? R.id.rb_home : position == 4 ? R.id.rb_me : R.id.rb_find);
                    break;
                case R.id.rb_me:
                    selectTab(4);
                    position = 4;
                    break;
            }
        }
    }

    @OnClick({R.id.Rl_main_menu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.Rl_main_menu) {
            // The popup content is inflated anew on each tap, so the row fields set in
            // initPopuView always refer to the latest popup.
            View contentView = View.inflate(this, R.layout.popu_main_menu, null);
            //给该控件穿上背景 alpha 范围是 0-255 alpha 越小越透明
            RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.main_popu);
            // 230 of 255 leaves the background about 90% opaque.
            relativeLayout.getBackground().setAlpha(230);
            mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);//最后一个参数是否有焦点
            mPopupWindow.setContentView(contentView);
            PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
            popupWindowUtils.MainpopupWindow(MainActivity.this, mPopupWindow, true);
            // Must come before animaorPopu, which animates the top, center and bottom1 fields
            // assigned here.
            initPopuView(contentView);
            animaorPopu();
            //活动的布局文件
            View rootView = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_main, null);
            //在底部显示
            mPopupWindow.showAtLocation(rootView,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    private void animaorPopu() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.setInterpolator(new BounceInterpolator());
        // All three rows start 500 px below their place and bounce up to 0 together over 800 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(top, "translationY", 500f, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(center, "translationY", 500f, 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottom1, "translationY", 500f, 0);
        set.play(animator1).with(animator2).with(animator3);
        set.start();
    }

    private void initPopuView(View contentView) {
        ImageView iv_colse = (ImageView) contentView.findViewById(R.id.iv_colse);
        LinearLayout llExam = (LinearLayout) contentView.findViewById(R.id.ll_exam);
        LinearLayout ll_recorded = (LinearLayout) contentView.findViewById(R.id.ll_recorded);
        LinearLayout ll_livepopu = (LinearLayout) contentView.findViewById(R.id.ll_livepopu);
        LinearLayout ll_combo = (LinearLayout) contentView.findViewById(R.id.ll_combo);
        recorded = (ImageView) contentView.findViewById(R.id.recorded);
        top = (LinearLayout) contentView.findViewById(R.id.top);
        center = (LinearLayout) contentView.findViewById(R.id.center);
        bottom1 = (LinearLayout) contentView.findViewById(R.id.bottom1);


        // These clicks go to this activity's onClick, which switches on the view id.
        iv_colse.setOnClickListener(this);
        ll_recorded.setOnClickListener(this);
        ll_livepopu.setOnClickListener(this);
        ll_combo.setOnClickListener(this);
        llExam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each course entry records the type, flags the change and shows the course list through
        // selectTab(3) before closing the popup.
        switch (v.getId()) {
            case R.id.iv_colse:
                mPopupWindow.dismiss();
                break;
            case R.id.ll_recorded:
                rg_bottom_tag.check(0);
                CourseType = "COURSE";
                courseTypeChanged = true;
                selectTab(3);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_livepopu: // 直播课程
                rg_bottom_tag.check(0);
                CourseType = "LIVE";
                courseTypeChanged = true;
                selectTab(3);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_combo:
                rg_bottom_tag.check(0);
                CourseType = "PACKAGE";
                courseTypeChanged = true;
                selectTab(3);
                mPopupWindow.dismiss();
                break;

        }
    }

    public void selectTab(int index) {
        // Kept in a field because jumpToFragment and jumpToFragment1 reuse it; they depend on
        // selectTab having run once, as onCreate does.
        manager = getSupportFragmentManager();
        ft = manager.beginTransaction();
        hideFragment();
        // A single Intent is reused; only its target class is set before each launch.
        if (intent == null) {
            intent = new Intent();
        }
        switch (index) {
            case 0: //首页
                if (homeFragment == null) {//懒加载
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_main_content, homeFragment);
                }
                ft.show(homeFragment);
                break;

            case 1://下载
                intent.setClass(this, DownloadActivity.class);
                startActivity(intent);
                break;

            case 2://发现
            case 3:
                // Both 2 and 3 record the course list as the current position, so Back from it
                // returns home.
                position = index;
                // First creation applies the current CourseType directly; for example, picking
                // LIVE in the popup before the list exists creates it already filtered by LIVE.
                if (courseFragment == null) {
                    courseFragmentToAdd = false;
                    courseFragment = new CourseFragment();
                    courseFragment.FilterType(CourseType);
                    ft.add(R.id.fl_main_content, courseFragment);

                } else {
                    // An instance from menuEight is only added in this pass; no type filter is
                    // passed to it here.
                    if (courseFragmentToAdd) {
                        courseFragmentToAdd = false;
                        ft.add(R.id.fl_main_content, courseFragment);
                    } else if (courseTypeChanged) {
                        courseTypeChanged = false;
                        courseFragment.FilterType(CourseType);
                    }
                }
                ft.show(courseFragment);
                break;


            case 4://我的
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                }
                ft.show(meFragment);
                break;
            default:
                break;
        }
        ft.commit();
        // Also runs the back-stack pops queued by hideFragment, so the transaction's changes are
        // in place when this method returns.
        manager.executePendingTransactions();//列表的数据请求已发出, 先建好界面
    }

    //用于详情的跳转
    public void jumpToFragment(BaseFragment fragment) {
        // Replaces the container with a detail fragment and records it on the back stack, so Back
        // in onKeyDown or the next selectTab pops it and restores the tabs.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.addToBackStack(null);
        ft.commit();

    }
    //用于直播列表跳转详情

    public void jumpToFragment1(BaseFragment fragment) {
        // Without a back-stack entry this replacement is not undone by Back; onKeyDown goes
        // straight to its tab handling.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.commit();

    }


    private void hideFragment() {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }

        if (findFragment != null) {
            ft.hide(findFragment);
        }

        if (meFragment != null) {
            ft.hide(meFragment);
        }

        if (courseFragment != null) {
            ft.hide(courseFragment);
        }
        // popBackStack is asynchronous, so the count stays the same inside the loop and one pop is
        // queued per entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first undoes a detail page opened by jumpToFragment.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;

            } else {

                // From any other tab, Back returns to home instead of leaving.
                if (position != 0) {
                    position = 0;
                    selectTab(position);
                    rg_bottom_tag.check(R.id.rb_home);
                    return true;
                } else {
                    // Example: the first press shows the toast and sets isExit for 2000 ms; a
                    // second press within that window finishes the activity, and a later press
                    // starts over.
                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                        return true;

                    } else {
                        Log.d("TAG", "点击返回后的强制下线");
                        // After finish, control falls through to the default key handling.
                        finish();

                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
