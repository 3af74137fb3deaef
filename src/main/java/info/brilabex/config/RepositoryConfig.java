/*
 * Collects domain configs by name along with extension configs, then links each domain to a parent
 * config, creating any missing parents along the way.
 */
package info.brilabex.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @see DomainConfig
 * @see ExtensionConfig
 */
public class RepositoryConfig {
	
	private Map domains = new HashMap();
	private ExtensionConfig[] extensions;

	public void addDomainConfig(DomainConfig domainConfig) {
		domains.put(domainConfig.getName(), domainConfig);
	}
	
	public void createDomainsHierarchy() {
		// Iterates over a copy because getDomainConfig may add parent entries to the map during
		// the walk.
		Collection configuredDomains = new ArrayList(domains.values());
		for (Iterator iter = configuredDomains.iterator(); iter.hasNext();) {
			DomainConfig config = (DomainConfig) iter.next();
			createHierarchy(config);
		}
	}
	
	/**
	 * Never returns null: an unknown name gets a new empty config, which is stored under that
	 * name.
	 */
	public DomainConfig getDomainConfig(String name) {
		DomainConfig config = (DomainConfig)domains.get(name);
		if (config == null) {
			config = new DomainConfig(name);
			domains.put(name, config);
		}
		return config;
	}

	/**
	 * Recurses upward while the name still has a dot; for example "a.b.c" links to "a", and "a"
	 * has a null parent name, which ends the walk.
	 */
	private void createHierarchy(DomainConfig domainConfig) {
		String parent = domainConfig.getParentName();
		if (parent != null) {
			DomainConfig parentConfig = getDomainConfig(parent);
			domainConfig.setParentConfig(parentConfig);
			createHierarchy(parentConfig);
		}
	}
	
	public Collection getConfiguredDomains() {
		// The DomainConfig objects, one per name.
		return domains.values();
	}

	/**
	 * @return Returns the extensions.
	 */
	public ExtensionConfig[] getExtensions() {
		return extensions;
	}

	/**
	 * @param extensions The extensions to set.
	 */
	public void setExtensions(ExtensionConfig[] extensions) {
		this.extensions = extensions;
	}

}
