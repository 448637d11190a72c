/* Stand-in for the NodeMedia live player SDK (cn.nodemedia), which no package registry serves: a stream player
   that opens no stream and decodes nothing; it only reports to the delegate, on the main thread, the events a
   player goes through: startPlay → 1000 connecting, 1001 connected/playing; stopPlay → 1004 stopped. */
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

    public static void setUIVIew(SurfaceView surfaceView) {
        uiView = surfaceView;
    }

    public static void startPlay(String url) {
        playUrl = url;
        event(1000, "正在连接 " + url);
        event(1001, "连接成功");
    }

    public static void stopPlay() {
        if (playUrl != null) {
            playUrl = null;
            event(1004, "播放结束");
        }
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
