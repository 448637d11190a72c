/*
 * Reaches the about screen the way a user does, by tapping the about row on the system settings
 * screen. It then compares the app name, the version line and the about content. The content is
 * filled later than the other two fields, so the test waits for it to be non-empty before
 * comparing all three.
 */
package norrevex.norrevex.Activity.MePage;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;

/** About, from the settings: the app, its version and the site's about text. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AboutActivityTest extends MePageRun {

    @Test
    public void showsAppVersionAndAboutText() throws Exception {
        // tap returns the intent the click started, and open builds AboutActivity from it.
        AboutActivity activity = open(AboutActivity.class, tap(open(SystemSetActivity.class), R.id.rl_about));
        TextView content = (TextView) activity.findViewById(R.id.tv_about_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals(Arrays.asList(activity.getString(R.string.app_name), "版本号：1.0", "矩阵课堂"), Arrays.asList(
                text(activity, R.id.tv_about_name), text(activity, R.id.tv_about_version), content.getText().toString()));
    }
}
