/*
 * Base adapter for ListPopuScreenMenuView. A subclass supplies the tab count, each tab view and
 * its popup menu view, and reacts to menus opening, switching and closing.
 */
package norrevex.norrevex.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import norrevex.norrevex.View.ListPopuScreenMenuView;

/**
 * ListPopuScreenMenuView的适配器: 给出各个标签和标签对应的弹出菜单, 并在菜单打开/切换/关闭时得到回调
 */
public abstract class MenuBaseAdapter {
    /**
     * Null until setMenuView is called. Until then, closeScreenMenu does nothing.
     */
    private ListPopuScreenMenuView menuView;

    /** 由ListPopuScreenMenuView.setAdapter调用 */
    public void setMenuView(ListPopuScreenMenuView menuView) {
        this.menuView = menuView;
    }

    /** 标签(菜单)个数 */
    public abstract int getCount();

    /** 第position个标签 */
    public abstract View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView menuView);

    /** 第position个标签的弹出菜单 */
    public abstract View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView menuView);

    /** 打开了标签tab(第index个)的菜单 */
    public abstract void overrideOpenMenu(View tab, int index);

    /** 关闭了标签tab的菜单 */
    public abstract void overrideCloseMenu(View tab);

    /** 从标签close(第closeIndex个)的菜单切换到标签open(第openIndex个)的菜单 */
    public abstract void overrideExchangeLayout(View open, View close, int openIndex, int closeIndex);

    /** 关闭标签tab正打开着的菜单 */
    public void closeScreenMenu(View tab) {
        // The tab argument is not used. Whatever menu the menu view has open is closed.
        if (menuView != null) {
            menuView.closeMenu();
        }
    }
}
