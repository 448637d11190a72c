/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.ppt.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** Smooths a free-hand stroke: each point becomes the mean of the window of size points around it; the ends stay. */
public class PointSmoother {

    public static List<PointF> smooth(List<PointF> points, int size) {
        int half = size / 2;
        List<PointF> result = new ArrayList<>(points.size());
        for (int i = 0; i < points.size(); i++) {
            int n = Math.min(half, Math.min(i, points.size() - 1 - i));
            float x = 0, y = 0;
            for (int j = i - n; j <= i + n; j++) {
                x += points.get(j).x;
                y += points.get(j).y;
            }
            result.add(new PointF(x / (2 * n + 1), y / (2 * n + 1)));
        }
        return result;
    }
}
