package info.brilabex.logger;

/**
 * Logger publishing to Log4j 1.2, under the name of the calling class.
 */
public class Log4jLogger implements Logger {

	private org.apache.log4j.Logger logger;

	/**
	 * Constructor.
	 * @param caller Class defining this log
	 */
	public Log4jLogger(Class caller) {
		logger = org.apache.log4j.Logger.getLogger(caller);
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public void debug(String message) {
		logger.debug(message);
	}

	public void info(String message) {
		logger.info(message);
	}

	public void warn(String message) {
		logger.warn(message);
	}

	public void warn(String message, Exception e) {
		logger.warn(message, e);
	}

	public void error(String message) {
		logger.error(message);
	}

	public void error(String message, Exception e) {
		logger.error(message, e);
	}
}
