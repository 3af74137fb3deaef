/*
 * Callable-statement wrapper that only passes statement, SQL and connection to its
 * prepared-statement parent's constructor.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;

public class Jdbc3MonitoredCallableStatement extends Jdbc3MonitoredPreparedStatement implements CallableStatement {

    public Jdbc3MonitoredCallableStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
