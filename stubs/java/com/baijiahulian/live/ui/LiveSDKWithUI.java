/* Stand-in for the BaiJiaYun live-class UI SDK (com.baijiahulian.live.ui), which no package registry serves and whose
 * live-class cloud cannot be reached: entering a room tells the listener that the room cannot be opened. */
package com.baijiahulian.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.livecore.context.LPConstants;

public class LiveSDKWithUI {

    /** Would open the SDK's live-room screen for the participant code; reports onError on the main thread. */
    public static void enterRoom(Context context, final String code, final String name, LPConstants.LPUserType type, String avatar,
                                 final LiveSDKEnterRoomListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(name + " 无法进入直播间 " + code + "：百家云直播服务不可用");
            }
        });
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }
}
