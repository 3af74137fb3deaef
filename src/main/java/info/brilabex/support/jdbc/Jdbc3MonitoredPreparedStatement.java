/*
 * Prepared-statement wrapper that only forwards constructors to its parent.
 */
package info.brilabex.support.jdbc;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;

public class Jdbc3MonitoredPreparedStatement extends Jdbc3MonitoredStatement implements PreparedStatement {

    /**
     * Takes CallableStatement-typed targets, as the more specific overload, so the callable
     * subclass reaches the parent's callable constructor.
     */
    public Jdbc3MonitoredPreparedStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

    public Jdbc3MonitoredPreparedStatement(PreparedStatement target, String sql, MonitoredConnection connection) {
	super(target, sql, connection);
    }

}
