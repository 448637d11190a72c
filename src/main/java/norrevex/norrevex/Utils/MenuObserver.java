/*
 * Abstract callback; subclasses supply closeScreenMenu, which receives a View.
 */
package norrevex.norrevex.Utils;

import android.view.View;

/**
 * 菜单目录的一个回调接口
 */

public abstract class MenuObserver {

    public abstract void closeScreenMenu(View view);

}
