/*
 * Prepared-statement wrapper that only forwards its constructors to the statement wrapper.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;

/**
 * JDBC 2 MonitoredXxx implementations
 * 
 */

public class Jdbc2MonitoredPreparedStatement extends Jdbc2MonitoredStatement implements PreparedStatement {

    /**
     * Chosen over the other overload for CallableStatement-typed targets, since it is the more
     * specific type.
     */
    public Jdbc2MonitoredPreparedStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

    public Jdbc2MonitoredPreparedStatement(PreparedStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
