/*
 * Declares a closeable helper that names its database and opens a writable SupportDatabase.
 */
package app.db;

import java.io.Closeable;

public interface DatabaseHelper extends Closeable {
    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
