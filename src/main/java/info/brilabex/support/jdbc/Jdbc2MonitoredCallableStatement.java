/*
 * Callable-statement wrapper adding nothing of its own; the constructor passes statement, SQL and
 * connection up to the prepared-statement wrapper.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;

/**
 * JDBC 2 MonitoredXxx implementations
 * 
 */

public class Jdbc2MonitoredCallableStatement extends Jdbc2MonitoredPreparedStatement implements CallableStatement {

    public Jdbc2MonitoredCallableStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
