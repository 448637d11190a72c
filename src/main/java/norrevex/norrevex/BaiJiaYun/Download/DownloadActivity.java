/*
 * Download manager screen: a ViewPager with tabs holds a downloading page and a completed page,
 * and the right-hand title text toggles an edit mode. Edit on or off is posted over EventBus as a
 * MessageEvent whose type targets the page recorded in visibleTab. visibleTab itself is updated
 * from MessageEvents of type "one" or "two" posted by the pages. The subscriber is registered in
 * onCreate and unregistered in onDestroy, so events are handled only while the activity is alive.
 */
package norrevex.norrevex.BaiJiaYun.Download;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.Adapter.FragmentViewPageAdapder;
import norrevex.norrevex.Fragment.Download.CompletedFragment;
import norrevex.norrevex.Fragment.Download.DownloadingFragmen;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DownloadActivity
 * 下载管理：下载中 / 已完成，右上角编辑
 */
public class DownloadActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvRight;
    /**
     * Starts at "two", so a toggle made before any tab event is posted as "editAll_two".
     */
    private String visibleTab = "two";   //"two" 下载中可见，"one" 已完成可见（两个Fragment发的事件）
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        EventBus.getDefault().register(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the title list order below: index 0 is titled "下载中" and index
        // 1 is titled "已完成".
        fragments.add(new DownloadingFragmen());
        fragments.add(new CompletedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.download_viewpager);
        viewPager.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, Arrays.asList("下载中", "已完成")));
        ((TabLayout) findViewById(R.id.download_tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            // Only iv_back and tvRight get this listener here, so any id other than iv_back is
            // treated as the edit button.
            setEdit(!isEdit);
        }
    }

    //编辑状态发给当前可见的Fragment
    private void setEdit(boolean edit) {
        isEdit = edit;
        tvRight.setText(edit ? "取消" : "编辑");
        // The payload is the string "true" or "false". The type is "editAll_two" when visibleTab
        // is "two", and "editAll" for any other value.
        EventBus.getDefault().post(new MessageEvent(String.valueOf(edit), TextUtils.equals(visibleTab, "two") ? "editAll_two" : "editAll"));
    }

    //切换标签时退出上一个标签的编辑状态
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // This activity's own "editAll" posts also reach this subscriber, but they fail the type
        // check. Example: visibleTab is "two", isEdit is true, and event "one" arrives.
        // setEdit(false) first posts "false" as "editAll_two", so the page being left exits edit
        // mode, and only then does visibleTab become "one".
        if ((TextUtils.equals(event.type, "one") || TextUtils.equals(event.type, "two")) && !TextUtils.equals(event.type, visibleTab)) {
            if (isEdit) {
                setEdit(false);
            }
            visibleTab = event.type;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
