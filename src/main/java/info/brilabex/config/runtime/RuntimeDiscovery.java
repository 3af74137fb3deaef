/*
 * Detects once, during class initialization, whether each of seven optional APIs can be loaded, by
 * trying one marker class per API, and exposes each result through a static getter. The protected
 * setters overwrite a cached flag, after which the matching getter returns the set value rather
 * than the detected one. A class that becomes loadable after initialization is not seen.
 */
package info.brilabex.config.runtime;

/**
 * Helper to discover enabled features in the current runtime. 
 * Current available discovery checks :<ul>
 * <li>Java v1.4 API</li>
 * <li>Java v5.0 API</li>
 * <li>SAX v2 (XML parsing)</li>
 * <li>Log4j</li>
 * <li>Commons-Logging (Jakarta)</li>
 * <li>Commons-Collection (Jakarta, extends Java Collection API)</li>
 * <li>CGLib (InstrumentorAop)</li>
 * </ul>
 */
public class RuntimeDiscovery {

	/**
	 * Static initializers run in textual order, each calling isPresentInClasspath once; later
	 * callers such as LoggerFactory only read the cached flags.
	 */
	private static boolean java14 = isPresentInClasspath("java.lang.StackTraceElement");
	
	private static boolean java5 = isPresentInClasspath("java.util.concurrent.Executor");
	
	private static boolean sax = isPresentInClasspath("javax.xml.parsers.SAXParserFactory");
	
	private static boolean log4j = isPresentInClasspath("org.apache.log4j.Logger");
	
	private static boolean commonsLogging = isPresentInClasspath("org.apache.commons.logging.Log");
	
	private static boolean commonsCollections = isPresentInClasspath("org.apache.commons.collections.FastTreeMap");
	
	private static boolean cglib = isPresentInClasspath("net.sf.cglib.MethodInterceptor");

	public static boolean isJava14() {return java14;}

	public static boolean isJava5() {return java5;}

	public static boolean isCommonsCollections() {return commonsCollections;}

	public static boolean isCommonsLogging() {return commonsLogging;}

	public static boolean isLog4j() {return log4j;}

	public static boolean isSaxSupported() {return sax;}
	
	public static boolean isCglib() {return cglib;}

	private static boolean isPresentInClasspath(String name) {
		try {
			// Class.forName loads and initializes the named class through the caller's loader; an
			// unresolvable name throws ClassNotFoundException, which is caught below and reported
			// as absent.
			Class.forName(name); 
			return true;
		}
		catch(Exception e) {	
			return false;
		}
	}
	
	/**
	 * For example, setLog4j(false) makes isLog4j return false even when Log4j loads.
	 */
	protected static void setJava14(boolean java14) {RuntimeDiscovery.java14 = java14;}

	protected static void setJava5(boolean java5) {RuntimeDiscovery.java5 = java5;}

	protected static void setSax(boolean sax) {RuntimeDiscovery.sax = sax;}

	protected static void setLog4j(boolean log4j) {RuntimeDiscovery.log4j = log4j;}

	protected static void setCommonsLogging(boolean commonsLogging) {RuntimeDiscovery.commonsLogging = commonsLogging;}

	protected static void setCommonsCollections(boolean commonsCollections) {RuntimeDiscovery.commonsCollections = commonsCollections;}

	protected static void setCglib(boolean cglib) {RuntimeDiscovery.cglib = cglib;}
}
