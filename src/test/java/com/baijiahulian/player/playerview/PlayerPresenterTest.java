package com.baijiahulian.player.playerview;

import android.os.Looper;
import android.util.Base64;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.playerview.events.PlayerEvents;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** PlayerPresenter and PlayerInfoLoader: a VOD play-info answer becomes a play URL at the chosen definition, an error moves to the next CDN, and the section list loads. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterTest {

    private HttpServer server;
    private String cdn;
    private String form;
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> loaded = new ArrayList<>();
    private final List<Boolean> listOnMainThread = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int port = server.getAddress().getPort();
        cdn = "http://127.0.0.1:" + port + "/cdn/";
        server.createContext("/vod/video/getPlayUrl", exchange -> {
            // The "\\A" delimiter reads the whole body. Decoding it lets the contains checks see
            // plain "key=value" pairs.
            form = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            // The second high CDN is given only as Base64 in enc_url, so getCdnUrl returning b.mp4
            // shows the presenter decoded it.
            String encUrl = Base64.encodeToString((cdn + "b.mp4").getBytes("UTF-8"), Base64.NO_WRAP);
            // Any form without token=good gets code 2; that is the refusal case. Otherwise high
            // has two CDNs, low has one, and high is the default.
            String answer = !form.contains("token=good") ? "{\"code\":2,\"msg\":\"token无效\"}"
                    : "{\"code\":0,\"msg\":\"\",\"data\":{\"videoId\":42,\"videoInfo\":{\"videoId\":42,\"title\":\"第一讲\"},"
                    + "\"playInfo\":{\"low\":{\"size\":10,\"cdnList\":[{\"cdn\":\"x\",\"url\":\"" + cdn + "low.mp4\"}]},"
                    + "\"high\":{\"size\":20,\"cdnList\":[{\"cdn\":\"a\",\"url\":\"" + cdn + "a.mp4\"},{\"cdn\":\"b\",\"enc_url\":\"" + encUrl + "\"}]}},"
                    + "\"vodDefaultDefinition\":\"high\",\"reportInterval\":60}}";
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        answer("/appapi/video/getPlayerToken", "{\"code\":0,\"data\":{\"token\":\"t1\"}}");
        answer("/vod/video/getPlayList", "{\"code\":0,\"data\":{\"sectionList\":[{\"videoId\":42},{\"videoId\":43}]}}");
        server.start();
        // the app's one OkHttpClient, every host sent to the local server
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("getPlayList")) {
                // Records, for each section-list request, whether it was sent on the main thread.
                listOnMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
    }

    private void answer(String path, String answer) {
        server.createContext(path, exchange -> {
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Replaces this test's client, so the next test does not send to this stopped server's
        // port.
        OkHttpUtils.initClient(null);
    }

    private <T> T recorder(Class<T> type) {
        InvocationHandler handler = (Object proxy, Method method, Object[] args) -> {
            // Synchronized because the proxies can be called from network threads.
            synchronized (calls) {
                // Records the name plus the first argument, e.g. "onCdnChanged b".
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            }
            // args[0] of onVideoLoaded is the error, null on success.
            if (method.getName().equals("onVideoLoaded")) loaded.add(args);
            // Returning null suits void or object-returning methods only; a method returning a
            // primitive would throw.
            return null;
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler));
    }

    private PlayerPresenter loadVideo(String token) throws InterruptedException {
        PlayerPresenter presenter = new PlayerPresenter(recorder(PlayerContract.View2.class), recorder(PlayerEvents.class));
        presenter.setPartnerInfo(7, "uuid-1", 2);
        presenter.loadVideo(0, 42, token);
        presenter.playVideo();
        waitLoaded(1);
        return presenter;
    }

    private void waitLoaded(int n) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Callbacks posted to the main looper run only when
        // it is idled.
        for (int i = 0; i < 100 && loaded.size() < n; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly n, so an extra onVideoLoaded fails too.
        assertEquals(n, loaded.size());
    }

    @Test
    public void answerGivesThePlayUrlAndAnErrorMovesToTheNextCdn() throws Exception {
        PlayerPresenter presenter = loadVideo("good");
        assertTrue(form, form.contains("vid=42") && form.contains("client_type=android") && form.contains("ver=2"));
        assertNull(loaded.get(0)[0]);
        // 1 is high, the answer's vodDefaultDefinition; 0 is low.
        assertEquals(1, presenter.getVideoDefinition());
        assertEquals(cdn + "a.mp4", presenter.getCdnUrl());
        assertTrue(calls.contains("onVideoLoading"));

        assertTrue(presenter.switchToNextCdn());
        assertEquals(cdn + "b.mp4", presenter.getCdnUrl());
        assertTrue(calls.contains("onCdnChanged b"));
        // Past the last CDN it reports false and goes back to the first.
        assertFalse(presenter.switchToNextCdn());
        assertEquals(cdn + "a.mp4", presenter.getCdnUrl());

        presenter.setVideoDefinition(0);
        assertEquals(cdn + "low.mp4", presenter.getCdnUrl());
        // low has a single CDN, so there is no next one.
        assertFalse(presenter.switchToNextCdn());
    }

    @Test
    public void definitionChosenBeforeTheInfoIsKept() throws Exception {
        PlayerPresenter presenter = new PlayerPresenter(recorder(PlayerContract.View2.class), recorder(PlayerEvents.class));
        presenter.setPartnerInfo(7, "uuid-1", 2);
        presenter.loadVideoWithDefinition(0, 42, "good", 0);
        presenter.playVideo();
        waitLoaded(1);
        assertEquals(0, presenter.getVideoDefinition());
        assertEquals(cdn + "low.mp4", presenter.getCdnUrl());

        presenter.loadVideo(0, 42, "good");
        // A definition set while the info loads must win over the answer's default high.
        presenter.setVideoDefinition(0);  // switched while the info loads
        presenter.playVideo();
        waitLoaded(2);
        assertEquals(cdn + "low.mp4", presenter.getCdnUrl());
    }

    @Test
    public void sectionListLoadedAgainIsAskedOffTheMainThread() throws Exception {
        PlayerPresenter presenter = loadVideo("good");
        presenter.loadSectionList(0);
        waitLoaded(2);
        // The second call reuses the token, and both section-list requests must be sent off the
        // main thread.
        presenter.loadSectionList(0);  // the token is kept now
        waitLoaded(3);
        assertEquals(Arrays.asList(false, false), listOnMainThread);
        assertEquals(43, presenter.getNextSection().videoId);
    }

    @Test
    public void refusedAnswerReachesTheViewAsAnError() throws Exception {
        PlayerPresenter presenter = loadVideo("bad");
        // The refusal's code and msg arrive as an HttpException.
        HttpException e = (HttpException) loaded.get(0)[0];
        assertEquals(2, e.getCode());
        assertEquals("token无效", e.getMessage());
        assertNull(presenter.getCdnUrl());
    }

    @Test
    public void localFileIsItsOwnSingleCdn() {
        PlayerPresenter presenter = new PlayerPresenter(recorder(PlayerContract.View2.class), recorder(PlayerEvents.class));
        // A local path needs no request, so onVideoLoaded is counted right after playVideo without
        // waiting.
        presenter.setLocalVideoPath("file:///sdcard/.aindexudownloade/42_1");
        presenter.playVideo();
        assertEquals(1, loaded.size());
        assertTrue(presenter.isPlayLocalVideo());
        assertEquals("file:///sdcard/.aindexudownloade/42_1", presenter.getCdnUrl());
        assertFalse(presenter.switchToNextCdn());
    }
}
