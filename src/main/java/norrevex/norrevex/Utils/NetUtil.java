/*
 * Maps the active network from ConnectivityManager to -1 (none or not connected), 0 (mobile) or 1.
 */
package norrevex.norrevex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断当前网络状态
 */
public class NetUtil {

    /**
     * @return -1 没有网络, 0 移动网络, 1 WIFI(或其他不计流量的网络)
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than TYPE_MOBILE, such as Wi-Fi or Ethernet, gives 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
    }
}
