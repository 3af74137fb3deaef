package info.brilabex.logger;

/**
 * Logger used by brilaBex.
 * All log levels are supported. 
 */
public interface Logger {

	/**
	 * Checks if debug level is supported by the loggin system used. Can be used to prevent
	 * building a message using String concatenation :
	 * <pre>
	 * if(logger.isDebugEnabled()) logger.debug(new StringBuilder().append("Ma valeur de test est ").append(maValeur).append(" et mon numero de theme est ").append(monTheme).toString());
	 * </pre>
	 * @return true si le niveau debug est supporté par ce logger
	 */
	public boolean isDebugEnabled();

	/**
	 * Logs message at debug level
	 * @param message to log
	 */
	public void debug(String message);

	/**
	 * Logs message at info level
	 * @param message to log
	 */
	public void info(String message);

	/**
	 * Logs message at warn level
	 * @param message to log
	 */
	public void warn(String message);
		
	/**
	 * Logs message and exception at warn level
	 * @param message to log
	 * @param exception thrown
	 */
	public void warn(String message, Exception e);

	/**
	 * Logs message at error level
	 * @param message to log
	 */
	public void error(String message);
	
	/**
	 * Logs message and exception at error level
	 * @param message to log
	 * @param exception thrown
	 */
	public void error(String message, Exception e);	
}
