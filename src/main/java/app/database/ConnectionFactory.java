package app.database;

/**
 * Opens database connections.
 */
public interface ConnectionFactory {

    /** Open a connection to the database at {@code path}. */
    DatabaseConnection open(String path);
}
