/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.playerview;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baijiahulian.player.R;
import com.baijiahulian.player.utils.Utils;
import com.baijiahulian.player.utils.ViewQuery;

/** The controller bar: play / pause, the position bar and time, full screen. */
public class BJBottomViewPresenter implements IPlayerBottomContact.BottomView {

    private final ViewQuery viewQuery;
    private final SeekBar seekBar;
    private IPlayerBottomContact.IPlayer mPlayer;
    private int duration;
    private boolean tracking;

    public BJBottomViewPresenter(View bottomView) {
        viewQuery = ViewQuery.with(bottomView);
        viewQuery.id(R.id.bjplayer_bottom_play_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) return;
                if (mPlayer.isPlaying()) mPlayer.pauseVideo();
                else mPlayer.playVideo();
            }
        });
        viewQuery.id(R.id.bjplayer_bottom_fullscreen_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) mPlayer.switchOrientation();
            }
        });
        seekBar = (SeekBar) viewQuery.id(R.id.bjplayer_bottom_seekbar).view();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (mPlayer != null) mPlayer.seekVideo(bar.getProgress());
            }
        });
    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        mPlayer = player;
        setOrientation(player.getOrientation());
        setIsPlaying(player.isPlaying());
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        seekBar.setMax(duration);
        showTime(seekBar.getProgress());
    }

    @Override
    public void setCurrentPosition(int position) {
        if (!tracking) seekBar.setProgress(position);
    }

    @Override
    public void setIsPlaying(boolean playing) {
        ((ImageView) viewQuery.id(R.id.bjplayer_bottom_play_btn).view())
                .setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void setOrientation(int orientation) {
        int text = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? R.string.bjplayer_exit_fullscreen : R.string.bjplayer_fullscreen;
        viewQuery.id(R.id.bjplayer_bottom_fullscreen_btn).text(viewQuery.rootView().getContext().getString(text));
    }

    private void showTime(int position) {
        viewQuery.id(R.id.bjplayer_bottom_time_tv).text(Utils.formatDuration(position) + "/" + Utils.formatDuration(duration));
    }
}
