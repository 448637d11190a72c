/*
 * RelativeLayout whose onTouchEvent runs the base handling but always reports the event as
 * consumed, so touches on blank parts of the bar do not reach views beneath it.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 标题栏: 盖在播放器上方时拦截触摸事件, 不让它传到下面的视图
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
