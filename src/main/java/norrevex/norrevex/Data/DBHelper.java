/*
 * Opens the app's SQLite database file. When the file is first created, it runs six CREATE
 * statements held in onCreateTable. DBManager wraps this helper for every read and write.
 */
package norrevex.norrevex.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import static norrevex.norrevex.Data.onCreateTable.*;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file instead of
     * onCreate.
     */
    private static final int DB_VERSION = 2;

    public DBHelper(Context context){
        super(context, "yinkuxue.db", null,DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SEARCH_TAB);
        db.execSQL(CREATE_SEARCH_LIVE_TAB);
        db.execSQL(CREATE_SEARCH_TEST_TAB);
        db.execSQL(CREATE_DOWNLOAD_TAB);
        db.execSQL(CREATE_DL_COMPLETE_TAB);
        db.execSQL(PLAY_RECORD_TAB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the previous version, so no table is altered or added for files from an older
        // version.
        Log.i("TAG", "--------------="+oldVersion);
    }
}
