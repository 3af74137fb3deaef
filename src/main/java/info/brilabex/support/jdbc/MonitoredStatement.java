/*
 * Wraps a driver statement and forwards JDBC calls to it, timing the calls that run SQL. Each
 * execution opens a probe through start, calls the target inside try and stops the probe in
 * finally, so the probe ends whether the driver returns or throws. The probe name is the call's
 * SQL argument, or for batch execution the text joined in the batch buffer; when that is null, the
 * SQL given at construction is used. Setters, getters and out-parameter registration carry no
 * probe and reach the target through casting accessors, so the constructor used decides which of
 * them work. Of the JDBC methods, only getConnection bypasses the target: it returns the wrapping
 * connection.
 */
package info.brilabex.support.jdbc;

import info.brilabex.Monitoring;
import info.brilabex.Probe;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Delegate facade statement. Each execution runs under a probe of the monitor
 * named by the SQL it runs, in the domain of its connection's monitor. The
 * same class serves plain, prepared and callable statements; its subclasses
 * declare the interface they implement.
 * 
 */
public class MonitoredStatement implements Statement {

    /**
     * The driver's statement that the calls reach; its runtime type (plain, prepared or callable)
     * decides which of the casting accessors below can succeed.
     */
    private Statement target;
    /**
     * The SQL given at preparation. It names the probe for parameterless executions and for
     * batches with no recorded text. It stays null when the plain-statement constructor was used.
     */
    private String sql;
    /**
     * The wrapping connection. Its monitor's domain supplies the domain of each probe, and
     * getConnection returns it in place of the target's own connection.
     */
    private MonitoredConnection connection;
    /**
     * The SQL added to the batch of a plain statement.
     */
    private StringBuffer batch = new StringBuffer();

    /**
     * Leaves sql null, so on instances built here a probe gets a non-null name only from a SQL
     * argument or from text that addBatch(String) collected.
     */
    public MonitoredStatement(Statement target, MonitoredConnection connection) {
	this.target = target;
	this.connection = connection;
    }

    /**
     * The target is stored as a plain Statement; getTargetCallableStatement recovers the callable
     * type by casting. sql is assigned after the chained constructor, which leaves it null.
     */
    public MonitoredStatement(CallableStatement target, String sql, MonitoredConnection connection) {
	this(target, connection);
	this.sql = sql;
    }

    /**
     * For a CallableStatement argument, Java picks the more specific overload above, but both
     * paths end with the same three fields set.
     */
    public MonitoredStatement(PreparedStatement target, String sql, MonitoredConnection connection) {
	this(target, connection);
	this.sql = sql;
    }

    /**
     * On a target built from a plain Statement this cast throws ClassCastException, so each
     * PreparedStatement method below needs the prepared or callable constructor. A callable target
     * passes, because CallableStatement extends PreparedStatement.
     */
    protected PreparedStatement getTargetPreparedStatement() {
	return (PreparedStatement) target;
    }

    /**
     * Succeeds only when the target is a CallableStatement; with a prepared or plain target, each
     * callable-only method below throws ClassCastException before reaching the driver.
     */
    protected CallableStatement getTargetCallableStatement() {
	return (CallableStatement) target;
    }

    /**
     * Starts a probe of the monitor named by the SQL given to the call, else by the
     * SQL the statement was prepared with, in the domain of the connection's monitor.
     */
    protected Probe start(String sql) {
	// The domain name is read from the connection's monitor on each call, not cached. Example:
	// executeQuery("SELECT 1") names the monitor "SELECT 1"; executeQuery() on a statement
	// prepared with "SELECT ?" passes null here and gets "SELECT ?".
	return Monitoring.start(connection.getMonitor().getDomain().getName(), sql != null ? sql : this.sql);
    }

    /**
     * Answers the SQL added to the batch, joined by ';', or null when none was
     * given, and empties it, as the batch is sent.
     */
    private String batchSql() {
	// Example: after addBatch("A") and addBatch("B") the buffer holds "A;B", which becomes the
	// probe name. An empty buffer yields null, so start falls back to the prepared SQL.
	String sql = batch.length() > 0 ? batch.toString() : null;
	// The buffer is emptied here, before the target runs, so the next batch starts from an empty
	// buffer even when the execution throws.
	batch.setLength(0);
	return sql;
    }

    public ResultSet executeQuery(String sql) throws SQLException {
	// The probe starts before the target call, so the measured span covers the whole driver call.
	Probe probe = start(sql);
	try {
	    return target.executeQuery(sql);
	} finally {
	    // Stopping in finally also ends the probe when the driver throws SQLException, so failed
	    // queries are timed and no probe is left running.
	    probe.stop();
	}
    }

    /**
     * Same bracket as executeQuery. The count is returned from inside try, so the probe stops
     * after the driver finishes and before the caller gets the count.
     */
    public int executeUpdate(String sql) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeUpdate(sql);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Closing reaches only the target, with no probe; the batch buffer and the fields keep their
     * contents.
     */
    public void close() throws SQLException {
	target.close();
    }

    /**
     * From here the configuration accessors pass straight through with no probe, because they run
     * no SQL.
     */
    public int getMaxFieldSize() throws SQLException {
	return target.getMaxFieldSize();
    }

    public void setMaxFieldSize(int max) throws SQLException {
	target.setMaxFieldSize(max);
    }

    public int getMaxRows() throws SQLException {
	return target.getMaxRows();
    }

    public void setMaxRows(int max) throws SQLException {
	target.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
	target.setEscapeProcessing(enable);
    }

    public int getQueryTimeout() throws SQLException {
	return target.getQueryTimeout();
    }

    public void setQueryTimeout(int seconds) throws SQLException {
	target.setQueryTimeout(seconds);
    }

    /**
     * cancel can come from another thread while an execution holds its probe. It goes straight to
     * the target and leaves that probe to stop in the executing thread's finally.
     */
    public void cancel() throws SQLException {
	target.cancel();
    }

    public SQLWarning getWarnings() throws SQLException {
	return target.getWarnings();
    }

    public void clearWarnings() throws SQLException {
	target.clearWarnings();
    }

    public void setCursorName(String name) throws SQLException {
	target.setCursorName(name);
    }

    /**
     * The boolean result tells whether the first result is a ResultSet. It comes unchanged from
     * the target, and the result readers below read the same target.
     */
    public boolean execute(String sql) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.execute(sql);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Results and further results are fetched from the target outside any probe; only the execute
     * call itself is measured.
     */
    public ResultSet getResultSet() throws SQLException {
	return target.getResultSet();
    }

    public int getUpdateCount() throws SQLException {
	return target.getUpdateCount();
    }

    public boolean getMoreResults() throws SQLException {
	return target.getMoreResults();
    }

    public void setFetchDirection(int direction) throws SQLException {
	target.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException {
	return target.getFetchDirection();
    }

    public void setFetchSize(int rows) throws SQLException {
	target.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException {
	return target.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException {
	return target.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException {
	return target.getResultSetType();
    }

    /**
     * The target is called first, so if it rejects the SQL the buffer is not appended and stays in
     * step with the target's batch. The ';' goes only between entries: "A" on an empty buffer
     * gives "A", then "B" gives "A;B".
     */
    public void addBatch(String sql) throws SQLException {
	target.addBatch(sql);
	if (batch.length() > 0) {
	    batch.append(';');
	}
	batch.append(sql);
    }

    /**
     * The target is cleared first here too: if clearBatch throws, the buffer is kept, matching the
     * batch the target still holds.
     */
    public void clearBatch() throws SQLException {
	target.clearBatch();
	batch.setLength(0);
    }

    /**
     * The probe is named by the joined buffer. For a prepared statement whose batch was built with
     * addBatch(), the buffer is empty, so the prepared SQL names it.
     */
    public int[] executeBatch() throws SQLException {
	Probe probe = start(batchSql());
	try {
	    return target.executeBatch();
	} finally {
	    probe.stop();
	}
    }

    /**
     * Returns the wrapping connection instead of asking the target, so code that walks back from
     * the statement stays on the monitored connection.
     */
    public Connection getConnection() throws SQLException {
	return connection;
    }

    /**
     * getMoreResults(int) and getGeneratedKeys read state left by an earlier execution; they start
     * no probe.
     */
    public boolean getMoreResults(int current) throws SQLException {
	return target.getMoreResults(current);
    }

    public ResultSet getGeneratedKeys() throws SQLException {
	return target.getGeneratedKeys();
    }

    /**
     * The key-request overloads repeat the bracket of executeUpdate(String). The extra argument
     * goes unchanged to the target and plays no part in the probe name.
     */
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeUpdate(sql, autoGeneratedKeys);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Column indexes are passed through as given. Only sql reaches start, so two updates with the
     * same text but different columns share one monitor.
     */
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeUpdate(sql, columnIndexes);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Same as above for column names: the probe is named by the SQL alone.
     */
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeUpdate(sql, columnNames);
	} finally {
	    probe.stop();
	}
    }

    /**
     * The execute overloads with key requests name their probe by the SQL argument, like
     * execute(String).
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.execute(sql, autoGeneratedKeys);
	} finally {
	    probe.stop();
	}
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.execute(sql, columnIndexes);
	} finally {
	    probe.stop();
	}
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.execute(sql, columnNames);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Holdability, closed state, pooling and close-on-completion are answered by the target.
     * isClosed reflects the target's state, which close above changes.
     */
    public int getResultSetHoldability() throws SQLException {
	return target.getResultSetHoldability();
    }

    public boolean isClosed() throws SQLException {
	return target.isClosed();
    }

    public void setPoolable(boolean poolable) throws SQLException {
	target.setPoolable(poolable);
    }

    public boolean isPoolable() throws SQLException {
	return target.isPoolable();
    }

    public void closeOnCompletion() throws SQLException {
	target.closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws SQLException {
	return target.isCloseOnCompletion();
    }

    /**
     * The large variants carry counts and limits as long instead of int and pass through like
     * their int counterparts.
     */
    public long getLargeUpdateCount() throws SQLException {
	return target.getLargeUpdateCount();
    }

    public void setLargeMaxRows(long max) throws SQLException {
	target.setLargeMaxRows(max);
    }

    public long getLargeMaxRows() throws SQLException {
	return target.getLargeMaxRows();
    }

    /**
     * Shares the buffer with executeBatch: whichever of the two runs first takes the recorded SQL
     * and leaves the buffer empty for the other.
     */
    public long[] executeLargeBatch() throws SQLException {
	Probe probe = start(batchSql());
	try {
	    return target.executeLargeBatch();
	} finally {
	    probe.stop();
	}
    }

    /**
     * The large updates follow the same start, call, stop order as executeUpdate; only the width
     * of the result differs.
     */
    public long executeLargeUpdate(String sql) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeLargeUpdate(sql);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Like executeUpdate(String, int); the key flag is not part of the probe name.
     */
    public long executeLargeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeLargeUpdate(sql, autoGeneratedKeys);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Like the int form with column indexes; the probe name is sql alone.
     */
    public long executeLargeUpdate(String sql, int[] columnIndexes) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeLargeUpdate(sql, columnIndexes);
	} finally {
	    probe.stop();
	}
    }

    /**
     * Like the int form with column names; the probe name is sql alone.
     */
    public long executeLargeUpdate(String sql, String[] columnNames) throws SQLException {
	Probe probe = start(sql);
	try {
	    return target.executeLargeUpdate(sql, columnNames);
	} finally {
	    probe.stop();
	}
    }

    /**
     * The PreparedStatement methods start here. start(null) makes the probe take the SQL fixed at
     * construction. Example: a statement prepared with "UPDATE t SET a=?" times each execution
     * under that text, whatever parameters were bound.
     */
    public ResultSet executeQuery() throws SQLException {
	Probe probe = start(null);
	try {
	    return getTargetPreparedStatement().executeQuery();
	} finally {
	    probe.stop();
	}
    }

    /**
     * Same as executeQuery(): named by the prepared SQL and stopped in finally, even when the
     * driver throws.
     */
    public int executeUpdate() throws SQLException {
	Probe probe = start(null);
	try {
	    return getTargetPreparedStatement().executeUpdate();
	} finally {
	    probe.stop();
	}
    }

    /**
     * Parameter setters start no probe. They forward through the cast accessor, so on a
     * plain-statement wrapper each throws ClassCastException before reaching the driver. Bound
     * values never reach the probe name.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
	getTargetPreparedStatement().setNull(parameterIndex, sqlType);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
	getTargetPreparedStatement().setBoolean(parameterIndex, x);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
	getTargetPreparedStatement().setByte(parameterIndex, x);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
	getTargetPreparedStatement().setShort(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
	getTargetPreparedStatement().setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
	getTargetPreparedStatement().setLong(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
	getTargetPreparedStatement().setFloat(parameterIndex, x);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
	getTargetPreparedStatement().setDouble(parameterIndex, x);
    }

    /**
     * Object-valued parameters such as BigDecimal, String and byte arrays are handed to the driver
     * as passed; the wrapper neither inspects nor copies them.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
	getTargetPreparedStatement().setBigDecimal(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
	getTargetPreparedStatement().setString(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
	getTargetPreparedStatement().setBytes(parameterIndex, x);
    }

    /**
     * Date, time and timestamp setters without a Calendar leave the time-zone handling to the
     * driver.
     */
    public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
	getTargetPreparedStatement().setDate(parameterIndex, x);
    }

    public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
	getTargetPreparedStatement().setTime(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
	getTargetPreparedStatement().setTimestamp(parameterIndex, x);
    }

    /**
     * Stream setters hand the stream and length to the driver; the wrapper neither reads nor
     * closes the stream.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
	getTargetPreparedStatement().setAsciiStream(parameterIndex, x, length);
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
	getTargetPreparedStatement().setUnicodeStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
	getTargetPreparedStatement().setBinaryStream(parameterIndex, x, length);
    }

    /**
     * Clearing parameters leaves the batch buffer and sql alone, so later probes keep the prepared
     * SQL as their name.
     */
    public void clearParameters() throws SQLException {
	getTargetPreparedStatement().clearParameters();
    }

    /**
     * The setObject forms differ only in how much type information goes to the driver. Each form
     * forwards its arguments as they are.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
	getTargetPreparedStatement().setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x) throws SQLException {
	getTargetPreparedStatement().setObject(parameterIndex, x);
    }

    /**
     * execute() on a prepared target is timed under the prepared SQL. Its boolean result is read
     * back through the same target.
     */
    public boolean execute() throws SQLException {
	Probe probe = start(null);
	try {
	    return getTargetPreparedStatement().execute();
	} finally {
	    probe.stop();
	}
    }

    /**
     * Adds the current parameter set only to the target's batch. The buffer stays empty, so a
     * later executeBatch falls back to the prepared SQL for its probe name.
     */
    public void addBatch() throws SQLException {
	getTargetPreparedStatement().addBatch();
    }

    /**
     * The int-length character stream goes straight to the driver, like the byte streams above.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
	getTargetPreparedStatement().setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * Ref, Blob, Clob and Array values are passed as given; the wrapper does no wrapping or
     * conversion.
     */
    public void setRef(int parameterIndex, Ref x) throws SQLException {
	getTargetPreparedStatement().setRef(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
	getTargetPreparedStatement().setBlob(parameterIndex, x);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
	getTargetPreparedStatement().setClob(parameterIndex, x);
    }

    public void setArray(int parameterIndex, Array x) throws SQLException {
	getTargetPreparedStatement().setArray(parameterIndex, x);
    }

    /**
     * Result metadata is obtained from the prepared target without running the statement, so no
     * probe is started.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
	return getTargetPreparedStatement().getMetaData();
    }

    /**
     * The Calendar forms pass the caller's Calendar so the driver can apply its time zone when
     * converting.
     */
    public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException {
	getTargetPreparedStatement().setDate(parameterIndex, x, cal);
    }

    public void setTime(int parameterIndex, java.sql.Time x, Calendar cal) throws SQLException {
	getTargetPreparedStatement().setTime(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal) throws SQLException {
	getTargetPreparedStatement().setTimestamp(parameterIndex, x, cal);
    }

    /**
     * The typeName form of setNull passes the type name on for user-defined and reference types.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
	getTargetPreparedStatement().setNull(parameterIndex, sqlType, typeName);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
	getTargetPreparedStatement().setURL(parameterIndex, x);
    }

    /**
     * Parameter metadata comes from the prepared target and is not timed.
     */
    public ParameterMetaData getParameterMetaData() throws SQLException {
	return getTargetPreparedStatement().getParameterMetaData();
    }

    /**
     * RowId and national-character setters forward unchanged, like the older setters.
     */
    public void setRowId(int parameterIndex, RowId x) throws SQLException {
	getTargetPreparedStatement().setRowId(parameterIndex, x);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
	getTargetPreparedStatement().setNString(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
	getTargetPreparedStatement().setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
	getTargetPreparedStatement().setNClob(parameterIndex, value);
    }

    /**
     * The long-length LOB setters take a Reader or InputStream plus a length and pass both to the
     * driver.
     */
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
	getTargetPreparedStatement().setClob(parameterIndex, reader, length);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
	getTargetPreparedStatement().setBlob(parameterIndex, inputStream, length);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
	getTargetPreparedStatement().setNClob(parameterIndex, reader, length);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
	getTargetPreparedStatement().setSQLXML(parameterIndex, xmlObject);
    }

    /**
     * scaleOrLength reaches the driver unchanged; its meaning depends on targetSqlType.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
	getTargetPreparedStatement().setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
	getTargetPreparedStatement().setAsciiStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
	getTargetPreparedStatement().setBinaryStream(parameterIndex, x, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
	getTargetPreparedStatement().setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * The stream setters without a length let the driver read to the end of the stream.
     */
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
	getTargetPreparedStatement().setAsciiStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
	getTargetPreparedStatement().setBinaryStream(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
	getTargetPreparedStatement().setCharacterStream(parameterIndex, reader);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
	getTargetPreparedStatement().setNCharacterStream(parameterIndex, value);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
	getTargetPreparedStatement().setClob(parameterIndex, reader);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
	getTargetPreparedStatement().setBlob(parameterIndex, inputStream);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
	getTargetPreparedStatement().setNClob(parameterIndex, reader);
    }

    /**
     * The SQLType forms of setObject take a SQLType instead of an int type code; they still end at
     * the prepared target.
     */
    public void setObject(int parameterIndex, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
	getTargetPreparedStatement().setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, Object x, SQLType targetSqlType) throws SQLException {
	getTargetPreparedStatement().setObject(parameterIndex, x, targetSqlType);
    }

    /**
     * Timed under the prepared SQL like executeUpdate(); only the long result differs.
     */
    public long executeLargeUpdate() throws SQLException {
	Probe probe = start(null);
	try {
	    return getTargetPreparedStatement().executeLargeUpdate();
	} finally {
	    probe.stop();
	}
    }

    /**
     * The callable-only methods start here. Registration and the output getters go through
     * getTargetCallableStatement, so they throw ClassCastException on a prepared or plain target.
     * Output values are read after execution and are not timed.
     */
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType);
    }

    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType, scale);
    }

    /**
     * wasNull reports on the last getter call made against the target. Each getter below goes
     * straight to that same target, so the pairing holds through the wrapper.
     */
    public boolean wasNull() throws SQLException {
	return getTargetCallableStatement().wasNull();
    }

    /**
     * Output getters by index read values the driver filled in during execution; registration
     * above must name the index first, as JDBC requires.
     */
    public String getString(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getString(parameterIndex);
    }

    public boolean getBoolean(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getBoolean(parameterIndex);
    }

    public byte getByte(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getByte(parameterIndex);
    }

    public short getShort(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getShort(parameterIndex);
    }

    public int getInt(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getInt(parameterIndex);
    }

    public long getLong(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getLong(parameterIndex);
    }

    public float getFloat(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getFloat(parameterIndex);
    }

    public double getDouble(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getDouble(parameterIndex);
    }

    /**
     * The scaled getBigDecimal forwards the scale to the driver, which does the rounding.
     */
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
	return getTargetCallableStatement().getBigDecimal(parameterIndex, scale);
    }

    public byte[] getBytes(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getBytes(parameterIndex);
    }

    public java.sql.Date getDate(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getDate(parameterIndex);
    }

    public java.sql.Time getTime(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getTime(parameterIndex);
    }

    public java.sql.Timestamp getTimestamp(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getTimestamp(parameterIndex);
    }

    /**
     * getObject by index returns whatever Java type the driver maps the output to.
     */
    public Object getObject(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getObject(parameterIndex);
    }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getBigDecimal(parameterIndex);
    }

    /**
     * The type map goes unchanged to the driver, which uses it to map user-defined types.
     */
    public Object getObject(int parameterIndex, Map<String,Class<?>> map) throws SQLException {
	return getTargetCallableStatement().getObject(parameterIndex, map);
    }

    public Ref getRef(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getRef(parameterIndex);
    }

    public Blob getBlob(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getBlob(parameterIndex);
    }

    public Clob getClob(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getClob(parameterIndex);
    }

    public Array getArray(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getArray(parameterIndex);
    }

    /**
     * As with the setters, the Calendar getters pass the caller's Calendar to the driver for
     * time-zone conversion.
     */
    public java.sql.Date getDate(int parameterIndex, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getDate(parameterIndex, cal);
    }

    public java.sql.Time getTime(int parameterIndex, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getTime(parameterIndex, cal);
    }

    public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getTimestamp(parameterIndex, cal);
    }

    /**
     * The typeName form names the user-defined or reference type of the output for the driver.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType, typeName);
    }

    /**
     * The registration forms by parameter name match the index forms above but address the
     * parameter by its name.
     */
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType);
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType, typeName);
    }

    public URL getURL(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getURL(parameterIndex);
    }

    /**
     * The setters by parameter name are callable-only, unlike the index setters above, which also
     * work on prepared targets. Java tells the two apart by the type of the first argument.
     */
    public void setURL(String parameterName, URL val) throws SQLException {
	getTargetCallableStatement().setURL(parameterName, val);
    }

    public void setNull(String parameterName, int sqlType) throws SQLException {
	getTargetCallableStatement().setNull(parameterName, sqlType);
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
	getTargetCallableStatement().setBoolean(parameterName, x);
    }

    public void setByte(String parameterName, byte x) throws SQLException {
	getTargetCallableStatement().setByte(parameterName, x);
    }

    public void setShort(String parameterName, short x) throws SQLException {
	getTargetCallableStatement().setShort(parameterName, x);
    }

    public void setInt(String parameterName, int x) throws SQLException {
	getTargetCallableStatement().setInt(parameterName, x);
    }

    public void setLong(String parameterName, long x) throws SQLException {
	getTargetCallableStatement().setLong(parameterName, x);
    }

    public void setFloat(String parameterName, float x) throws SQLException {
	getTargetCallableStatement().setFloat(parameterName, x);
    }

    public void setDouble(String parameterName, double x) throws SQLException {
	getTargetCallableStatement().setDouble(parameterName, x);
    }

    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
	getTargetCallableStatement().setBigDecimal(parameterName, x);
    }

    public void setString(String parameterName, String x) throws SQLException {
	getTargetCallableStatement().setString(parameterName, x);
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
	getTargetCallableStatement().setBytes(parameterName, x);
    }

    public void setDate(String parameterName, java.sql.Date x) throws SQLException {
	getTargetCallableStatement().setDate(parameterName, x);
    }

    public void setTime(String parameterName, java.sql.Time x) throws SQLException {
	getTargetCallableStatement().setTime(parameterName, x);
    }

    public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException {
	getTargetCallableStatement().setTimestamp(parameterName, x);
    }

    /**
     * The int-length stream setters by name forward stream and length unchanged, like their index
     * counterparts.
     */
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
	getTargetCallableStatement().setAsciiStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
	getTargetCallableStatement().setBinaryStream(parameterName, x, length);
    }

    /**
     * The named setObject forms differ only in the type detail passed to the driver.
     */
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
	getTargetCallableStatement().setObject(parameterName, x, targetSqlType, scale);
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
	getTargetCallableStatement().setObject(parameterName, x, targetSqlType);
    }

    public void setObject(String parameterName, Object x) throws SQLException {
	getTargetCallableStatement().setObject(parameterName, x);
    }

    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
	getTargetCallableStatement().setCharacterStream(parameterName, reader, length);
    }

    public void setDate(String parameterName, java.sql.Date x, Calendar cal) throws SQLException {
	getTargetCallableStatement().setDate(parameterName, x, cal);
    }

    public void setTime(String parameterName, java.sql.Time x, Calendar cal) throws SQLException {
	getTargetCallableStatement().setTime(parameterName, x, cal);
    }

    public void setTimestamp(String parameterName, java.sql.Timestamp x, Calendar cal) throws SQLException {
	getTargetCallableStatement().setTimestamp(parameterName, x, cal);
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
	getTargetCallableStatement().setNull(parameterName, sqlType, typeName);
    }

    /**
     * Output getters by name read the same values as the index getters, addressed by parameter
     * name.
     */
    public String getString(String parameterName) throws SQLException {
	return getTargetCallableStatement().getString(parameterName);
    }

    public boolean getBoolean(String parameterName) throws SQLException {
	return getTargetCallableStatement().getBoolean(parameterName);
    }

    public byte getByte(String parameterName) throws SQLException {
	return getTargetCallableStatement().getByte(parameterName);
    }

    public short getShort(String parameterName) throws SQLException {
	return getTargetCallableStatement().getShort(parameterName);
    }

    public int getInt(String parameterName) throws SQLException {
	return getTargetCallableStatement().getInt(parameterName);
    }

    public long getLong(String parameterName) throws SQLException {
	return getTargetCallableStatement().getLong(parameterName);
    }

    public float getFloat(String parameterName) throws SQLException {
	return getTargetCallableStatement().getFloat(parameterName);
    }

    public double getDouble(String parameterName) throws SQLException {
	return getTargetCallableStatement().getDouble(parameterName);
    }

    public byte[] getBytes(String parameterName) throws SQLException {
	return getTargetCallableStatement().getBytes(parameterName);
    }

    public java.sql.Date getDate(String parameterName) throws SQLException {
	return getTargetCallableStatement().getDate(parameterName);
    }

    public java.sql.Time getTime(String parameterName) throws SQLException {
	return getTargetCallableStatement().getTime(parameterName);
    }

    public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException {
	return getTargetCallableStatement().getTimestamp(parameterName);
    }

    public Object getObject(String parameterName) throws SQLException {
	return getTargetCallableStatement().getObject(parameterName);
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
	return getTargetCallableStatement().getBigDecimal(parameterName);
    }

    /**
     * The type map goes unchanged to the driver, as in the index form.
     */
    public Object getObject(String parameterName, Map<String,Class<?>> map) throws SQLException {
	return getTargetCallableStatement().getObject(parameterName, map);
    }

    public Ref getRef(String parameterName) throws SQLException {
	return getTargetCallableStatement().getRef(parameterName);
    }

    public Blob getBlob(String parameterName) throws SQLException {
	return getTargetCallableStatement().getBlob(parameterName);
    }

    public Clob getClob(String parameterName) throws SQLException {
	return getTargetCallableStatement().getClob(parameterName);
    }

    public Array getArray(String parameterName) throws SQLException {
	return getTargetCallableStatement().getArray(parameterName);
    }

    /**
     * Calendar getters by name pass the caller's Calendar on for conversion.
     */
    public java.sql.Date getDate(String parameterName, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getDate(parameterName, cal);
    }

    public java.sql.Time getTime(String parameterName, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getTime(parameterName, cal);
    }

    public java.sql.Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
	return getTargetCallableStatement().getTimestamp(parameterName, cal);
    }

    public URL getURL(String parameterName) throws SQLException {
	return getTargetCallableStatement().getURL(parameterName);
    }

    /**
     * RowId, NClob, SQLXML and national-string outputs forward unchanged, by index or by name.
     */
    public RowId getRowId(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getRowId(parameterIndex);
    }

    public RowId getRowId(String parameterName) throws SQLException {
	return getTargetCallableStatement().getRowId(parameterName);
    }

    public void setRowId(String parameterName, RowId x) throws SQLException {
	getTargetCallableStatement().setRowId(parameterName, x);
    }

    /**
     * National-character and LOB setters by name mirror the index forms on the prepared side but
     * need a callable target.
     */
    public void setNString(String parameterName, String value) throws SQLException {
	getTargetCallableStatement().setNString(parameterName, value);
    }

    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
	getTargetCallableStatement().setNCharacterStream(parameterName, value, length);
    }

    public void setNClob(String parameterName, NClob value) throws SQLException {
	getTargetCallableStatement().setNClob(parameterName, value);
    }

    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
	getTargetCallableStatement().setClob(parameterName, reader, length);
    }

    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
	getTargetCallableStatement().setBlob(parameterName, inputStream, length);
    }

    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
	getTargetCallableStatement().setNClob(parameterName, reader, length);
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getNClob(parameterIndex);
    }

    public NClob getNClob(String parameterName) throws SQLException {
	return getTargetCallableStatement().getNClob(parameterName);
    }

    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
	getTargetCallableStatement().setSQLXML(parameterName, xmlObject);
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getSQLXML(parameterIndex);
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
	return getTargetCallableStatement().getSQLXML(parameterName);
    }

    public String getNString(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getNString(parameterIndex);
    }

    public String getNString(String parameterName) throws SQLException {
	return getTargetCallableStatement().getNString(parameterName);
    }

    /**
     * The character-stream getters return the driver's Reader; the wrapper does not buffer or
     * close it.
     */
    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getNCharacterStream(parameterIndex);
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException {
	return getTargetCallableStatement().getNCharacterStream(parameterName);
    }

    public Reader getCharacterStream(int parameterIndex) throws SQLException {
	return getTargetCallableStatement().getCharacterStream(parameterIndex);
    }

    public Reader getCharacterStream(String parameterName) throws SQLException {
	return getTargetCallableStatement().getCharacterStream(parameterName);
    }

    /**
     * The Blob and Clob setters by name take ready-made LOB objects, unlike the stream forms that
     * follow.
     */
    public void setBlob(String parameterName, Blob x) throws SQLException {
	getTargetCallableStatement().setBlob(parameterName, x);
    }

    public void setClob(String parameterName, Clob x) throws SQLException {
	getTargetCallableStatement().setClob(parameterName, x);
    }

    /**
     * The long-length stream setters by name forward stream and length to the driver.
     */
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
	getTargetCallableStatement().setAsciiStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
	getTargetCallableStatement().setBinaryStream(parameterName, x, length);
    }

    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
	getTargetCallableStatement().setCharacterStream(parameterName, reader, length);
    }

    /**
     * The stream setters by name without a length let the driver read to the end of the stream.
     */
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
	getTargetCallableStatement().setAsciiStream(parameterName, x);
    }

    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
	getTargetCallableStatement().setBinaryStream(parameterName, x);
    }

    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
	getTargetCallableStatement().setCharacterStream(parameterName, reader);
    }

    public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
	getTargetCallableStatement().setNCharacterStream(parameterName, value);
    }

    public void setClob(String parameterName, Reader reader) throws SQLException {
	getTargetCallableStatement().setClob(parameterName, reader);
    }

    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
	getTargetCallableStatement().setBlob(parameterName, inputStream);
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException {
	getTargetCallableStatement().setNClob(parameterName, reader);
    }

    /**
     * The generic getObject lets the driver convert the output to the requested class; the wrapper
     * passes the Class unchanged.
     */
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
	return getTargetCallableStatement().getObject(parameterIndex, type);
    }

    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
	return getTargetCallableStatement().getObject(parameterName, type);
    }

    /**
     * The SQLType setters by name forward type and scale to the callable target.
     */
    public void setObject(String parameterName, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
	getTargetCallableStatement().setObject(parameterName, x, targetSqlType, scaleOrLength);
    }

    public void setObject(String parameterName, Object x, SQLType targetSqlType) throws SQLException {
	getTargetCallableStatement().setObject(parameterName, x, targetSqlType);
    }

    /**
     * The SQLType registration forms take a SQLType instead of an int code and reach the callable
     * target like the older forms.
     */
    public void registerOutParameter(int parameterIndex, SQLType sqlType) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType);
    }

    public void registerOutParameter(int parameterIndex, SQLType sqlType, int scale) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType, scale);
    }

    public void registerOutParameter(int parameterIndex, SQLType sqlType, String typeName) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterIndex, sqlType, typeName);
    }

    public void registerOutParameter(String parameterName, SQLType sqlType) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType);
    }

    public void registerOutParameter(String parameterName, SQLType sqlType, int scale) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, SQLType sqlType, String typeName) throws SQLException {
	getTargetCallableStatement().registerOutParameter(parameterName, sqlType, typeName);
    }

    /**
     * unwrap is answered by the target, so the caller gets whatever the driver's statement unwraps
     * to.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
	return target.unwrap(iface);
    }

    /**
     * isWrapperFor is also answered by the target alone, with the same result unwrap would give.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
	return target.isWrapperFor(iface);
    }

}
