/*
 * Narrows a TabLayout's indicator. Reflection reaches the private mTabStrip, and each tab view
 * gets equal weight plus the requested left and right margins in dp, so each tab view is narrower
 * than its slot.
 */
package norrevex.norrevex.Utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 缩短TabLayout的指示线: 给每个标签左右留出边距
 */
public class setTabLayout {

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip;
        try {
            // Depends on the support library's private field name; when the field is absent the
            // method logs and returns with nothing changed.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            tabStrip = (LinearLayout) field.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabs.getResources().getDisplayMetrics());
        // Only tabs present at call time are changed, so call this after the tabs are added. Width
        // 0 with weight 1 splits the strip equally whatever the text width, and padding is cleared
        // so the margins alone set the gap.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
