/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.wrapper;

/** Publishes the own camera and microphone; the local room never publishes. */
public class LPRecorder {

    public boolean isPublishing() {
        return false;
    }

    public boolean isVideoAttached() {
        return false;
    }

    public void attachVideo() {
    }

    public void detachVideo() {
    }
}
