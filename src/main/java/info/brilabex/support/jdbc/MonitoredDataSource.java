/*
 * Wraps a configured data source so every connection it hands out is wrapped with a monitor. The
 * setters come first, then init, which picks a monitor named after the data source unless one was
 * set; all other calls delegate to the wrapped source, which must be set before them.
 */
package info.brilabex.support.jdbc;

import info.brilabex.Monitor;
import info.brilabex.Monitoring;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import javax.sql.DataSource;

/**
 * Delegate facade datasource that wrapps connections.
 * 
 */
public class MonitoredDataSource implements DataSource {

	private DataSource dataSource;
	/**
	 * Default name, used only by init when no monitor is set.
	 */
	private String dataSourceName = "dataSource";
	private Monitor monitor ;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}
	
	public void setMonitor(Monitor monitor) {
		this.monitor = monitor;
	}

    /**
     * Returns this so configuration can end in a single expression yielding the DataSource; a name
     * set after init does not change an already chosen monitor.
     */
    public DataSource init() {
		if ( monitor == null ) {
			monitor = Monitoring.getMonitor("jdbc.connections", dataSourceName);
		}
		return this;
    }
    
    public Connection getConnection() throws SQLException {
    	Connection connection = dataSource.getConnection();
    	return MonitoredConnection.wrapp(connection, monitor);
    }

    public Connection getConnection(String username, String password) throws SQLException {
        Connection connection = dataSource.getConnection(username, password);
        return MonitoredConnection.wrapp(connection, monitor);
    }

    public int getLoginTimeout() throws SQLException {
        return dataSource.getLoginTimeout();
    }

    public PrintWriter getLogWriter() throws SQLException {
        return dataSource.getLogWriter();
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        dataSource.setLoginTimeout(seconds);
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        dataSource.setLogWriter(out);
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return dataSource.getParentLogger();
    }

    /**
     * Delegates, so unwrap and isWrapperFor answer for the wrapped source, not for this facade.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return dataSource.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return dataSource.isWrapperFor(iface);
    }
}
