package app.database;

/**
 * A prepared SQL statement.
 */
public interface Statement extends AutoCloseable {

    /** Bind a 64-bit integer to the parameter at {@code index}. */
    void bindLong(int index, long value);

    /** Bind a text value to the parameter at {@code index}. */
    void bindText(int index, String value);

    /** Bind a byte array to the parameter at {@code index}. */
    void bindBlob(int index, byte[] value);

    /** Bind SQL NULL to the parameter at {@code index}. */
    void bindNull(int index);

    /**
     * Runs the statement one step; the getters read whichever row is current afterwards.
     */
    boolean step();

    /** The text of the column at {@code index} in the current row. */
    String getText(int index);

    /** The byte array of the column at {@code index} in the current row. */
    byte[] getBlob(int index);

    /** The integer value of the column at {@code index} in the current row. */
    long getLong(int index);

    /** True if the column at {@code index} in the current row is SQL NULL. */
    boolean isNull(int index);

    /** Reset the statement. */
    void reset();

    /** The number of columns the statement returns. */
    int getColumnCount();

    /** The name of the column at {@code index} in the result set. */
    String getColumnName(int index);

    /**
     * Reports whether there is a current row for the getters to read.
     */
    boolean hasRow();
}
