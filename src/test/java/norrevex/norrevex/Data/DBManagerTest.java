package norrevex.norrevex.Data;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The recent-search history that SearchActivity keeps in tab_search, through Model and DBHelper. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager db;

    @Before
    public void setUp() {
        Model.getInstace().init(RuntimeEnvironment.getApplication());
        db = Model.getInstace().getDbManager();
    }

    private List<String> names() {
        List<String> list = new ArrayList<>();
        Cursor cursor = db.selectValueRaw("select * from tab_search", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return list;
    }

    @Test
    public void searchHistoryIsKeptAndDeletedOneByOneOrAll() {
        db.addsSearch("java");
        db.addsSearch("android");
        db.addsSearch("kotlin");
        assertEquals(Arrays.asList("java", "android", "kotlin"), names());

        db.deleteValue("tab_search", "name=?", new String[]{"android"});
        assertEquals(Arrays.asList("java", "kotlin"), names());

        db.deleteValue("tab_search", null, null);
        assertEquals(0, names().size());
    }
}
