/*
 * Statement wrapper whose constructors each forward to the parent constructor of the same
 * signature; only prepared and callable targets carry SQL.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * JDBC 2 MonitoredXxx implementations
 * 
 */

public class Jdbc2MonitoredStatement extends MonitoredStatement {

    public Jdbc2MonitoredStatement(Statement target, MonitoredConnection connection) {
	super(target, connection);
    }

    /**
     * Selected over the prepared overload for CallableStatement-typed arguments.
     */
    public Jdbc2MonitoredStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

    public Jdbc2MonitoredStatement(PreparedStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
