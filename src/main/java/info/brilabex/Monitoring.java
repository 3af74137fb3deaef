package info.brilabex;

import info.brilabex.config.Bootstrap;

/**
 * Factory class for seaching and creating {@link Monitor Monitors}.  A
 * monitors will be created using the current repository in use,
 * which can be chosen with {@link #setRepository}.
 * If no repository it's set explicity, a default repository
 * will be used.
 *
 */
public final class Monitoring {

        /**
         * Domain used by every overload that takes no domain name.
         */
        public static final String DEFAULT_DOMAIN = "java";

	/**
	 * Built when this class is first used. Bootstrap always hands back the same repository
	 * instance.
	 */
	private static Repository repository = Bootstrap.createRepository();

	/**
	 * Change the current repository
	 * @param repository new repository to be used from now
	 */
	public static void setRepository(Repository repository) {
		// Replaces the repository for all later static calls, including monitors looked up after
		// this point.
		Monitoring.repository = repository;
	}

	/**
	 * Gets the current repository used.
	 * @return repository being used
	 */
	public static Repository getRepository() {
		return repository;
	}

	/**
	 * Static-only factory; no instances.
	 */
	private Monitoring() {}

	/**
	 * Starts a probe in the default domain
	 * @see #DEFAULT_DOMAIN
	 * @param monitor name
	 * @return a started Probe
	 */
	public static Probe start(String monitor) {
		return start(DEFAULT_DOMAIN, monitor);
	}

	/**
	 * Starts a probe in the given domain and monitor
	 * @param domain name of the domain
	 * @param monitor name of the monitor
	 * @return an started Probe
	 */
	public static Probe start(String domain, String monitor) {
		// Looks up the monitor and creates it, and any missing domains, on a miss.
		Probe p = getMonitor(domain, monitor).getProbe();
		// The probe is returned already started; the caller must stop or cancel it.
		p.start();
		return p;
	}

	/**
	 * Finds a monitor in the default domain, creating one if not
	 * present.
	 * @param monitor name of the monitor to be searched
	 * @return a monitor given the domain and name. If the monitor
	 * not exist, it is created. 
	 */
	public static Monitor getMonitor(String monitor) {
		return getMonitor(DEFAULT_DOMAIN, monitor);
	}

	/**
	 * Finds a monitor. If the monitor or any domain in its domain
	 * path doesn't exist, they are created.
	 * @param domain name of the domain. Can be composed by segments
	 * separated by dots like "alpha.beta.gamma"
	 * @param monitor name of the monitor to be searched
	 * @return a monitor given the domain and name. If the monitor
	 * not exist, it is created.
	 */
	public static Monitor getMonitor(String domain, String monitor) {
		return getRepository().getMonitor(domain, monitor);
	}
	
	/**
	 * Adds a value to the named monitor in the "java" domain.
	 */
	public static void add(String monitor, long value) {
		add(DEFAULT_DOMAIN, monitor, value);
	}

	public static void add(String domain, String monitor, long value) {
		// Creates the monitor first if it does not exist yet.
		getMonitor(domain, monitor).add(value);
	}

}
