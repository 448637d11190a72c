package com.valravia.hubble.sdk;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.upgrade.AppCheckUpdateCallback;
import com.valravia.hubble.sdk.upgrade.AppUpdateModel;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import norrevex.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events kept in SQLite until a batch upload succeeds, the device and network they are reported with, and the update check, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)  // the SDK on its own, not as the app starts it
public class HubbleStatisticsSDKTest {

    private BackendServer server;
    /**
     * volatile because the interceptor reads it on network threads while tests change it.
     */
    private volatile int port;  // where the shared client sends every host
    private final AtomicInteger calls = new AtomicInteger();

    @Before
    public void setUp() {
        while (HubbleStatisticsSDK.isInited()) {  // an app started by an earlier test in this sandbox
            HubbleStatisticsSDK.release();
        }
        // Port 0 picks a free port.
        server = BackendServer.start(0);
        port = server.port();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                try {
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                } finally {
                    // Counted in finally, so failed connects count too; the closed-port test waits
                    // on this.
                    calls.incrementAndGet();
                }
            }
        }).build());

        AppInfo appInfo = new AppInfo();
        appInfo.userId = "42";
        HubbleStatisticsSDK.initSDK(RuntimeEnvironment.getApplication(), appInfo, ReportMode.DELAY);
        // With a delay count of 2, the second stored event starts one batch upload.
        HubbleStatisticsSDK.setDelayCount(2);
    }

    @After
    public void tearDown() {
        HubbleStatisticsSDK.release();
        server.stop();
    }

    @Test
    public void eventIsKeptThenSentInABatchThenGone() throws Exception {
        onEvent("buy");
        waitFor(stored(1));
        // One event is stored and nothing is sent yet.
        assertEquals(0, server.store().events().size());

        onEvent("share");
        // The second event sends both in one batch; the rows go only after the server took them.
        waitFor(stored(0));
        assertEquals(1, server.store().events().size());
        String events = server.store().events().get(0).get("events");
        assertTrue(events, events.contains("\"event_id\":\"buy\"") && events.contains("\"event_id\":\"share\""));
        assertTrue(events, events.contains("\"user_id\":\"42\""));
    }

    @Test
    public void failedUploadIsKeptForTheNextTry() throws Exception {
        // Binding and closing a socket gives a port nothing listens on, so the upload fails to
        // connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        port = closed.getLocalPort();
        closed.close();
        onEvent("buy");
        onEvent("share");  // the second one starts an upload, to a closed port
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.get() == 1;
            }
        });
        // Both rows stay after the failed upload.
        waitFor(stored(2));

        port = server.port();
        // A 1000 ms interval, with the looper advanced by 1 s, gives the timer task one retry.
        HubbleStatisticsSDK.setTimeTaskInterval(1000);
        HubbleStatisticsSDK.startTimeTask();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitFor(stored(0));
        assertEquals(1, server.store().events().size());
        String events = server.store().events().get(0).get("events");
        assertTrue(events, events.contains("\"event_id\":\"buy\"") && events.contains("\"event_id\":\"share\""));
    }

    @Test
    public void updateCheckReadsTheAnswer() throws Exception {
        // The server answers with version 2.0 against the client's 1.0, and force "1", so
        // hasUpdate and isForce are expected.
        server.store().setSetting("appAboutUs", "android_version", "2.0");
        server.store().setSetting("appAboutUs", "android_force", "1");
        final AppUpdateModel[] got = new AppUpdateModel[1];
        HubbleStatisticsSDK.checkUpdate(RuntimeEnvironment.getApplication(), 1, "1.0", "main", new AppCheckUpdateCallback() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                got[0] = model;
            }

            @Override
            public void onFailure(HttpException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        assertTrue(got[0].hasUpdate);
        assertEquals("2.0", got[0].newVersion);
        assertEquals("https://ke.example/files/apk/norrevex.apk", got[0].url);
        assertTrue(got[0].isForce);
    }

    @Test
    public void deviceIdGivenUnderATagIsReported() {
        // Releases the setUp instance so the SDK can be started again with a tag and a deviceId.
        HubbleStatisticsSDK.release();
        AppInfo appInfo = new AppInfo();
        appInfo.deviceId = "device-7";
        HubbleStatisticsSDK.initSDK(RuntimeEnvironment.getApplication(), "course", appInfo, ReportMode.DELAY);
        assertEquals("device-7", HubbleStatisticsSDK.getSystemInfo().deviceId);
    }

    @Test
    public void wifiOnlyReportingWaitsOnAMobileNetworkOfUnknownKind() {
        HubbleStatisticsSDK.setRestrictNetwork(true);
        HubbleStatisticsSDK.setReportNetwork(8);  // WIFI
        try {
            network(ConnectivityManager.TYPE_WIFI, 0, "");
            assertTrue(NetworkUtil.isConnected());
            // Under wifi-only reporting, a mobile network of unknown subtype counts as not
            // connected.
            network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN");
            assertFalse(NetworkUtil.isConnected());
        } finally {
            // Restored in finally so later tests in this sandbox are not restricted.
            HubbleStatisticsSDK.setRestrictNetwork(false);
            HubbleStatisticsSDK.setReportNetwork(14);
        }
    }

    /** Switches the network and sends the system's connectivity broadcast. */
    private static void network(int type, int subType, String subTypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
        // Set by reflection because newInstance takes no subtype name.
        ReflectionHelpers.setField(info, "mSubtypeName", subTypeName);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The broadcast lets the SDK see the change. Idling the looper delivers it before the
        // caller checks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void onEvent(String id) {
        HubbleStatisticsSDK.onEvent(RuntimeEnvironment.getApplication(), "2", id, "", new HashMap<String, String>());
    }

    private Callable<Boolean> stored(final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Rows in message are the stored events not yet uploaded.
                Cursor c = HubbleStatisticsSDK.getDb().execQuery("SELECT COUNT(*) FROM message");
                try {
                    return c.moveToFirst() && c.getInt(0) == n;
                } finally {
                    c.close();
                }
            }
        };
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of 20 ms, about 10 s.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.call()) {
                    return;
                }
            } catch (Exception ignored) {  // table not made yet
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
