package info.brilabex.logger;

/**
 * Default, silent, logger doing nothing. Used when no logging API is available. 
 */
public class NullLogger implements Logger {

	/**
	 * Returning false lets callers skip building debug messages at all.
	 */
	public boolean isDebugEnabled() {return false;}

	public void debug(String message) {}

	public void error(String message) {}

	public void error(String message, Exception e) {}

	public void info(String message) {}

	public void warn(String message) {}

	public void warn(String message, Exception e) {}
}
