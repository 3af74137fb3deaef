/*
 * Connection wrapper that only passes the target connection and monitor to its parent's
 * constructor.
 */
package info.brilabex.support.jdbc;

import info.brilabex.Monitor;

import java.sql.Connection;

/**
 * JDBC 2 MonitoredXxx implementations
 * 
 */
public class Jdbc2MonitoredConnection extends MonitoredConnection {


	public Jdbc2MonitoredConnection(Connection target, Monitor monitor) {
		super(target, monitor);
	}


}
