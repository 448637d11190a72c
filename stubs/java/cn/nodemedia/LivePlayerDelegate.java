/* Stand-in for the NodeMedia live player SDK (cn.nodemedia), which no package registry serves: receives the
   player's events as the app reads them (1000 connecting, 1001 playing, 1002 connection failed, 1003 reconnecting,
   1004 stream ended, 1005 network lost). */
package cn.nodemedia;

public interface LivePlayerDelegate {
    void onEventCallback(int eventId, String msg);
}
