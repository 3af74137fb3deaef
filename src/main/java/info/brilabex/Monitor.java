package info.brilabex;

import info.brilabex.visitor.MonitorVisitor;

/**
 * Statistical information of some event. A monitor has a unique name
 * over a domain.  The domain has a unique name, too.  The monitor id
 * is the pair (domain, name).
 *
 * Methods of a monitor should be thread safe for concurrent use.
 *
 * @see Domain
 * @see Repository
 */
public interface Monitor extends Comparable {

	/**
	 * Create a hit on this monitor
	 *
	 * @param value value of the hit
	 */
	void add(long value);

	/**
	 * Hands this monitor to the visitor. Visits can run while other threads call add(), so
	 * implementations must stay thread safe here too.
	 */
	void accept(MonitorVisitor visitor);
	
	/**
	 * get the domain which this monitor belongs to.
	 */
	Domain getDomain();
	
	/**
	 * get a monitor's name.
	 */
	String getName();
	
	/**
	 * reset monitor's value.
	 */
	void clear();

	/**
	 * @return the associated probe
	 */
	Probe getProbe();

	/**
	 * @return true if the specified entity (either 'probe' or
	 * 'monitor') is supported, false otherwise
	 */
	boolean supports(String entity);

}
