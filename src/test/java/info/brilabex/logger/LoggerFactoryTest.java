package info.brilabex.logger;

import static org.junit.Assert.assertEquals;

import info.brilabex.config.runtime.RuntimeDiscovery;

import org.junit.Test;

/**
 * Extends RuntimeDiscovery to hide the logging APIs the tests have. Runs in its own JVM.
 */
public class LoggerFactoryTest extends RuntimeDiscovery {

	private Class choice() {
		return LoggerFactory.getLogger(LoggerFactoryTest.class).getClass();
	}

	@Test
	public void picksTheFirstLoggingApiPresent() {
		assertEquals(Log4jLogger.class, choice());
		setLog4j(false);
		assertEquals(CommonsLoggingLogger.class, choice());
		setCommonsLogging(false);
		System.setProperty(ConsoleLogger.LEVEL, "3");
		assertEquals(ConsoleLogger.class, choice());
		System.clearProperty(ConsoleLogger.LEVEL);
		assertEquals(Java14Logger.class, choice());
	}
}
