/*
 * Thin SQLite wrapper around an SQLiteOpenHelper that opens the writable database lazily and
 * shares one handle. It wraps SQL errors in DbException. Callers create their own tables, and
 * schema upgrades run through the optional DbUpgradeListener. When allowTransaction is on, each
 * execNonQuery runs in its own transaction.
 */
package com.valravia.plugins.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valravia.plugins.database.exception.DbException;

/**
 * SQLite 数据库的简单封装. 表由使用者自己建, 升级交给 DbUpgradeListener.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private boolean allowTransaction;

    private DbUtils(Context context, String dbName, int version, final DbUpgradeListener listener) {
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Because the field is set first, any execNonQuery or execQuery the listener makes
                // through DbUtils reuses the database that is being upgraded.
                database = db;  // 升级中不能再次 getWritableDatabase
                if (listener != null) {
                    listener.onUpgrade(DbUtils.this, oldVersion, newVersion);
                }
            }
        };
    }

    public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
        // The helper keeps the application context, not the caller's context, so a short-lived
        // screen is not held by the database.
        return new DbUtils(context.getApplicationContext(), dbName, version, listener);
    }

    /**
     * Returns this so the setting can be chained onto create.
     */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /**
     * Opening happens once, on first use. Version creation or upgrade callbacks run at that point.
     * Synchronization stops two threads from opening it twice.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public void execNonQuery(String sql, Object... args) throws DbException {
        SQLiteDatabase db = getDatabase();
        // Each statement is committed on its own. Without setTransactionSuccessful, endTransaction
        // rolls it back, which is what happens when execSQL throws.
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            db.execSQL(sql, args);
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    public Cursor execQuery(String sql, String... args) throws DbException {
        try {
            // The caller owns the returned cursor and must close it, as MessageManager does in its
            // finally blocks.
            return getDatabase().rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void close() {
        // After close, the next call reopens the database through the helper.
        helper.close();
        database = null;
    }
}
