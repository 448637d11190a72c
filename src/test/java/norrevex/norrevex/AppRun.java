package norrevex.norrevex;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import com.zhy.http.okhttp.OkHttpUtils;

import norrevex.norrevex.Utils.Constants;
import norrevex.server.BackendServer;

/**
 * Starts the backend stand-in for each test, with the store fresh from its seed, and points the app at it and at its
 * chat broker (the settings norrevex.server and norrevex.mqtt); the login that an earlier test left in Constants is
 * cleared, as in a new process. Every address the app asks for through the shared client is kept, and must be HTTPS.
 */
public abstract class AppRun {

    protected BackendServer server;
    protected final List<HttpUrl> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);  // a new process has a new event bus: screens of earlier tests no longer listen
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);  // nor does a click of an earlier test hold back the next one
        server = BackendServer.start(0);
        System.setProperty("norrevex.server", server.url());
        System.setProperty("norrevex.mqtt", "tcp://127.0.0.1:" + server.mqttPort());
        // Reset as a new process would start: logged out.
        Constants.ID = 0;
        Constants.NAME = "";
        Constants.NAMEIMG = "";
        Constants.LONGIN_BOOLEAN = false;
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        // Put first, so it sees each request before the client's other interceptors, including
        // those holdRequests adds later.
        client.interceptors().add(0, chain -> {
            asked.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        // Replaces the shared client; code that takes the client from OkHttpUtils after this gets
        // the recording one.
        OkHttpUtils.initClient(client.build());
    }

    @After
    public void stopServer() {
        // Stopped before the check, so a failing check still leaves no server running.
        server.stop();
        for (HttpUrl url : asked) {
            // Any recorded plain-HTTP address fails the test after it has run.
            if (!url.isHttps()) {
                throw new AssertionError("sent in clear: " + url);
            }
        }
    }

    /** Sends the app's requests to a port of this machine where nothing listens, as when the network is down. */
    protected static void networkDown() throws Exception {
        // The socket only reserves a free loopback port and is closed at once, so connections to
        // that port find nothing listening.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("norrevex.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Holds the requests sent from now on to paths that match, until the latch is counted down. */
    protected static CountDownLatch holdRequests(String paths) {
        CountDownLatch latch = new CountDownLatch(1);
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                // Matched against the whole encoded path; ".*" holds every request.
                if (chain.request().url().encodedPath().matches(paths)) latch.await();
            } catch (InterruptedException e) {
                // An interrupt while held ends the call as an I/O error.
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build());
        return latch;
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on the main thread). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of wall time, checking about every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // In paused looper mode posted work runs only when the looper is idled, so each round
            // drains it before checking.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /** Runs the main looper until every request the app sent is answered and its answer handled. */
    protected static void waitForAnswers() throws Exception {
        // A call leaves the dispatcher's count only after its callback returned; the extra idle
        // runs what that callback posted to the main thread.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // A view that is not visible hides its whole subtree, GONE and INVISIBLE alike.
        if (view.getVisibility() != View.VISIBLE) {
            return list;
        }
        // Empty texts are skipped; EditTexts and buttons count as TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
