/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.ppt.element;

import android.content.Context;
import android.graphics.Canvas;

/** An element drawn over a PPT page, sized to the page view. */
public abstract class PptElement {

    protected Context mContext;

    public PptElement(Context context) {
        mContext = context;
    }

    public abstract void setSize(int width, int height);

    public abstract void draw(Canvas canvas, float transx, float transy);
}
