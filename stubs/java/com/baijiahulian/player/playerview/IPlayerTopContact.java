/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.playerview;

import android.view.View;

public interface IPlayerTopContact {

    interface TopView {
        void onBind(IPlayer player);

        void setTitle(String title);

        void setOrientation(int orientation);

        void setOnBackClickListener(View.OnClickListener listener);
    }

    interface IPlayer {
        boolean onBackPressed();

        int getOrientation();
    }
}
