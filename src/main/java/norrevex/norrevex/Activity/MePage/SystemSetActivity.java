/*
 * Runs the system-settings screen. On creation it shows the size of the app cache, restores a
 * saved on/off preference into the slide switch and shows the version name. Taps on the rows are
 * dispatched by view id to close the screen, open the feedback or about screen, start an update
 * check, or open a confirmation popup for clearing the cache. The popup's confirm button deletes
 * files under the cacheDir read in onCreate. Switch changes are written back under the same
 * preference key they were read from.
 */
package norrevex.norrevex.Activity.MePage;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;

import norrevex.norrevex.R;
import norrevex.norrevex.Server.UpDataApkThree;
import norrevex.norrevex.Utils.PopupWindowUtils;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;
import norrevex.norrevex.View.SlideSwitchButton;

/**
 * 系统设置
 */

public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    /**
     * A new popup is created each time the clear-cache row is tapped, and the button listeners
     * dismiss whichever instance is current.
     */
    private PopupWindow popupWindow;
    private File cacheDir;
    private long cacheSize;  // 缓存大小
    private String formetFileSize;  // 格式化后的缓存大小
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    /**
     * Root of the inflated popup layout; popupInItView finds the title, prompt and buttons inside
     * it, so it must be inflated first.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        // The @BindView fields stay null until this call, so it must come after setContentView and
        // before the lines below use them.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");

        // 获取缓存大小显示
        try {
            // cacheDir is assigned before the size is measured, so it stays set even if measuring
            // or formatting fails. The exception is then swallowed, and tvDigital keeps its layout
            // text.
            cacheDir = this.getCacheDir();
            // 获取缓存大小
            cacheSize = Utils.getFolderSize(cacheDir);
            formetFileSize = Utils.FormetFileSize(cacheSize);
            tvDigital.setText(formetFileSize);
        } catch (Exception e) {
        }

        // The switch starts from the stored "wifi" value, and openState below keeps that key in
        // step with it.
        btWifi.setOpen(SPCacheUtils.getBoolean(this, "wifi"));
        // 滑动按钮的点击方法
        btWifi.setSlideListener(this);
        // 获取软件的版本
        tvUpdate.setText(Utils.getVersionName(this));

    }

    @OnClick({R.id.iv_back, R.id.rl_remove, R.id.rl_feedback, R.id.rl_about, R.id.rl_update, R.id.bt_wifi})
    public void onViewClicked(View view) {
        // One Intent is built for every click, but only the feedback and about cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_remove:
                popupWindow();
                break;
            case R.id.rl_feedback:
                // 意见反馈
                intent.setClass(SystemSetActivity.this, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about:
                // 关于
                intent.setClass(SystemSetActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                // 检查更新
              new UpDataApkThree(this,1).judgeUpgrade();

                break;
        }
    }


    @Override
    public void openState(boolean isOpen, View view) {
        Log.e("TAG", "i====sOpen===" + isOpen);
        switch (view.getId()) {
            case R.id.bt_wifi:
                // Both branches store the switch position under "wifi", so the saved value is the
                // same as isOpen.
                if (isOpen) {
                    SPCacheUtils.putBoolean(this, "wifi", true);
                } else {
                    SPCacheUtils.putBoolean(this, "wifi", false);
                }
                break;
        }
    }

    /**
     * 弹出清理窗口
     */
    private void popupWindow() {
        // Inflated with no parent, so the root element's layout params are not applied; the
        // PopupWindow below sets full width and wrap-content height instead.
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        // 绑定PopupWindow布局
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // 初始化
        new PopupWindowUtils().popupWindow(this, popupWindow, true);
        // Reuses a shared confirm-dialog layout and overwrites its title and prompt with the
        // cache-clearing text.
        popupInItView();
        // 绑定到当前的布局的方法
        View v = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化PopupWindow中的组件方法
     */
    private void popupInItView() {
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("清空缓存");
        tvPrompt.setText("确定清空？");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        // 取消点击事件的方法
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; the cache and the size label are left as they
                // were.
                popupWindow.dismiss();
            }
        });
        // 确定点击事件的方法
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取App中缓存的位置,并删除其中的文件的方法
                Utils.deleteFolderFile(cacheDir.getAbsolutePath(), true);
                // After the delete, the label is set to a fixed zero value rather than measured
                // again.
                tvDigital.setText("0.0M");
                popupWindow.dismiss();
                Utils.setToast(SystemSetActivity.this,"清除完成");

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = ButterKnife.bind(this);
        unbinder.unbind();
    }
}
