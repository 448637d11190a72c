/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.wrapper;

import android.view.View;

/** Plays the audio and video of room members; the local room has no other member, so there is no stream to play. */
public class LPPlayer {

    public void playVideo(String userId, View view) {
    }

    public void playAVClose(String userId) {
    }

    public void playAudio(String userId) {
    }
}
