package info.brilabex.monitor;

import info.brilabex.Agregator;
import info.brilabex.Domain;
import info.brilabex.Monitor;
import info.brilabex.Repository;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;
import info.brilabex.monitor.agregates.SimpleAgregator;
import info.brilabex.visitor.MonitorVisitor;
import info.brilabex.visitor.RepositoryVisitor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Standard implementation of Domain, responsible for the creation of 
 * Monitors.
 */
public class DefaultDomain extends AbstractDomain implements Domain {

    private static Logger logger =  LoggerFactory.getLogger(DefaultDomain.class);
    
	private Map monitors = new HashMap();
			
    /**
     * Constructor.
     * @param repository this domain belongs to.
     */
	public DefaultDomain(Repository repository) {
		super(repository);
	}
	
	/**
	 * Returns the specified monitor, creating it if needed.
	 * @param name of Monitor to build
	 * @return Monitor
	 */
	public synchronized Monitor getMonitor(String name) {
		// The lookup and the creation run under one lock, so each name maps to a single monitor in
		// this domain.
		Monitor monitor = (Monitor)monitors.get(name);
		if(monitor != null) return monitor;
		else return createMonitor(name);
    }
	
	/**
	 * Creates a Monitor in this domain and registers it in the repository.
	 * @param monitorName name of newly built monitor
	 * @return a new Monitor
	 * @see #newMonitorInstance(String)
	 */
	public final synchronized Monitor createMonitor(String monitorName) {
        // Locks this domain, as getMonitor and accept do. Called directly, it replaces any monitor
        // of the same name in this domain's map. It is final, so subclasses customize through
        // newMonitorInstance.
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("Creating monitor ").append(monitorName).append(" in domain ").append(getName()).toString());            
		Monitor monitor =  newMonitorInstance(monitorName);
		monitors.put(monitorName, monitor);
		getRepository().register(monitor);
		return monitor;
	}
	
	/**
	 * Creates an instance of Monitor with the specified name, holding
	 * a "default" agregator.
	 * @param monitorName name of newly built monitor
	 * @return a new Monitor
	 */
	protected Monitor newMonitorInstance(String monitorName) {
		DefaultMonitor monitor = new DefaultMonitor(this, monitorName);
		// DefaultMonitor.accept builds its snapshot from the agregator with the "default" role.
		monitor.addAgregator(new SimpleAgregator(Agregator.DEFAULT));
		return monitor;
	}
	
	/**
	 * Creates a new DefaultDomain belonging to the same repository as this one.
     * @return newly built domain
	 */
	protected AbstractDomain newChildDomainInstance() {
		return new DefaultDomain(getRepository());
	}
	
	public void accept(RepositoryVisitor visitor) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append(getName()).append(" accepts visitor ").append(visitor).toString());
		// Depth-first order: visit(domain), then its monitors sorted, then each child, then
		// visited(domain).
		visitor.visit(this);
		if(visitor instanceof MonitorVisitor) {			
			MonitorVisitor monitorVisitor = (MonitorVisitor)visitor;			
			List visitables = null;
			synchronized(this) {
				// Monitors are copied under the domain's lock, which guards every write, and then
				// visited outside it. Sorting relies on Monitor.compareTo.
				visitables = new LinkedList(monitors.values());
			}
			Collections.sort(visitables);			
			Iterator iter = visitables.iterator();
			while(iter.hasNext()) {
				Monitor monitor = (Monitor)iter.next();
				monitor.accept(monitorVisitor);
			}			
		}
		Set children = getChildren();
		Iterator iter = children.iterator();
		while(iter.hasNext()) {
			Domain child = (Domain)iter.next();
			child.accept(visitor);
		}
		visitor.visited(this);
	}
}
