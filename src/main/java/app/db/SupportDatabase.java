/*
 * Declares a closeable database interface. It covers queries, updates, raw and compiled SQL
 * statements, and transaction begin, success and end. It also reports whether the database is
 * open, whether write-ahead logging is on, and whether the current thread holds the lock.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;

import app.sql.SqlStatement;

import app.bridge.ProxyAdapter;

public interface SupportDatabase extends Closeable {
    Cursor query(ProxyAdapter query);

    int update(ContentValues values, Object[] args);

    void beginTransaction();

    void execSQL(String sql);

    boolean isOpen();

    SqlStatement compileStatement(String sql);

    void endTransaction();

    void executeWithArgs(Object[] args);

    void setTransactionSuccessful();

    boolean inTransaction();

    void yieldIfContended();

    boolean isWriteAheadLoggingEnabled();

    boolean isDbLockedByCurrentThread();
}
