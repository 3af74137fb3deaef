package info.brilabex.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Simple logger publishing to the Console (stdout/stderr). The log level can be configured at runtime by 
 * adding the system property <code>brilabex.logger.level</code> when running the virtual machine.
 * 
 * <ul>
 * <li>1 or less: nothing displayed</li>
 * <li>2: only errors displayed</li>
 * <li>3: warnings and errors</li>
 * <li>4: infos, warnings and errors</li>
 * <li>5: debug, infos, warnings and errors</li>
 * </ul>
 */
public class ConsoleLogger implements Logger {
	
	/**
	 * Levels are consecutive ints from OFF=1 to ALL=6, so "level >= X" enables X and every more
	 * severe level.
	 */
	private static final int OFF = 1;
	private static final int ERROR = OFF + 1;
	private static final int WARN = ERROR + 1;
	private static final int INFO = WARN + 1;
	private static final int DEBUG = INFO + 1;
	private static final int ALL = DEBUG + 1;
	
	private Class caller;
	
	public static final String LEVEL = "brilabex.logger.level";
	
	/**
	 * Stays 0, below OFF, when the property is absent, so nothing is logged.
	 */
	private static int level;
	
	static {
		String prop = System.getProperty(LEVEL);
		if(prop != null) {
			// A non-numeric value throws NumberFormatException during class initialization, and
			// then this class cannot be used.
			level = Integer.parseInt(prop);
		}
	}
	
	/**
	 * Checks if debugging is enabled.
	 * @return true if the system property specifing the log level has been set to debug.
	 */
	public boolean isDebugEnabled() {
		return level >= DEBUG;
	}
	
	/**
	 * Constructor.
	 * @param caller Class defining this log
	 */
	public ConsoleLogger(Class caller) {
		this.caller = caller;
	}
	
	/**
	 * Displays a debug message
	 * @param log message
	 */
	public void debug(String message) {
		if(level >= DEBUG) {
			log(DEBUG, message, null);
		}
	}
	
	/**
	 * Displays an info message
	 * @param log message
	 */
	public void info(String message) {
		if(level >= INFO) {
			log(INFO, message, null);
		}
	}
	
	/**
	 * Displays a warning message
	 * @param log message
	 */
	public void warn(String message) {
		if(level >= WARN) {
			log(WARN, message, null);
		}
	}
	
	/**
	 * Displays a warning message for the specified exception
	 * @param log message
	 */
	public void warn(String message, Exception e) {
		if(level >= WARN) {
			log(WARN, message, e);
		}
	}
	
	/**
	 * Displays an error message
	 * @param log message
	 */
	public void error(String message) {
		if(level >= ERROR) {
			log(ERROR, message, null);
		};
	}
	
	/**
	 * Displays an error message for the specified exception
	 * @param log message
	 */
	public void error(String message, Exception e) {
		if(level >= ERROR) {
			log(ERROR, message, e);
		}
	}
	
	/**
	 * Displays the message, followed by the stack trace of the exception if one is given.
	 */
	private void log(int messageLevel, String message, Exception e) {
		StringBuffer stb = new StringBuffer("[");
		// Any level other than WARN, INFO or DEBUG is labelled ERROR.
		switch(messageLevel) {
			case WARN :
				stb.append("WARN"); break;
			case INFO:
				stb.append("INFO"); break;
			case DEBUG:
				stb.append("DEBUG"); break;
			default:
				stb.append("ERROR");
		}
		stb.append("] (");
		// The caller must not be null, because its class name prefixes every message.
		stb.append(caller.getName());
		stb.append(") ");
		stb.append(message);
		// The stack trace goes on its own line after the message.
		if(e != null) {
			StringWriter writer = new StringWriter();
			e.printStackTrace(new PrintWriter(writer));
			stb.append("\n");
			stb.append(writer.toString());
		}
		if(level < ERROR) {
			System.out.println(stb.toString());
		}
		else { 
			System.err.println(stb.toString());
		}
	}
}
