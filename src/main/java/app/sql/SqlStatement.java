package app.sql;

import app.database.Statement;
import app.db.StatementBinder;

/** A statement compiled by a SupportDatabase: a StatementBinder that runs as a Statement. */
public interface SqlStatement extends StatementBinder, Statement {
}
