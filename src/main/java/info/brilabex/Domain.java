package info.brilabex;

import info.brilabex.config.DomainConfig;
import info.brilabex.visitor.RepositoryVisitor;

/**
 * This class represents a namespace for {@link Monitor}s.  The created
 * instances are registered in {@link Repository}.  
 */
public interface Domain extends Comparable {

	/**
	 * Get the state of the domain
	 */
	public boolean isEnabled();
	
	/**
	 * Get the name of the domain 
	 */
	public String getName();
	
	/**
	 * get a monitor by name
	 * @return a Monitor instance
	 */
	public Monitor getMonitor(String name);
	
	/**
	 * @param config a configuration object
	 */
	public void configure(DomainConfig config);

	/**
	 * @return a blank monitor instance for the given name
	 */
	Monitor createMonitor(String name);
	
	/**
	 * @return a domain instance for the given name
	 */
	Domain createSubDomain(String name);

	/**
	 * @return a configuration. may return null when the configuration
	 * object can't be created or returned
	 */
	DomainConfig getConfiguration();

	/**
	 * @return parent domain or null if the domain is root
	 */
	Domain getParent();

	/**
	 * visitor 
	 */
	public void accept(RepositoryVisitor visitor);
	
}
