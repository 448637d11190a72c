/*
 * Subclass of the com.zhy flowlayout FlowLayout that adds nothing beyond its two constructors,
 * giving layouts a class in this package.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局: 子视图从左到右排列, 一行放不下时换行 (与筛选菜单的流式布局是同一个)
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
