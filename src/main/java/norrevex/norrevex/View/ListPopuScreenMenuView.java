/*
 * Builds its own three layers in the constructor: a row of tabs, a one-pixel divider, and a hidden
 * popup with a dim mask under a white menu area. setAdapter pulls one tab view and one menu view
 * per index from the MenuBaseAdapter, wires each tab's click to switchMenu, and keeps the views in
 * parallel arrays. current records which menu is shown. Opening, switching and closing first
 * change menu and popup visibility and then call the adapter's override hooks, so each hook runs
 * after the view state has changed.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import norrevex.norrevex.Adapter.MenuBaseAdapter;

/**
 * 下拉筛选菜单: 一排标签, 点标签在标签下方弹出它的菜单(下面盖一层半透明遮罩);
 * 再点同一标签或点遮罩关闭, 点另一标签切换到它的菜单.
 * 布局中宜放在列表之上的FrameLayout/RelativeLayout里, 宽高match_parent, 菜单就盖在列表上.
 */
public class ListPopuScreenMenuView extends LinearLayout {
    private final LinearLayout tabContainer;
    private final FrameLayout popupContainer;
    private final FrameLayout menuContainer;
    private MenuBaseAdapter adapter;
    /**
     * Empty until setAdapter fills them; tabs[i] and menus[i] always belong to the same index.
     */
    private View[] tabs = new View[0];
    private View[] menus = new View[0];
    /** 打开着的菜单, -1表示没有 */
    private int current = -1;

    public ListPopuScreenMenuView(Context context) {
        this(context, null);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(Color.WHITE);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
        // Height 0 with weight 1 makes the popup fill whatever height is left below the tabs and
        // divider.
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View mask = new View(context);
        // Black at 0x88 alpha, a little over half opacity.
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupContainer.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuContainer = new FrameLayout(context);
        menuContainer.setBackgroundColor(Color.WHITE);
        // Clickable so taps on blank parts of the menu stop here instead of reaching the mask
        // beneath, which would close the menu.
        menuContainer.setClickable(true);
        popupContainer.addView(menuContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(MenuBaseAdapter adapter) {
        // Closing first sends overrideCloseMenu to the old adapter with the old tab, before the
        // arrays are replaced.
        closeMenu();
        this.adapter = adapter;
        // The adapter receives this view before any tab or menu view is requested.
        adapter.setMenuView(this);
        tabContainer.removeAllViews();
        menuContainer.removeAllViews();
        int count = adapter.getCount();
        tabs = new View[count];
        menus = new View[count];
        for (int i = 0; i < count; i++) {
            // Copies the loop variable so each listener keeps its own position.
            final int index = i;
            tabs[i] = adapter.getTabView(i, tabContainer, this);
            detach(tabs[i]);
            // Width 0 with weight 1 splits the row equally among all tabs.
            tabContainer.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            menus[i] = adapter.getMenuView(i, menuContainer, this);
            detach(menus[i]);
            // Every menu starts GONE, stacked in the same FrameLayout; only menus[current] is
            // visible while a menu is open.
            menus[i].setVisibility(GONE);
            menuContainer.addView(menus[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Removes a view from any parent the adapter attached it to, because addView throws when the
     * child already has a parent.
     */
    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** 点击第index个标签: 没有打开的菜单时打开它, 打开的正是它时关闭, 否则切换到它 */
    private void switchMenu(int index) {
        // With three tabs: tapping tab 1 while closed sets current=1 and opens it; tapping 2 hides
        // menu 1, shows menu 2 and sets current=2; tapping 2 again closes and sets current=-1.
        if (current == index) {
            closeMenu();
        } else if (current == -1) {
            current = index;
            menus[index].setVisibility(VISIBLE);
            popupContainer.setVisibility(VISIBLE);
            adapter.overrideOpenMenu(tabs[index], index);
        } else {
            // The popup stays visible while switching; only the two menus swap, and the adapter
            // gets both the new and the old tab with their indexes.
            int close = current;
            current = index;
            menus[close].setVisibility(GONE);
            menus[index].setVisibility(VISIBLE);
            adapter.overrideExchangeLayout(tabs[index], tabs[close], index, close);
        }
    }

    /** 关闭打开着的菜单 */
    public void closeMenu() {
        // Does nothing when no menu is open, so the mask and setAdapter can call it at any time.
        if (current == -1) {
            return;
        }
        int close = current;
        // current is reset before the adapter hook runs, so a hook that calls closeMenu again
        // returns at once.
        current = -1;
        menus[close].setVisibility(GONE);
        popupContainer.setVisibility(GONE);
        adapter.overrideCloseMenu(tabs[close]);
    }
}
