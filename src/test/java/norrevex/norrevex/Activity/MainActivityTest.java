/*
 * Launches MainActivity through its full lifecycle and checks the home tab once its grids are
 * filled: the number of banner indicator dots, the subject labels anywhere in the window, and the
 * course names in the free, good and hot grids. The names helper renders each cell of a grid's
 * adapter and takes the second text inside that cell as the course name.
 */
package norrevex.norrevex.Activity;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.AppRun;
import norrevex.norrevex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: MainActivity as the launcher runs it, its home tab filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest extends AppRun {

    @Test
    public void homeTabShowsBannerSubjectsAndCourseCards() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView hot = (GridView) activity.findViewById(R.id.gv_home_hot);
        final GridView subjects = (GridView) activity.findViewById(R.id.gv_gridview);
        // The remaining checks read filled views, so the test first waits until both grid adapters
        // exist.
        waitFor(() -> hot.getAdapter() != null && subjects.getAdapter() != null);

        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_point_group)).getChildCount());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("编程", "外语", "设计")));
        assertEquals(Arrays.asList("Java 入门", "Java 新特性公开课"), names(R.id.gv_home_free, activity));
        assertEquals(4, names(R.id.gv_home_good, activity).size());
        assertTrue(names(R.id.gv_home_hot, activity).contains("Python 数据分析"));
    }

    /**
     * Returns one name per adapter position, in adapter order, so the free-grid check also fixes
     * the order of its two courses.
     */
    private static List<String> names(int grid, MainActivity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(grid)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is built fresh, with a null convertView and the grid as parent. Index 1 of
            // its texts is taken as the name, so a cell layout with fewer than two text views
            // would throw.
            names.add(texts(adapter.getView(i, null, (GridView) activity.findViewById(grid))).get(1));
        }
        return names;
    }
}
