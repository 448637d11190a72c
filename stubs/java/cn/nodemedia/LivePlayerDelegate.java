/* Stand-in for the NodeMedia live player SDK (cn.nodemedia), which no package registry serves: receives the
   player's events (1000 connecting, 1001 connected and playing, 1004 playback stopped). */
package cn.nodemedia;

public interface LivePlayerDelegate {
    void onEventCallback(int eventId, String msg);
}
