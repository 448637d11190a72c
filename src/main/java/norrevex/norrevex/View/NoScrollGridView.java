/*
 * GridView measured against an AT_MOST height of Integer.MAX_VALUE >> 2. That is the largest size
 * a MeasureSpec holds, since its top two bits carry the mode, so the grid measures every row at
 * full height.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部条目的GridView(放在ScrollView中, 自身不滚动)
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
