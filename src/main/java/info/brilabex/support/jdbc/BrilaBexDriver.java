package info.brilabex.support.jdbc;

import info.brilabex.Monitor;
import info.brilabex.Monitoring;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Wraps another JDBC driver named in the URL. For example,
 * jdbc:brilabex:driver=a.B;domain=db:sub:rest loads a.B, uses domain db and connects to
 * jdbc:sub:rest.
 */
public class BrilaBexDriver implements Driver {

	private static final String DOMAIN_PROPERTY = "domain";
	private static final String DRIVER_PROPERTY = "driver";
	private static final String BRILABEX_JDBC_PROTOCOL = ":brilabex:";

	private Driver realDriver;
	private String realUrl;
	private String domain = "jdbc";
	/**
	 * Instances for the URLs that another instance declined, keyed by URL, each bound to its URL
	 * and registered once.
	 */
	private static Map others = new HashMap();

	static {
		try {
			// Registering on class load lets Class.forName on this class make it visible to
			// DriverManager.
			DriverManager.registerDriver(new BrilaBexDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError("Failed to register brilaBex JDBC Driver "+e);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#acceptsURL(java.lang.String)
	 */
	public synchronized boolean acceptsURL(String url) throws SQLException {
		int i = url.indexOf(BRILABEX_JDBC_PROTOCOL);
		if (i < 0) {
			return false;
		}
		String fullUrl = url;
		url = url.substring(i + BRILABEX_JDBC_PROTOCOL.length());
		i = url.indexOf(':');
		if (i < 0) {
			throw new SQLException(
					"Malformed URL : brilaBex JDBC URL format is 'jdbc:brilabex:driver=xxx:<your JDBC URL here>'");
		}
		// config is the text up to the next ':'. The target URL keeps that colon and gets "jdbc"
		// put in front of it.
		String config = url.substring(0, i);
		String targetUrl = "jdbc" + url.substring(i);
		// An instance is bound to the first target URL it accepts. A different URL is declined;
		// the instance for it is bound and registered once, and connect hands the URL to it.
		if (realUrl != null && (!realUrl.equals(targetUrl))) {
			// use another driver for this url
			other(fullUrl);
			return false;
		}
		realUrl = targetUrl;
		// extract properties
		Properties properties = new Properties();
		// Pairs are separated by ';' and entries without '=' are skipped. Names are lower-cased,
		// and a later duplicate overrides an earlier one.
		for (StringTokenizer tokenizer = new StringTokenizer(config, ";"); tokenizer.hasMoreTokens(); ) {
			String pair = tokenizer.nextToken().trim();
			i = pair.indexOf('=');
			if (i < 0) {
				continue;
			}
			String name = pair.substring(0, i).trim().toLowerCase();
			String value = pair.substring(i+1).trim();
			properties.setProperty(name, value);
		}
		// get jdbc driver
		String driverClassName = properties.getProperty(DRIVER_PROPERTY);
		// domain keeps its previous value, "jdbc" by default, unless the URL sets it.
		if ( properties.containsKey(DOMAIN_PROPERTY) ) {
		    domain = properties.getProperty(DOMAIN_PROPERTY);
		}
		try {
			// A missing driver property makes Class.forName fail, and this is reported as an
			// SQLException.
			realDriver = (Driver) Class.forName(driverClassName).newInstance();
		} catch (Exception e) {
			throw new SQLException(
					"Failed to get instance of JDBC Driver "
							+ driverClassName + " : " + e);
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#connect(java.lang.String, java.util.Properties)
	 */
	public Connection connect(String url, Properties info) throws SQLException {
	    // acceptsURL sets realDriver and realUrl, so it must run before delegating.
	    if ( ! acceptsURL(url) ) {
	        return url.indexOf(BRILABEX_JDBC_PROTOCOL) < 0 ? null : other(url).connect(url, info);
	    }
		Connection connection = realDriver.connect(realUrl, info);
		Monitor monitor = Monitoring.getMonitor(domain, "connections");
		return MonitoredConnection.wrapp(connection, monitor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#getMajorVersion()
	 */
	public int getMajorVersion() {
		// This needs an accepted URL first, since realDriver is only set there.
		return realDriver.getMajorVersion();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#getMinorVersion()
	 */
	public int getMinorVersion() {
		return realDriver.getMinorVersion();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#getPropertyInfo(java.lang.String,
	 * java.util.Properties)
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		// Like connect, answers for the given URL, binding this instance to it if it is the first.
		if ( ! acceptsURL(url) ) {
			return url.indexOf(BRILABEX_JDBC_PROTOCOL) < 0 ? new DriverPropertyInfo[0] : other(url).getPropertyInfo(url, info);
		}
		return realDriver.getPropertyInfo(realUrl, info);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Driver#jdbcCompliant()
	 */
	public boolean jdbcCompliant() {
		return realDriver.jdbcCompliant();
	}

	/**
	 * Returns the instance bound to the specified URL, binding and registering it the first time.
	 */
	private static BrilaBexDriver other(String url) throws SQLException {
		synchronized (others) {
			BrilaBexDriver driver = (BrilaBexDriver) others.get(url);
			if (driver == null) {
				driver = new BrilaBexDriver();
				driver.acceptsURL(url);
				others.put(url, driver);
				DriverManager.registerDriver(driver);
			}
			return driver;
		}
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return realDriver.getParentLogger();
	}

}
