/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.videoview;

import android.content.Context;
import android.view.SurfaceView;

/** The video surface, measured by a MeasureHelper from the video size and the aspect mode. */
public class ScalableSurfaceView extends SurfaceView implements AspectRatioHost {

    private final MeasureHelper measureHelper = new MeasureHelper(this);

    public ScalableSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
    }

    public void setVideoSize(int width, int height) {
        measureHelper.setVideoSize(width, height);
    }

    public void setVideoSarRatio(int num, int den) {
        measureHelper.setVideoSampleAspectRatio(num, den);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
