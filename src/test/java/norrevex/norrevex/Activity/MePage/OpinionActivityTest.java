/*
 * Sends feedback from the settings screen. An empty submit is refused with a toast; a filled one
 * finishes the screen, and the test server's store then holds what was sent, keyed by userId,
 * content and contact.
 */
package norrevex.norrevex.Activity.MePage;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpinionActivityTest extends MePageRun {

    @Test
    public void sendsFeedback() throws Exception {
        logIn(1, "Alice");
        // The feedback screen is opened with the intent that the settings row starts.
        OpinionActivity activity = open(OpinionActivity.class, tap(open(SystemSetActivity.class), R.id.rl_feedback));
        tap(activity, R.id.bt_opinion_submit);
        assertEquals("反馈内容不能为空", toast());
        ((EditText) activity.findViewById(R.id.et_opinion_content)).setText("希望增加夜间模式");
        ((EditText) activity.findViewById(R.id.et_opinion_contact)).setText("alice@example.com");
        tap(activity, R.id.bt_opinion_submit);
        waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        Map<String, String> sent = server.store().feedback().get(0);
        // The map itself is the failure message, so a mismatch shows every field that arrived.
        assertTrue(sent.toString(), "1".equals(sent.get("userId")) && "希望增加夜间模式".equals(sent.get("content"))
                && "alice@example.com".equals(sent.get("contact")));
    }
}
