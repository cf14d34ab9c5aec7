package app.db;

import java.io.Closeable;

public abstract interface StatementBinder extends Closeable {
    // 绑定整数参数
    void bindLong(int index, long value);

    // 绑定二进制数据
    void bindBlob(int index, byte[] value);

    // 绑定空值
    void bindNull(int index);

    // 绑定字符串参数
    void bindString(int index, String value);

    // 绑定浮点数参数
    void bindDouble(int index, double value);
}
