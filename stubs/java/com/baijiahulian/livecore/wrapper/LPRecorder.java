/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.wrapper;

/** Publishes the own camera to the room; here there is no camera, so it only keeps whether it is on. */
public class LPRecorder {

    private boolean videoAttached;

    public boolean isPublishing() {
        return videoAttached;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public void attachVideo() {
        videoAttached = true;
    }

    public void detachVideo() {
        videoAttached = false;
    }
}
