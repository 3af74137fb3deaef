/*
 * Checks the JDBC wrappers against an in-memory H2 database. It covers both the brilabex driver
 * reached through DriverManager and MonitoredDataSource. The brilabex URL carries the real driver
 * class and a domain, followed by the H2 part of the URL. Connections count under "connections",
 * and each statement counts under its SQL text.
 */
package info.brilabex.support.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import info.brilabex.Snapshots;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class MonitoredJdbcTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection closes.
	 * This lets the table created on the first connection be used on the second.
	 */
	private static final String URL = "jdbc:brilabex:driver=org.h2.Driver;domain=test.db:h2:mem:driver;DB_CLOSE_DELAY=-1";

	@Test
	public void driverMonitorsConnectionsAndStatements() throws Exception {
		// The class is loaded so that DriverManager can find the brilabex driver for the URL.
		Class.forName("info.brilabex.support.jdbc.BrilaBexDriver");
		Connection first = DriverManager.getConnection(URL);
		// Statements created from a monitored connection are monitored too. This create counts
		// once under its exact SQL text.
		first.createStatement().execute("create table item(id int, name varchar(10))");
		first.close();
		Connection second = DriverManager.getConnection(URL);
		PreparedStatement insert = second.prepareStatement("insert into item values(?, ?)");
		insert.setInt(1, 1);
		insert.setString(2, "one");
		assertEquals(1, insert.executeUpdate());
		// The statement answers the monitored connection it came from, not the H2 connection
		// underneath.
		assertSame(second, insert.getConnection());
		CallableStatement call = second.prepareCall("call abs(-2)");
		call.executeQuery();
		// The two batched statements count as a single hit, under their texts joined by ';'.
		Statement batch = second.createStatement();
		batch.addBatch("insert into item values(2, 'two')");
		batch.addBatch("delete from item where id = 1");
		batch.executeBatch();
		// The three-argument createStatement form is monitored as well.
		second.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)
				.executeQuery("select count(*) from item");

		// A connection is counted as a hit once it is closed. The closed first connection gives
		// one hit and the still-open second gives one active.
		assertEquals(1, Snapshots.of("test.db", "connections").getHits());
		assertEquals(1, Snapshots.of("test.db", "connections").getActive());
		assertEquals(1, Snapshots.of("test.db", "create table item(id int, name varchar(10))").getHits());
		assertEquals(1, Snapshots.of("test.db", "insert into item values(?, ?)").getHits());
		assertEquals(1, Snapshots.of("test.db", "call abs(-2)").getHits());
		assertEquals(1, Snapshots.of("test.db", "insert into item values(2, 'two');delete from item where id = 1").getHits());
		assertEquals(1, Snapshots.of("test.db", "select count(*) from item").getHits());
		second.close();
		assertEquals(2, Snapshots.of("test.db", "connections").getHits());
		assertEquals(0, Snapshots.of("test.db", "connections").getActive());
	}

	@Test
	public void secondDatabaseConnectsAtOnceThroughOneMoreDriver() throws Exception {
		Class.forName("info.brilabex.support.jdbc.BrilaBexDriver");
		DriverManager.getConnection("jdbc:brilabex:driver=org.h2.Driver;domain=test.first:h2:mem:first").close();
		String other = "jdbc:brilabex:driver=org.h2.Driver;domain=test.other:h2:mem:other";
		DriverManager.getConnection(other).close();
		// The driver count is taken after the other URL has been used once. Connecting again must
		// leave the number of registered drivers unchanged.
		int drivers = Collections.list(DriverManager.getDrivers()).size();
		DriverManager.getConnection(other).close();
		assertEquals(drivers, Collections.list(DriverManager.getDrivers()).size());
		assertEquals(2, Snapshots.of("test.other", "connections").getHits());
		// getPropertyInfo must answer for a brilabex URL even on a fresh driver instance.
		assertNotNull(new BrilaBexDriver().getPropertyInfo(other, new Properties()));
	}

	@Test(expected = SQLException.class)
	public void urlWithoutDriverIsRefused() throws Exception {
		Class.forName("info.brilabex.support.jdbc.BrilaBexDriver");
		DriverManager.getConnection("jdbc:brilabex:domain=test.db:h2:mem:driver;DB_CLOSE_DELAY=-1");
	}

	@Test
	public void dataSourceConnectionsCountUnderItsName() throws Exception {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:source");
		// Both setters are called before init, which answers the DataSource to use. Its
		// connections count in the jdbc.connections domain under the data source name.
		MonitoredDataSource monitored = new MonitoredDataSource();
		monitored.setDataSource(h2);
		monitored.setDataSourceName("orders");
		DataSource dataSource = monitored.init();
		dataSource.getConnection().close();
		assertEquals(1, Snapshots.of("jdbc.connections", "orders").getHits());
	}
}
