/* Stand-in for the BaiJiaYun live renderer library (com.baijia.baijiashilian.liveplayer), which no package registry serves:
   makes the view a remote live video is drawn into; here a plain TextureView that nothing draws into. */
package com.baijia.baijiashilian.liveplayer;

import android.content.Context;
import android.view.TextureView;

public class ViETextureViewRenderer {

    public static TextureView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new TextureView(context);
    }
}
