/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.playerview;

import android.view.View;
import android.widget.Toast;

import com.baijiahulian.player.R;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.utils.Utils;
import com.baijiahulian.player.utils.ViewQuery;

/** The centre of the player: loading, the error with its retry button, warnings, and the slide values. */
public class BJCenterViewPresenter implements IPlayerCenterContact.CenterView {

    private static final String[] DEFINITIONS = {"流畅", "高清", "超清", "720P", "1080P"};

    private final ViewQuery viewQuery;
    private IPlayerCenterContact.IPlayer mPlayer;
    private final Runnable hideSlide = new Runnable() {
        @Override
        public void run() {
            viewQuery.id(R.id.bjplayer_center_slide_tv).gone();
        }
    };

    public BJCenterViewPresenter(View centerView) {
        viewQuery = ViewQuery.with(centerView);
        viewQuery.id(R.id.bjplayer_center_retry_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewQuery.id(R.id.bjplayer_center_error_layout).gone();
                if (mPlayer != null) mPlayer.playVideo();
            }
        });
    }

    @Override
    public boolean isDialogShowing() {
        return viewQuery.id(R.id.bjplayer_center_error_layout).view().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {
        viewQuery.id(R.id.bjplayer_center_error_layout).gone();
    }

    /** Nothing in the centre follows the top and bottom bars. */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void showError(int what, int extra) {
        showError(what, "播放出错 (" + what + ", " + extra + ")");
    }

    @Override
    public void showError(int code, String msg) {
        dismissLoading();
        viewQuery.id(R.id.bjplayer_center_error_tv).text(msg);
        viewQuery.id(R.id.bjplayer_center_error_layout).visible();
    }

    @Override
    public void showWarning(String msg) {
        Toast.makeText(viewQuery.rootView().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String bufferRate) {
        viewQuery.id(R.id.bjplayer_center_loading_tv).text(bufferRate);
        viewQuery.id(R.id.bjplayer_center_loading_layout).visible();
    }

    @Override
    public void dismissLoading() {
        viewQuery.id(R.id.bjplayer_center_loading_layout).gone();
    }

    /** The centre looks the same in both orientations. */
    @Override
    public void setOrientation(int newOrientation) {
    }

    @Override
    public void showVolumeSlide(int progress, int max) {
        showSlide("音量 " + progress * 100 / Math.max(1, max) + "%");
    }

    @Override
    public void showBrightnessSlide(int progress) {
        showSlide("亮度 " + progress + "%");
    }

    @Override
    public void showProgressSlide(int progress) {
        showSlide(Utils.formatDuration(progress) + "/" + Utils.formatDuration(mPlayer.getDuration()));
    }

    @Override
    public void updateDefinition() {
        showSlide(DEFINITIONS[mPlayer.getVideoDefinition()]);
    }

    /** The error stays up on back; back goes on to the player. */
    @Override
    public boolean onBackTouch() {
        return false;
    }

    private void showSlide(String text) {
        View slide = viewQuery.id(R.id.bjplayer_center_slide_tv).text(text).visible().view();
        slide.removeCallbacks(hideSlide);
        slide.postDelayed(hideSlide, 1000);
    }
}
