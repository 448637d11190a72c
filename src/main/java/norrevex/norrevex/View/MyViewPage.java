/*
 * ViewPager whose height is the measured height of one child, the one at index current.
 * reMeasureCurrentPage sets current and requests layout. onMeasure then measures that child with
 * unlimited height and passes its height to ViewPager as an exact spec.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页变化的ViewPager(放在ScrollView中).
 * 页面按position顺序加入(FragmentPagerAdapter且预加载全部页面), 第position个子视图即该页.
 */
public class MyViewPage extends ViewPager {
    private int current;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When current is beyond the attached children, for example before pages are added, the
        // incoming height spec is used unchanged.
        if (current < getChildCount()) {
            View child = getChildAt(current);
            // UNSPECIFIED lets the page report its full content height instead of being clipped to
            // the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 切换到第position页后按该页的高度重新测量 */
    public void reMeasureCurrentPage(int position) {
        current = position;
        requestLayout();
    }
}
