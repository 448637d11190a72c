/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.videoview;

import android.view.View;

/**
 * Computes the size of a video view from the video size, its sample aspect ratio, the rotation and the aspect mode:
 * 0 fit inside, 1 fill (crop), 2 video size (at most the room), 3 stretch to the room, 4 fit as 16:9, 5 fit as 4:3.
 */
public class MeasureHelper {

    private final View host;
    private int aspectRatio;
    private int rotation;
    private int videoWidth, videoHeight, sarNum, sarDen;
    private int measuredWidth, measuredHeight;

    public MeasureHelper(View host) {
        this.host = host;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        host.requestLayout();
    }

    public void setVideoRotation(int degree) {
        rotation = degree;
        host.requestLayout();
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        host.requestLayout();
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
        host.requestLayout();
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int roomW = View.MeasureSpec.getSize(widthMeasureSpec);
        int roomH = View.MeasureSpec.getSize(heightMeasureSpec);
        float w = videoWidth, h = videoHeight;
        if (sarNum > 0 && sarDen > 0) w = w * sarNum / sarDen;
        if (rotation == 90 || rotation == 270) {
            float t = w;
            w = h;
            h = t;
        }
        if (aspectRatio == 3 || w <= 0 || h <= 0) {
            measuredWidth = roomW;
            measuredHeight = roomH;
            return;
        }
        float ratio = aspectRatio == 4 ? 16f / 9 : aspectRatio == 5 ? 4f / 3 : w / h;
        if (aspectRatio == 2 && w <= roomW && h <= roomH) {
            measuredWidth = (int) w;
            measuredHeight = (int) h;
        } else if ((roomW > roomH * ratio) != (aspectRatio == 1)) {
            measuredHeight = roomH;
            measuredWidth = (int) (roomH * ratio);
        } else {
            measuredWidth = roomW;
            measuredHeight = (int) (roomW / ratio);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
