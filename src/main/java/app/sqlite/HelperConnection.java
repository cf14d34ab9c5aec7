package app.sqlite;

import app.database.DatabaseConnection;
import app.database.Statement;
import app.db.SupportDatabase;

/** A DatabaseConnection over a SupportDatabase: statements compile on it and closing closes it. */
public final class HelperConnection implements DatabaseConnection {
    private final SupportDatabase db;

    public HelperConnection(SupportDatabase db) {
        this.db = db;
    }

    @Override
    public Statement prepare(String sql) {
        return db.compileStatement(sql);
    }

    @Override
    public void close() throws Exception {
        db.close();
    }
}
