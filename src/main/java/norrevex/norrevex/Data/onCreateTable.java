/*
 * Collects the table names, column names and CREATE statements that DBHelper runs in onCreate and
 * that DBManager uses as keys when filling ContentValues.
 */
package norrevex.norrevex.Data;

public class onCreateTable {

    /** SQL TAG type text **/
    public static final String SEARCH_DB_NAME = "tab_search";//search
    public static final String SEARCH_NAME = "name";//search name
    public static final String SEARCH_TEST_DB_NAME = "test_tab_search";//search
    public static final String SEARCH_TEST_NAME = "test_name";//search name
    public static final String SEARCH_DB_LIVE_NAME = "tab_live_search";//search
    public static final String SEARCH_LIVE_NAME = "live_name";//search name

    /**
     * Built by concatenation; for example, this yields "create table tab_search(name text,
     * integer);". The live and test variants differ only in their table and column names.
     */
    public static final String CREATE_SEARCH_TAB = "create table " + SEARCH_DB_NAME + "(" + SEARCH_NAME + " text, " + " integer);";
    public static final String CREATE_SEARCH_LIVE_TAB = "create table " + SEARCH_DB_LIVE_NAME + "(" + SEARCH_LIVE_NAME + " text, " + " integer);";
    public static final String CREATE_SEARCH_TEST_TAB = "create table " + SEARCH_TEST_DB_NAME + "(" + SEARCH_TEST_NAME + " text, " + " integer);";


    /** SQL TAG type text   下载视频的vid */
    public static final String DOWNLOAD_DB_NAME = "tab_download_vid";//download name
    public static final String DOWNLOAD_VID = "vid";//download text
    public static final String CREATE_DOWNLOAD_TAB = "create table " + DOWNLOAD_DB_NAME + "(" + DOWNLOAD_VID + " text, " + " integer);";
    /**
     * 已经下载完成的视频信息
     */
    public static final String DOWNLOAD_COMPLETE_DB = "tab_download_complete";
    /**
     * Shares the text "name" with SEARCH_NAME; the two do not clash because they belong to
     * different tables.
     */
    public static final String DOWNLOAD_NAEM = "name";
    public static final String DOWNLOAD_SIZE = "size";
    public static final String DOWNLOAD_TIME = "time";
    public static final String DOWNLOAD_TASKKEY = "taskkey";
    public static final String CREATE_DL_COMPLETE_TAB = "create table " + DOWNLOAD_COMPLETE_DB + "(" + DOWNLOAD_NAEM + " text, "+ DOWNLOAD_SIZE + " text, " + DOWNLOAD_TIME + " text, " + DOWNLOAD_TASKKEY + " text, "+ " integer);";
    /**
     * 播放记录记录数据库
     */
    public static final String PLAY_RECORD_DB = "tab_play_record";
    public static final String PLAY_RECORD = "record";
    /**
     * The id column receives the text passed as id to addOverallSituation and is declared as text.
     */
    public static final String KPOINT_ID = "id";
    /**
     * Lists id before record. Column order here does not matter to DBManager, which inserts by
     * column name.
     */
    public static final String PLAY_RECORD_TAB = "create table " + PLAY_RECORD_DB + "(" + KPOINT_ID + " text, " + PLAY_RECORD + " text, " + " integer);";
}
