package info.brilabex.config.runtime;

/**
 * Creates instances of classes named at runtime, so that a class whose
 * library may be absent is never linked directly. Creation failures answer
 * null and log nothing, as the logger factory uses it before any logger
 * exists.
 */
public class FactorySupport {

	/**
	 * Creates an instance of the named class through its constructor without
	 * arguments.
	 * @return the new instance, or null when it can't be created
	 */
	public static Object silentlyCreate(String className) {
		return silentlyCreate(className, new Object[0]);
	}

	/**
	 * Creates an instance of the named class through the public constructor
	 * taking the classes of the given arguments.
	 * @return the new instance, or null when it can't be created
	 */
	public static Object silentlyCreate(String className, Object[] args) {
		Class[] types = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i].getClass();
		}
		try {
			return Class.forName(className).getConstructor(types).newInstance(args);
		} catch (Exception e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}
}
