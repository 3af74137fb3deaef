package info.brilabex;

import info.brilabex.visitor.RepositoryVisitor;

/**
 * General interface for repositories of monitors.  This repository is
 * a container for {@link Monitor}s and {@link Domain}s. Can return
 * both.  The measurements which came from the
 * {@link Probe real probe objects} are treated by the repository.  </p> This way, it is
 * the repository which makes the decision of where and how to
 * aggregate these values.
 * <p>
 *
 * There can be lot of repositories in the Java Virtual Machine (JVM)
 * instance, but only one can be the active one.  This one is the one
 * used to get the monitors and the one that is sent messages from
 * user code.  Usually there must be only one, and this must be the
 * active repository.
 *
 */
public interface Repository {

	/**
	 * Get a monitor, and create it if not present.
	 * @param domain name of the monitor's domain. Any domain layers
	 * that do not exist in the domain segments are created
	 * @param monitor name of the monitor domain
	 * @return a monitor with the given name. If the monitor
	 * doesn't exist, it is created.
	 */
	Monitor getMonitor(String domain, String monitor);

	/**
	 * Walks the repository's domains and monitors with the visitor.
	 */
	void accept(RepositoryVisitor visitor);

	/**
	 * Get a domain given its name. Return the existent one or null
	 * if not found.
	 * @param name of the domain to find
	 * @return a domain or null if not exist
	 */
	Domain getDomain(String name);
	
	/**
	 * Register the monitor with the repository
	 *
	 * @param monitor to be registered
	 */
	public void register(Monitor monitor);

	/**
	 * Register the domain with the repository
	 *
	 * @param domain to be registered
	 */
	public void register(Domain domain);

	/**
	 * A key for a monitor.  A {@link Repository} uses this pair as a
	 * unique map key for locating monitors.
	 *
	 */
	public static final class Key {
		
		/**
		 * Both fields are final, so a key's hash never changes while it sits in a map.
		 */
		private final String domain;
		private final String name;

		public Key(String domain, String name) {
                    this.domain = domain;
                    this.name = name;
		}

		/**
		 * Equals domain hash * 31 + name hash, with null counted as 0. Example: hashes 2 and 3
		 * give 2 * 31 + 3 = 65.
		 */
		public int hashCode() {
                    int result = domain == null ? 0 : domain.hashCode();
                    // fast multiplication by 31
                    return (result << 5) - result + (name == null ? 0 : name.hashCode());
		}

		/**
		 * Expects another Key whose domain and name are non-null. Unlike hashCode, this method
		 * does not handle null fields.
		 */
		public boolean equals(Object obj) {
                    Key other = (Key)obj;
                    return domain.equals(other.domain) && name.equals(other.name);
		}

		public String getDomain() {
                    return domain;
		}

		public String getName() {
                    return name;
		}
                
		/**
		 * Formats as domain:name, for example "java:login".
		 */
		public String toString() {
                    return new StringBuffer(domain).append(':').append(name).toString();
		}
	}
}
