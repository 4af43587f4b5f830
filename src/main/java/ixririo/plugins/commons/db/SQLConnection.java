/*
 * Wraps one JDBC connection, which callers can take raw or use to run a single SQL string through
 * a new statement.
 */
package ixririo.plugins.commons.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds one JDBC connection.
 */
public class SQLConnection {

    private final Connection connection;

    public SQLConnection(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public void execute(String query) throws SQLException {
        // Try-with-resources closes the statement after each query but leaves the connection open,
        // and any SQLException reaches the caller.
        try (Statement statement = connection.createStatement()) {
            statement.execute(query);
        }
    }

}
