/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.ppt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.livecore.context.LiveRoom;

/** Shows the room's courseware and whiteboard: the local room has no courseware, so a blank white page. */
public class LPPPTFragment extends Fragment {

    private LiveRoom liveRoom;

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setBackgroundColor(Color.WHITE);
        return page;
    }
}
