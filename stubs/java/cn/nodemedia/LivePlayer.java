/* Stand-in for the NodeMedia live player SDK (cn.nodemedia), which no package registry serves: a stream player
   that opens no stream and decodes nothing; it only reports to the delegate, on the main thread, the events the app
   reads (LiveDetailsActivity): startPlay → 1000 connecting (spinner), 1001 connected and playing (spinner hidden).
   stopPlay is the user's own stop and reports nothing: 1004 is the stream ending by itself, on which the app leaves. */
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class LivePlayer {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static LivePlayerDelegate delegate;
    private static SurfaceView uiView;
    private static String playUrl;

    public static void init(Context context) {
    }

    public static void setDelegate(LivePlayerDelegate livePlayerDelegate) {
        delegate = livePlayerDelegate;
    }

    /**
     * Only kept; nothing is drawn here, whereas the real player renders video onto this surface.
     */
    public static void setUIVIew(SurfaceView surfaceView) {
        uiView = surfaceView;
    }

    public static void startPlay(String url) {
        playUrl = url;
        event(1000, "正在连接 " + url);
        event(1001, "连接成功");
    }

    public static void stopPlay() {
        playUrl = null;
    }

    private static void event(final int id, final String msg) {
        final LivePlayerDelegate d = delegate;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (d != null) {
                    d.onEventCallback(id, msg);
                }
            }
        });
    }
}
