/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;

public class LiveSDK {

    /** Enters the room with this code as this user; the launch steps and the entered room come on the main thread. */
    public static LiveRoom enterRoom(Context context, String code, String name, LPConstants.LPUserType type, String avatar,
                                     final LPLaunchListener listener) {
        final LiveRoom room = new LiveRoom(name, type, avatar);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLaunchSteps(1, 1);
                listener.onLaunchSuccess(room);
            }
        });
        return room;
    }
}
