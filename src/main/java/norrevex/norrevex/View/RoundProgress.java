/*
 * View subclass that adds nothing to View: no drawing, fields or progress state, only the two
 * constructors.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 直播界面的布局中持有, 代码中没有设置进度
 */
public class RoundProgress extends View {

    public RoundProgress(Context context) {
        super(context);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
