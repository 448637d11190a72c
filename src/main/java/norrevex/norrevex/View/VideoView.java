/*
 * Subclass of android.widget.VideoView that adds only the two constructors; inside this package
 * its simple name hides the framework class.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播页自己的视频控件(百家云和推流直播时隐藏, 由它们各自的视图播放)
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
