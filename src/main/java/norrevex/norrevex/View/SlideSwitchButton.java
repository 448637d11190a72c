/*
 * Draws a rounded track with a white knob whose position comes from isOpen, or from dragX while a
 * finger moves. Touch handling records the down x, redraws on each move and picks the new state on
 * release. The new state goes through setOpen, so the listener fires only on a real change.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import norrevex.norrevex.R;

/**
 * 滑动开关: 点击或拖动滑块切换开/关, 状态改变时通知SlideListener. 初始状态由布局属性isOpen或setOpen给出
 */
public class SlideSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOpen;
    /** 拖动中滑块圆心的x, 不拖动时为-1 */
    private float dragX = -1;
    /**
     * x at ACTION_DOWN, used on release to tell a tap from a drag.
     */
    private float downX;
    private SlideListener slideListener;

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    public SlideSwitchButton(Context context) {
        super(context);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads isOpen from XML; the one-argument constructor starts closed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSwitchButton);
        isOpen = a.getBoolean(R.styleable.SlideSwitchButton_isOpen, false);
        a.recycle();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50x28 dp, e.g. 150x84 px at density 3; resolveSize lets an exact or
        // smaller parent spec override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float minX = radius, maxX = getWidth() - radius;
        // The knob centre is kept between radius and width minus radius: at 150x84, radius 42
        // gives the range 42..108, so a drag to x=130 draws the knob at 108.
        float x = dragX >= 0 ? Math.max(minX, Math.min(dragX, maxX)) : (isOpen ? maxX : minX);
        track.set(0, 0, getWidth(), getHeight());
        // The track colour follows isOpen only, so it changes on release, not during a drag.
        paint.setColor(isOpen ? Color.rgb(0x53, 0xb8, 0x6b) : Color.rgb(0xdd, 0xdd, 0xdd));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // Radius minus 2 leaves a 2px ring of track visible around the knob.
        canvas.drawCircle(x, radius, radius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Movement under a quarter of the height counts as a tap and toggles; otherwise
                // the release side decides. At 150x84 the tap limit is 21px, and a drag released
                // at x=100 opens.
                boolean open = Math.abs(event.getX() - downX) < getHeight() / 4f ? !isOpen : event.getX() > getWidth() / 2f;
                dragX = -1;
                setOpen(open);
                // Runs any OnClickListener after the new state is already set.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragX = -1;
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setOpen(boolean open) {
        // Setting the current value again still redraws but does not call the listener.
        boolean changed = open != isOpen;
        isOpen = open;
        invalidate();
        if (changed && slideListener != null) {
            slideListener.openState(isOpen, this);
        }
    }
}
