/* Stand-in for the BaiJiaYun live renderer library (com.baijia.baijiashilian.liveplayer), which no package registry serves:
   the local camera preview view; here a plain GLSurfaceView without a camera or renderer. */
package com.baijia.baijiashilian.liveplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
