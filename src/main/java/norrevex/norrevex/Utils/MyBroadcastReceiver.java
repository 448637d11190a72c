/*
 * Receives broadcasts and shows a toast when neither mobile nor Wi-Fi is connected. It posts an
 * EventBus MessageEvent whenever the state from NetUtil.getNetWorkState differs from the last
 * state this receiver saw.
 */
package norrevex.norrevex.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import norrevex.norrevex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 *此类用于判断网络状况
 */

public class MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Last state seen by this instance. -2 is only a starting value, so the first state that
     * differs from it gets posted.
     */
    private int netWorkState = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络和WIFI的连接信息
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo == null || !mobileInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
            // 提示网络不可用
            Utils.setToast(context, "网络不可以用");
        }
        //网络变化时通知播放和下载：重新连上wifi / 不在wifi / 没有网络
        int state = NetUtil.getNetWorkState(context);
        if (state != netWorkState) {
            // State 1 maps to "chongxin_wifi", 0 maps to "no_gongzuo_wifi", and any other value
            // maps to "no_net".
            EventBus.getDefault().post(new MessageEvent("", state == 1 ? "chongxin_wifi" : state == 0 ? "no_gongzuo_wifi" : "no_net"));
        }
        netWorkState = state;
    }
}
