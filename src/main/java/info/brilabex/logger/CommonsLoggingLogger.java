package info.brilabex.logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logger publishing to Commons-Logging (Jakarta), under the name of the calling class.
 */
public class CommonsLoggingLogger implements Logger {

	private Log log;

	/**
	 * Constructor.
	 * @param caller Class defining this log
	 */
	public CommonsLoggingLogger(Class caller) {
		log = LogFactory.getLog(caller);
	}

	public boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public void debug(String message) {
		log.debug(message);
	}

	public void info(String message) {
		log.info(message);
	}

	public void warn(String message) {
		log.warn(message);
	}

	public void warn(String message, Exception e) {
		log.warn(message, e);
	}

	public void error(String message) {
		log.error(message);
	}

	public void error(String message, Exception e) {
		log.error(message, e);
	}
}
