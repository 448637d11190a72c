package norrevex.norrevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class CourseIntroduceWebView extends WebView {
    public CourseIntroduceWebView(Context context) {
        this(context, null);
    }

    public CourseIntroduceWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseIntroduceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The spec keeps its mode in the top two bits, so the size is capped at Integer.MAX_VALUE >>
     * 2. AT_MOST then lets the content set the height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the height grow to the full content so it can sit inside a scrolling parent
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
