/*
 * Wraps a DBHelper to write search terms, download vids, finished downloads and play records into
 * their own tables. It also offers generic insert, query, update and delete calls on any table.
 * The shared instance comes from Model, which creates it in init, so getInstace returns null
 * before that call. Each typed add method opens a writable database per call, fills a
 * ContentValues with column names from onCreateTable and inserts one row. The generic methods keep
 * the opened database in the db field. clos closes the helper's open database; a later call
 * reopens it.
 */
package norrevex.norrevex.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import static norrevex.norrevex.Data.onCreateTable.*;

public class DBManager {
    /**
     * This is null when the manager is built with the no-argument constructor. Every data method
     * dereferences it, so only the Context constructor gives a usable manager.
     */
    private DBHelper dbHelper;
    /**
     * Holds the database last opened by the generic methods. The add methods use their own local
     * variable and leave this field unchanged.
     */
    private SQLiteDatabase db;

    public DBManager(){}

    public DBManager(Context context){
        dbHelper = new DBHelper(context);
    }

    public static DBManager getInstace(){
        return Model.getInstace().getDbManager();
    }

    /**
     * Adds one row per call with no duplicate check, so repeating the same term stores it twice.
     * The row id from insert, or -1 on failure, is discarded.
     */
    public void addsSearch(String meseg){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SEARCH_NAME,meseg);
        db.insert(SEARCH_DB_NAME,null,values);
    }

    public void addsTestSearch(String meseg){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SEARCH_TEST_NAME,meseg);
        db.insert(SEARCH_TEST_DB_NAME,null,values);
    }

    public void addsLiveSearch(String meseg){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SEARCH_LIVE_NAME,meseg);
        db.insert(SEARCH_DB_LIVE_NAME,null,values);
    }

    /**
     * *****************将要下载的vid存入数据库***************************
     *
     * @param vid 下载视频vid
     */
    public void addDownload(String vid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_VID, vid);
        db.insert(DOWNLOAD_DB_NAME, null, values);
    }

    /**
     * *****************将下载完成的视频插入数据库的方法***************************
     *
     * @param name    名字
     * @param size    大小
     * @param time    时间
     * @param taskkey key值
     */
    public void addDownloadComplete(String name, String size, String time, String taskkey) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_NAEM, name);
        values.put(DOWNLOAD_SIZE, size);
        values.put(DOWNLOAD_TIME, time);
        values.put(DOWNLOAD_TASKKEY, taskkey);
        db.insert(DOWNLOAD_COMPLETE_DB, null, values);
    }
    /**
     * *****************播放时记录观看记录***************************
     *
     * @param record 观看时长
     * @param id kpointId
     */
    public void addOverallSituation(String record,String id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAY_RECORD,record);
        values.put(KPOINT_ID,id);
        db.insert(PLAY_RECORD_DB,null,values);
    }
    /*---------------------------------insert-----------------------------------------*/
    public long insertValue(String tableName,ContentValues values){
        db = dbHelper.getWritableDatabase();
        return db.insert(tableName,null,values);
    }
    /*---------------------------------select-----------------------------------------*/
    public Cursor selectValueRaw(String sqlRaw,String[] selectionArgs){
        db = dbHelper.getReadableDatabase();
        return db.rawQuery(sqlRaw,selectionArgs);
    }
    /*---------------------------------select-----------------------------------------*/
    public Cursor selectValueQuery(String tableName,String[] colums,String whereClause,String[] selectionArgs,String orderBy){
        db = dbHelper.getReadableDatabase();
        return db.query(tableName,colums,whereClause,selectionArgs,null,null,orderBy);
    }
    /*---------------------------------update-----------------------------------------*/
    public int updateValue(String tableName,ContentValues values, String whereClause, String[] whereArgs){
        db = dbHelper.getWritableDatabase();
        return db.update(tableName,values,whereClause,whereArgs);
    }
    /*---------------------------------delete-----------------------------------------*/
    public int deleteValue(String tableName,String whereClause,String[] whereArgs){
        db = dbHelper.getWritableDatabase();
        return db.delete(tableName,whereClause,whereArgs);
    }
    /*-----------------------------------close----------------------------------------*/
    public void clos(){
        dbHelper.close();
    }
}
