/*
 * Drives the player's top bar: a title, a back button for portrait and one for other orientations.
 * onBind stores the player and applies its orientation at once. setOrientation shows one back
 * button and hides the other, and sets the title's visibility and the background. A back press is
 * offered to the bound player first; the caller's listener runs only when the player does not
 * consume it.
 */
package com.baijiahulian.player.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.player.R;
import com.baijiahulian.player.utils.ViewQuery;

public class BJTopViewPresenter implements IPlayerTopContact.TopView {

    private ViewQuery viewQuery;
    /**
     * null until onBind; click handlers check it before use.
     */
    private IPlayerTopContact.IPlayer mPlayer;


    public BJTopViewPresenter(View view) {
        viewQuery = ViewQuery.with(view);
        // 返回按钮交给IPlayer处理
        viewQuery.id(R.id.bjplayer_top_back_horizontal_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null)
                    mPlayer.onBackPressed();
            }
        });
    }

    public void setOnBackClickInterceptor(final Context context){
        // The current handler is cleared before the new one is set. After this the horizontal
        // button finishes the host activity instead of notifying the player.
        viewQuery.id(R.id.bjplayer_top_back_horizontal_btn).clicked(null);
        viewQuery.id(R.id.bjplayer_top_back_horizontal_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity makes the click do nothing.
                if(context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer player) {
        mPlayer = player;
        // Reads the orientation from the new player, so the bar matches it immediately after
        // binding.
        setOrientation(mPlayer.getOrientation());
    }

    @Override
    public void setTitle(String title) {
        viewQuery.id(R.id.bjplayer_top_title_tv).text(title);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only the exact portrait constant takes this branch; every other value, landscape
        // included, gets the horizontal layout.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            viewQuery.id(R.id.bjplayer_top_back_vertical_btn).visible();
            viewQuery.id(R.id.bjplayer_top_back_horizontal_btn).gone();
            viewQuery.id(R.id.bjplayer_top_title_tv).gone();
            viewQuery.view().setBackgroundColor(ContextCompat.getColor(viewQuery.rootView().getContext(), R.color.bjplayer_controller_bg));
        } else {
            viewQuery.id(R.id.bjplayer_top_back_vertical_btn).gone();
            viewQuery.id(R.id.bjplayer_top_back_horizontal_btn).visible();
            viewQuery.id(R.id.bjplayer_top_title_tv).visible();
            viewQuery.view().setBackgroundColor(ContextCompat.getColor(viewQuery.rootView().getContext(), android.R.color.transparent));
        }
    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener listener) {
        // Only the vertical button gets this listener; the horizontal one keeps its own handler.
        viewQuery.id(R.id.bjplayer_top_back_vertical_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    // A true return means the player consumed the back press, so the caller's
                    // listener is skipped.
                    if (mPlayer.onBackPressed())
                        return;
                }
                listener.onClick(v);
            }
        });
    }
}
