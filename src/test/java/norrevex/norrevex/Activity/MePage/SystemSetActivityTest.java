/*
 * Checks the settings screen: the cache size it shows and clearing it, the Wi-Fi only preference
 * kept through SPCacheUtils, and the toast from the update check. Some screens are opened again
 * because what they show is read when they open.
 */
package norrevex.norrevex.Activity.MePage;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import norrevex.norrevex.R;
import norrevex.norrevex.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings: the cache, Wi-Fi only, the update check. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SystemSetActivityTest extends MePageRun {

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        SystemSetActivity activity = open(SystemSetActivity.class, tap(meTab(), R.id.rl_me_set));
        // A 300 KiB file (307,200 bytes) in the cache directory gives a size that cannot read as
        // 0.0B. The screen is opened again so that it measures the cache with the file in it.
        File cached = new File(activity.getCacheDir(), "lesson.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        activity = open(SystemSetActivity.class);
        TextView size = (TextView) activity.findViewById(R.id.tv_digital);
        assertNotEquals("0.0B", size.getText().toString());
        tap(activity, R.id.rl_remove);
        View popup = popup().getContentView();
        assertEquals("清空缓存", texts(popup).get(0));
        popup.findViewById(R.id.bt_login_determine).performClick();
        assertEquals("清除完成", toast());
        // After the confirm, the label reads 0.0M and the file itself is gone from disk.
        assertEquals("0.0M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void wifiOnlySwitchSetsThePreference() throws Exception {
        SystemSetActivity activity = open(SystemSetActivity.class, tap(meTab(), R.id.rl_me_set));
        // Wi-Fi only starts switched on, and the version label reads 1.0.
        assertTrue(SPCacheUtils.getBoolean(activity, "wifi"));
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_update)).getText().toString());
        View wifi = activity.findViewById(R.id.bt_wifi);
        // A down, ten moves on the same spot and an up, all at (5, 5), make a tap on the switch,
        // which turns the preference off.
        drag(wifi, 5, 5, 5);
        assertFalse(SPCacheUtils.getBoolean(activity, "wifi"));
        drag(open(SystemSetActivity.class).findViewById(R.id.bt_wifi), 5, 5, 5);   // opened again it is off: a tap turns it on
        assertTrue(SPCacheUtils.getBoolean(activity, "wifi"));
    }

    @Test
    public void updateCheckSaysCurrent() throws Exception {
        SystemSetActivity activity = open(SystemSetActivity.class);
        tap(activity, R.id.rl_update);
        waitFor(() -> "已是最新版本".equals(toast()));
    }
}
