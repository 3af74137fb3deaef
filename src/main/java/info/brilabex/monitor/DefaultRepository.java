/*
 * Indexes monitors by domain and monitor name, and domains by dotted full name; domains fill both
 * maps through the register callbacks they make on creation. getDomain builds missing ancestors
 * beneath a nameless root, and getMonitor has the resolved domain create a missing monitor.
 */
package info.brilabex.monitor;

import info.brilabex.Domain;
import info.brilabex.Monitor;
import info.brilabex.Repository;
import info.brilabex.config.DomainConfig;
import info.brilabex.config.RepositoryConfig;
import info.brilabex.visitor.RepositoryVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Standard implementation of Repository, contating all
 * monitors built at runtime. Enables to get concrete
 * Monitor by name.
 */
public class DefaultRepository implements Repository {

    private static final int INITIAL_SIZE = 100;
    
	private Map monitors = new HashMap(INITIAL_SIZE);
	
	private Map domains = new HashMap();
	
	/**
	 * The root is never passed to register, so the domain map holds only named domains.
	 */
	private Domain rootDomain = new DefaultDomain(this);
	
    /**
     * @see info.brilabex.Repository#getMonitor(java.lang.String, java.lang.String)
     */
	public Monitor getMonitor(String domainName, String name) {
		Key key = new Key(domainName, name);
		synchronized(monitors) {
			Monitor monitor = (Monitor)monitors.get(key);
			if(monitor == null) {
				Domain domain = getDomain(domainName);
				// createMonitor calls back register, which stores the monitor here for later
				// lookups with the same names.
				monitor = domain.createMonitor(name);
			}
			return monitor;
		}
	}
	
	/**
	 * Called by Domain objects, registers Monitors for retrieval.
	 * @param monitor
	 */
	public void register(Monitor monitor) {
		Key key = new Key(monitor.getDomain().getName(), monitor.getName());
		monitors.put(key, monitor);
	}
    
    public synchronized Domain getDomain(String name) {
        Domain domain = (Domain)domains.get(name);
        String localName = name;
        if(domain == null) {
        	Domain parent = rootDomain;
        	// For "a.b.c", the parent "a.b" is resolved first, recursing down to "a" under the
        	// root; a name with no dot, or whose only dot is its first character, becomes a direct
        	// child of the root.
        	int dot = name.lastIndexOf('.');
        	if(dot > 0) {
        		String parentName = name.substring(0, dot);
            	parent = getDomain(parentName);
            	localName = name.substring(dot + 1);
        	}
        	domain = parent.createSubDomain(localName);
        }
        return domain;
	}
	
	public void register(Domain domain) {
		domains.put(domain.getName(), domain);
	}
	
	public void accept(RepositoryVisitor visitor) {
		visitor.visit(this);
		rootDomain.accept(visitor);		
	}        

	public void registerDomain(Domain domain) {
		domains.put(domain.getName(), domain);
	}
	
	/**
	 * Only this map is emptied; domains keep their own monitors, which getMonitor then replaces
	 * through createMonitor.
	 */
	protected void clear() {
		monitors.clear();
	}
	
	public void configure(RepositoryConfig config) {
		Collection domainsConfig = config.getConfiguredDomains();
		List ordered = new ArrayList(domainsConfig);
		// Sorting by name puts a parent before its children, "a" before "a.b", so parents are
		// configured first.
		Collections.sort(ordered, new Comparator() {
			public int compare(Object o1, Object o2) {
				DomainConfig left = (DomainConfig)o1;
				DomainConfig right = (DomainConfig)o2;
				return left.getName().compareTo(right.getName());
			}			
		});
		Iterator iter = ordered.iterator();
		while(iter.hasNext()) {
			DomainConfig domain = (DomainConfig)iter.next();
			String name = domain.getName();
			getDomain(name).configure(domain);
		}
	}
}
