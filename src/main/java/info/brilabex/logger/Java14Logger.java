package info.brilabex.logger;

import java.util.logging.Level;

/**
 * Logger publishing to the Java 1.4 logging API (java.util.logging), under the
 * name of the calling class. Debug is logged at level FINE, warnings at
 * WARNING and errors at SEVERE.
 */
public class Java14Logger implements Logger {

	private java.util.logging.Logger logger;

	/**
	 * Constructor.
	 * @param caller Class defining this log
	 */
	public Java14Logger(Class caller) {
		logger = java.util.logging.Logger.getLogger(caller.getName());
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void info(String message) {
		logger.info(message);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void warn(String message, Exception e) {
		logger.log(Level.WARNING, message, e);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Exception e) {
		logger.log(Level.SEVERE, message, e);
	}
}
