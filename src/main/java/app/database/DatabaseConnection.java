package app.database;

/**
 * A database connection.
 */
public interface DatabaseConnection extends AutoCloseable {

    /** Prepare an SQL statement on this connection. */
    Statement prepare(String sql);
}
