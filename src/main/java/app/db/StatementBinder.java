package app.db;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    // Binds an integer parameter
    void bindLong(int index, long value);

    // Binds binary data
    void bindBlob(int index, byte[] value);

    // Binds a null value
    void bindNull(int index);

    // Binds a string parameter
    void bindString(int index, String value);

    // Binds a floating-point parameter
    void bindDouble(int index, double value);
}
