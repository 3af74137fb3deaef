/*
 * Hands a callable or prepared statement, its SQL and its connection unchanged to the monitored
 * base, which names each execution's probe after that SQL.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;

/**
 * JDBC 3 MonitoredXxx implementations
 * 
 */
public class Jdbc3MonitoredStatement extends MonitoredStatement {

    public Jdbc3MonitoredStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

    public Jdbc3MonitoredStatement(PreparedStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
