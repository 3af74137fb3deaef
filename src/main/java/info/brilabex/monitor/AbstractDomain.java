package info.brilabex.monitor;

import info.brilabex.Domain;
import info.brilabex.Repository;
import info.brilabex.config.DomainConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Partial implementation of Domain to manage configuration and domain tree.
 */
public abstract class AbstractDomain implements Domain {

	private String name;
	
	private DomainConfig configuration;
	
	private Domain parent;	
	
	/**
	 * A HashSet, so children have no defined iteration order.
	 */
	private Set children = new HashSet();
	
	private Repository repository;
	
    /**
     * Constructor.
     * @param repository this domain belongs to. 
     */
	public AbstractDomain(Repository repository) {
		this.repository = repository;
	}
	
	/**
	 * Name of this domain.
	 * @return Domain name
	 */	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the configuration of this domain.
	 * @return
	 */
	public DomainConfig getConfiguration() {
		return configuration;
	}
	
	/**
	 * Returns the parent of this domain.
	 * @return
	 */
	public Domain getParent() {
		return parent;
	}
	
	/**
	 * Configures or reconfigures this domain against the specified DomainConfig.
	 * Child domains are not automaticaly reconfigured.
	 * @param DomainConfig used to configure this domain.
	 */
	public void configure(DomainConfig domainConfig) {
		this.configuration = domainConfig;
		DomainConfig parentConfig = domainConfig;
		while((parentConfig = parentConfig.getParentConfig()) != null) {
			parentConfig.isEnabled();
		}
	}
	
	/**
	 * Returns true if Monitors generation is enabled in this domain. Default is true if no parent domain
	 * @return
	 */
	public boolean isEnabled() {
		// A domain without configuration, or whose configuration sets no flag, inherits the
		// parent's; the root defaults to true. For example, parent false and child unset gives
		// child disabled.
		Boolean enabled = configuration == null ? null : configuration.isEnabled();
		if(enabled != null) return enabled.booleanValue();
		else if(parent != null) return parent.isEnabled();
		else return true;
	}
	
	/**
	 * Creates a sub domain to this domain with the specifed name. the returned domain is childName
	 * if this domain is root; its name is "myDomain.childName" if this domain name is myDomain.
	 * @param childName
	 * @return newly built domain
	 */
	public synchronized Domain createSubDomain(String childName) {
		// The root has a null name, so its children get the bare name. Domain "a.b" creating "c"
		// yields "a.b.c".
		String fullName = childName;
		if(name != null) fullName = name + '.' + childName;
		
		AbstractDomain child = newChildDomainInstance();
		
		// Name and parent are set before registering, because the repository keys domains by name.
		child.name = fullName;
		child.parent = this;
		this.children.add(child);
		this.repository.register(child);
		return child;
	}
		
	/**
	 * Concrete classes implement the operation to create child domains.
	 * @return newly built domain
	 */
	protected abstract AbstractDomain newChildDomainInstance();
	
	/**
	 * Domain comparison based on their names, for display purpose.
	 * @param Object
	 */
	public int compareTo(Object other) {
		// A non-Domain compares as greater than this domain. The root, whose name is null, sorts
		// before every named domain.
		if(other instanceof Domain) {
			Domain d = (Domain)other;
			if(name == null) return d.getName() == null ? 0 : -1;
			if(d.getName() == null) return 1;
			return name.compareTo(d.getName());
		}
		return -1;
	}
	
	/**
	 * Return a defensive copy of child domains list.
	 * @return List of Domains
	 */	
	public synchronized Set getChildren() {
		// The copy is taken under the lock, so callers can iterate while other threads add sub
		// domains.
		return new HashSet(children);
	}
	
	protected Repository getRepository() {
		return repository;
	}
}
