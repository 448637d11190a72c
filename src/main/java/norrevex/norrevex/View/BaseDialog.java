/*
 * Dialog created with a theme resource whose content is set from the given layout at construction.
 */
package norrevex.norrevex.View;

import android.app.Dialog;
import android.content.Context;

/**
 * 以给定样式和布局创建的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
