/*
 * Drives ListPopuScreenMenuView through a fake MenuBaseAdapter with three text tabs and three text
 * menus, laid out at 480×800. After each click it checks which menu is visible. The adapter's
 * override hooks append to calls in the order the view invokes them, so each test also compares
 * the exact sequence of open, exchange and close events. A separate test runs
 * BargainingCountDownView on the main looper's clock.
 */
package norrevex.norrevex.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrevex.norrevex.Adapter.MenuBaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The course list's filter bar: a tab opens its menu, another tab switches to its menu, the same tab or the adapter closes it; and the bargain count-down. */
@RunWith(RobolectricTestRunner.class)
public class ListPopuScreenMenuViewTest {

    /**
     * One entry per hook call: "open tab index", "close tab" or "exchange openTab closeTab
     * openIndex closeIndex".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Handed out by position, so index i of tabs belongs with index i of menus.
     */
    private final View[] tabs = new View[3];
    private final View[] menus = new View[3];
    private MenuBaseAdapter adapter;
    private ListPopuScreenMenuView menuView;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            tabs[i] = text(context, "tab" + i);
            menus[i] = text(context, "menu" + i);
        }
        adapter = new MenuBaseAdapter() {
            public int getCount() { return 3; }
            public View getTabView(int position, LinearLayout parent, ListPopuScreenMenuView v) { return tabs[position]; }
            public View getMenuView(int position, FrameLayout parent, ListPopuScreenMenuView v) { return menus[position]; }
            public void overrideOpenMenu(View tab, int index) { calls.add("open " + name(tab) + " " + index); }
            public void overrideCloseMenu(View tab) { calls.add("close " + name(tab)); }
            public void overrideExchangeLayout(View open, View close, int openIndex, int closeIndex) {
                calls.add("exchange " + name(open) + " " + name(close) + " " + openIndex + " " + closeIndex);
            }
        };
        menuView = new ListPopuScreenMenuView(context);
        menuView.setAdapter(adapter);
        // The exact measure and layout give the tabs their positions; without them every left edge
        // would stay 0.
        menuView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menuView.layout(0, 0, 480, 800);
    }

    private static View text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        return tv;
    }

    private static String name(View v) {
        return ((TextView) v).getText().toString();
    }

    private String shown() {
        StringBuilder sb = new StringBuilder();
        // Concatenates the names of visible menus in index order, so "" means all are closed and
        // two names would mean two menus are open at once.
        for (View m : menus) {
            if (visible(m)) sb.append(name(m));
        }
        return sb.toString();
    }

    /** Visible up to the menu view (isShown() needs a window). */
    private boolean visible(View v) {
        // Walks up the parents to menuView; any ancestor that is not VISIBLE hides the menu.
        // menuView's own visibility is not checked.
        for (; v != menuView; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    @Test
    public void countDownResumesFromTheTimeShownAfterACancel() {
        BargainingCountDownView countDown = new BargainingCountDownView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // After one second the expected text is 01,02,02: only the last of the three values has
        // gone down, by one.
        countDown.setCountDown(1, 2, 3);
        countDown.start();
        // Advances the main looper's clock by one second and runs the ticks that fall due in it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        countDown.cancel();
        // The order under test is cancel, then pause(false): the time shown must carry over, not
        // reset to 1, 2, 3.
        countDown.pause(false);
        assertEquals("01,02,02", countDown.getCountDown());
        // Stops the count-down that pause(false) set going again, so it does not keep ticking
        // after the test.
        countDown.cancel();
    }

    @Test
    public void tabsAreLaidOutSideBySideAndMenusAreHidden() {
        assertSame(tabs[0].getParent(), tabs[2].getParent());
        assertEquals(0, tabs[0].getLeft());
        // 480 px over three equal tabs gives 160 each, so the left edges are 0, 160 and 320.
        assertEquals(160, tabs[1].getLeft());
        assertEquals(320, tabs[2].getLeft());
        assertEquals("", shown());
    }

    @Test
    public void openSwitchAndCloseWithTheTabs() {
        tabs[0].performClick();
        assertEquals("menu0", shown());
        // Clicking tab2 while menu0 is open switches menus. This is logged once as an exchange,
        // new tab first (tab2 tab0 2 0), not as a close plus an open. Clicking tab2 again closes
        // it, and tab1 then opens from the closed state.
        tabs[2].performClick();
        assertEquals("menu2", shown());
        tabs[2].performClick();
        assertEquals("", shown());
        tabs[1].performClick();
        assertEquals("menu1", shown());
        assertEquals("[open tab0 0, exchange tab2 tab0 2 0, close tab2, open tab1 1]", calls.toString());
    }

    @Test
    public void theAdapterOrTheMaskClosesTheOpenMenu() {
        tabs[1].performClick();
        // closeScreenMenu from the adapter closes the menu as a tab click does. The second call on
        // an already closed menu is expected to add nothing to calls.
        adapter.closeScreenMenu(tabs[1]);
        assertEquals("", shown());
        adapter.closeScreenMenu(tabs[1]);
        tabs[1].performClick();
        assertEquals("menu1", shown());
        // The mask is the first child of the container two levels above menus[1]. Clicking it must
        // close the open menu and log close tab1.
        View mask = ((ViewGroup) menus[1].getParent().getParent()).getChildAt(0);
        mask.performClick();
        assertEquals("", shown());
        assertEquals("[open tab1 1, close tab1, open tab1 1, close tab1]", calls.toString());
    }
}
