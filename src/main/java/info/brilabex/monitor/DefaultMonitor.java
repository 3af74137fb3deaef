package info.brilabex.monitor;

import info.brilabex.Agregator;
import info.brilabex.Collector;
import info.brilabex.Domain;
import info.brilabex.Monitor;
import info.brilabex.Probe;
import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.MonitorVisitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Basic implementation of a Monitor, accepting probes. Monitor includes
 * a set of Agregator, stored in a Map, accessible by role.
 */
public class DefaultMonitor implements Monitor, Collector {

    /**
     * Keyed by role, so adding an agregator whose role is already present replaces the old one.
     */
    private Map agregators = new HashMap();
    
    private Domain domain;
    
    private String name;

    /**
     * Constructor.
     * @param domain this monitor belongs to
     * @param name of this monitor
     */
    public DefaultMonitor(Domain domain, String name) {
        this.name = name;
        this.domain = domain;
        clear();
    }
    
    /**
     * Adds the specifed agregator.
     * @param agregator to add
     */
    public synchronized void addAgregator(Agregator agregator) {
        // The role must be stable, because it is the key used by getAgregator, removeAggregator
        // and supports.
        this.agregators.put(agregator.getRole(), agregator);
    }
    
    public synchronized Agregator getAgregator(String role) {
    	return (Agregator) this.agregators.get(role);
    }
    
    public synchronized void removeAggregator(String role) {
    	this.agregators.remove(role);
    }
    
    /**
     * Returns a new probe reporting to this monitor, or a NullProbe while its domain is disabled.
     * @return a new DefaultProbe
     * @see info.brilabex.Monitor#getProbe()
     */
    public Probe getProbe() {
        if(!domain.isEnabled()) return new NullProbe();
        return new DefaultProbe(this);
    }

    /**
     * Adds a value to be monitored, unless this monitor's domain is disabled.
     * @param value to monitor
     */
    public synchronized void add(long value) {
        if(!domain.isEnabled()) return;
        Iterator iter = agregators.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            // The clock is read once per agregator, so agregators can get slightly different
            // timestamps.
            agregator.hit(System.currentTimeMillis());
            agregator.addValue(value);
        }
    }
    
    /**
     * Order: visit(monitor), then the snapshot if one exists, then each agregator in HashMap
     * order.
     */
    public void accept(MonitorVisitor visitor) {
        visitor.visit(this);
        MonitorSnapshot snapshot = null;
        Map visitables = null;
        // The copy and the snapshot are taken under the lock, so visiting runs without holding it.
        synchronized(this) {
            visitables = new HashMap(agregators);
            Agregator agregator = (Agregator) agregators.get(Agregator.DEFAULT);
            // No snapshot is produced when no agregator has the "default" role.
            if(agregator != null) snapshot = new MonitorSnapshot(agregator);
        }
        if(snapshot != null) visitor.visit(snapshot);
        Iterator iter = visitables.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            agregator.accept(visitor);
        }
    }

    public Domain getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Resets the stored values to a 0 state.
     */
    public synchronized void clear() {
        Iterator iter = agregators.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            agregator.clear();
        }
    }
    
    /**
     * Returns true if an agregator is registered for the specified role.
     */
    public synchronized boolean supports(String feature) {
        // A feature is an agregator role name.
        return agregators.containsKey(feature);
    }
    
    /**
     * Marks a probe as active in every agregator.
     */
    public synchronized void started(Probe probe) {
        // Each increment is matched by exactly one stoped or canceled call from DefaultProbe.
        Iterator iter = agregators.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            agregator.incrementActive();
        }
    }
    
    /**
     * Records the elapsed time of a stopped probe in every agregator.
     */
    public synchronized void stoped(Probe probe, long elapsedTime, long stopTime) {
        Iterator iter = agregators.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            // The hit uses the probe's start time, whereas add uses the current time.
            agregator.hit(probe.startedAt());
            agregator.decrementActive();
            agregator.addValue(elapsedTime);
        }
    }
    
    /**
     * Removes a canceled probe from the active count of every agregator.
     */
    public synchronized void canceled(Probe probe) {
        Iterator iter = agregators.values().iterator();
        while (iter.hasNext()) {
            Agregator agregator = (Agregator) iter.next();
            agregator.decrementActive();
        }
    }
    
	/**
	 * Basic Monitor comparison, for display purpose.
	 * @param Object other
	 */
	public int compareTo(Object o) {
		// Non-Monitors sort after this one. Domain is compared first, then name, so ("a","x")
		// sorts before ("b","a").
		if(!(o instanceof Monitor)) return -1;
		Monitor m = (Monitor)o;
		int comp = getDomain().compareTo(m.getDomain());
		if(comp != 0) return comp;
		else return getName().compareTo(m.getName());		
	}
}
