package info.brilabex.logger;

import info.brilabex.config.runtime.FactorySupport;
import info.brilabex.config.runtime.RuntimeDiscovery;

/**
 * Factory building the proper logger depending on the supported APIs. Default
 * loggin system is Log4j, then Commons-Logging, then the console logger if a
 * log level option has been specifed, then Java 1.4 logger, then finaly null loggin.
 */
public class LoggerFactory extends FactorySupport { 

	/**
	 * Limits the "no logging" warning to the first fallback instead of one warning per logger.
	 */
	private static boolean first = true ;

	/**
	 * Builds and returns a logger for the specified class. The built logger is
	 * configured depending on available libraries : Log4j, then Commons-Logging, then
	 * console logging. If a log level is specified in the system property, but no logging
	 * API is present, then the Console logger is returned.
	 * @param clazz actually calling/using this logger.
	 * @return properly configured logger.
	 */
	public static Logger getLogger(Class clazz) {
		// The branch order sets the priority: Log4j, then Commons-Logging, then the console level
		// property, then Java 1.4. Implementations are named by string, so this class does not
		// link against them directly.
		if (RuntimeDiscovery.isLog4j()) {
			return (Logger) silentlyCreate("info.brilabex.logger.Log4jLogger", new Object[]{clazz});
		}
		else if (RuntimeDiscovery.isCommonsLogging()) {
			return (Logger) silentlyCreate("info.brilabex.logger.CommonsLoggingLogger", new Object[]{clazz});
		}
		else if(System.getProperty(ConsoleLogger.LEVEL) != null) {
			return new ConsoleLogger(clazz);
		}
		else if (RuntimeDiscovery.isJava14()) {
			return (Logger) silentlyCreate("info.brilabex.logger.Java14Logger", new Object[]{clazz});
		}
		else {
			if(first) {
				first = false;
				System.err.println("WARNING : no supported logging API available. brilaBex will not produce logs");
			}
			return new NullLogger();
		}
	}
}
