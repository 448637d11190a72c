/*
 * Checks the number NetUtil.getNetWorkState returns for the active network. Each case sets the
 * active NetworkInfo on the shadow of the application's ConnectivityManager. It expects 1 for
 * connected Wi-Fi, 0 for connected mobile, and -1 for a disconnected network or for none.
 */
package norrevex.norrevex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network state that playback, downloads and the update check ask before going on (Wi-Fi-only setting). */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    @Test
    public void noneMobileOrWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The cases run in order on one manager, and each one replaces the active network that the
        // case before it set.
        shadowOf(manager).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetUtil.getNetWorkState(context));

        shadowOf(manager).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetUtil.getNetWorkState(context));

        shadowOf(manager).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        // A Wi-Fi type alone is not enough: the same type in DISCONNECTED state must give -1, just
        // as having no network does.
        assertEquals(-1, NetUtil.getNetWorkState(context));

        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.getNetWorkState(context));
    }

    private static NetworkInfo info(int type, NetworkInfo.State state) {
        // The detailed state follows the coarse state so the two never disagree: CONNECTED maps to
        // CONNECTED, and anything else maps to DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0 and available true are fixed, so only the type and the state differ between
        // cases.
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }
}
