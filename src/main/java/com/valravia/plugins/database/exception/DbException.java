/*
 * Checked exception that wraps a failed SQLite operation in DbUtils.
 */
package com.valravia.plugins.database.exception;

/**
 * 数据库操作失败.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
