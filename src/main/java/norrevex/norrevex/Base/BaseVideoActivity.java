/*
 * Base for course screens with a video area. onCreate sets the subclass layout, binds ButterKnife,
 * then runs initView, initLisetener and initData in that order. Subclasses hand over their views
 * through the abstract getters. setPlayViewSize uses those views to size the player container and
 * to show or hide the title bar and the bottom course bar. Orientation changes drive that sizing,
 * and BaiJiaYun playback is set up, started and released through the BJPlayerView the subclass
 * returns.
 */
package norrevex.norrevex.Base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;

import butterknife.ButterKnife;
import norrevex.norrevex.View.IntegrateVideoView;
import norrevex.norrevex.View.TitleBar;

/**
 * 带播放器的课程页面基类：布局、控件绑定、初始化顺序，播放区域大小和百家云点播
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding right after setContentView means bound fields are ready when the three init
        // hooks run.
        ButterKnife.bind(this);
        initView();
        initLisetener();
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initLisetener() {
    }

    public void initData() {
    }

    public abstract BJPlayerView getBJPlayerView();

    public abstract IntegrateVideoView getIntegrateVideoView();

    public abstract RelativeLayout getRelativeLayout();

    public abstract TitleBar getTitleBar();

    public abstract RelativeLayout getrlBottomCourse();

    /**
     * Compared against "baijiayun" to decide whether configuration changes are forwarded to the
     * BaiJiaYun player.
     */
    public abstract String VideoType();

    //设置播放区域大小 0竖屏 1横屏全屏
    public void setPlayViewSize(int type) {
        RelativeLayout playLayout = getRelativeLayout();
        ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Type 0 fills the screen width with a 16:9 height. For example, 1080 px wide gives
        // 1080*9/16 = 607 after integer division. Any other type fills the parent and hides both
        // bars.
        if (type == 0) {
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = layoutParams.width * 9 / 16;
            getTitleBar().setVisibility(View.VISIBLE);
            getrlBottomCourse().setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getTitleBar().setVisibility(View.GONE);
            getrlBottomCourse().setVisibility(View.GONE);
        }
        // Setting the params back requests a new layout; changing the fields in place alone does
        // not.
        playLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape maps to 1, and portrait or undefined maps to 0. Android calls this only for
        // changes the activity handles itself.
        setPlayViewSize(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        if (TextUtils.equals(VideoType(), "baijiayun")) {
            getBJPlayerView().onConfigurationChanged(newConfig);
        }
    }

    //播放百家云视频
    public void BaiJiaYunVideo(String token, String vid, String partnerId) {
        BJPlayerView playerView = getBJPlayerView();
        playerView.setVisibility(View.VISIBLE);
        playerView.setBottomPresenter(new BJBottomViewPresenter(playerView.getBottomView()));
        playerView.setTopPresenter(new BJTopViewPresenter(playerView.getTopView()));
        playerView.setCenterPresenter(new BJCenterViewPresenter(playerView.getCenterView()));
        // Long.parseLong throws NumberFormatException if partnerId or vid is null or not a decimal
        // number, so in that case nothing is played.
        playerView.initPartner(Long.parseLong(partnerId), BJPlayerView.PLAYER_DEPLOY_ONLINE);
        playerView.setVideoId(Long.parseLong(vid), token);
        playerView.playVideo();
    }

    //离开页面时释放百家云播放器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called whatever VideoType returns, so getBJPlayerView must return a non-null view on
        // every subclass.
        getBJPlayerView().onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
