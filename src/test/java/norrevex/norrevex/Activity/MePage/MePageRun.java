package norrevex.norrevex.Activity.MePage;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import norrevex.norrevex.Activity.MainActivity;
import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Constants;

import static org.robolectric.Shadows.shadowOf;

/** What the "me" tab tests share: a logged-in user, the me tab, taps, the screen a tap starts. */
public abstract class MePageRun extends AppRun {

    /** Logged in as LoginPageActivity leaves it. */
    protected static void logIn(int id, String name) {
        // Sets only the shared constants a login sets; nothing is sent to the server.
        Constants.ID = id;
        Constants.NAME = name;
        Constants.LONGIN_BOOLEAN = true;
    }

    /** MainActivity with the "me" tab tapped; once the user's info is in when logged in. */
    protected static MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        waitFor(() -> main.findViewById(R.id.tv_me_name) != null);
        // Only a logged-in user waits for the avatar to start a screen; that wait consumes the
        // intent it starts.
        if (Constants.ID != 0) {
            waitFor(() -> tap(main, R.id.iv_me_head) != null);
        }
        return main;
    }

    /** The intent of the profile screen, as the me tab's avatar starts it. */
    protected static Intent profile() throws Exception {
        MainActivity main = meTab();
        // A second tap, since the one in meTab's wait took the first intent.
        return tap(main, R.id.iv_me_head);
    }

    /** Taps a view of the screen; the intent of the screen it starts, or null. */
    protected static Intent tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    protected static Intent tap(Activity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife takes the next click only after this
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // returned once.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // An intent naming only the class, with no extras.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static PopupWindow popup() {
        // The latest popup of the whole app, not only of one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger put on the view at (x, y1), moved to (x, y2) and lifted. */
    protected static void drag(View view, float x, float y1, float y2) {
        // Ten moves 10 ms apart, each a tenth of the way: 300 to 20 moves by -28 a step; the lift
        // comes at t + 120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y2, 0));
        // Runs what the gesture queued on the main looper before returning.
        ShadowLooper.idleMainLooper();
    }
}
