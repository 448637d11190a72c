/*
 * ViewPager that decides during each gesture whether its parent may intercept. On down it blocks
 * interception. On every move it keeps blocking while horizontal travel from the down point is at
 * least the vertical travel, and otherwise lets the parent take the gesture.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页轮播图: 横向滑动时不让外层的下拉刷新/ScrollView拦截触摸事件, 竖向滑动时交给外层
 */
public class HorizontalScrollViewPager extends ViewPager {
    private float startX;
    private float startY;

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Ties count as horizontal: a move 30px right and 30px down still keeps the pager
                // in control.
                boolean horizontal = Math.abs(ev.getX() - startX) >= Math.abs(ev.getY() - startY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
