/*
 * Holds one domain's settings as a dotted name, a property set and an optional enabled flag, plus
 * a link to a parent config that the repository configuration sets.
 */
package info.brilabex.config;

import java.util.Properties;

/**
 * @see ExtensionConfig
 * @see RepositoryConfig
 */
public class DomainConfig {
	
	private String name;
	private Properties attributes;
	/**
	 * Null until an enabled attribute is given, so "not set" stays distinct from false.
	 */
	private Boolean enabled;
	
	private DomainConfig parentConfig;
	
	public DomainConfig(String name) {
		this.name = name;
		this.attributes = new Properties();
	}

	public DomainConfig(String name, Properties attributes) {
		this(name);
		this.attributes = attributes;
		if (attributes.containsKey("enabled"))
			enabled = Boolean.valueOf(attributes.getProperty("enabled"));
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the text before the first dot: "alpha.beta.gamma" gives "alpha"; a name with no dot,
	 * or one starting with a dot, gives null.
	 */
	public String getParentName() {
		int i = name.indexOf('.');
		if (i > 0) {
			return name.substring(0, i);
		} else {
			return null;
		}
	}

	public Boolean isEnabled() {
		return enabled;
	}
	
	public Properties getAttributes() {
		return attributes;
	}

	/**
	 * @return Returns the parentConfig.
	 */
	public DomainConfig getParentConfig() {
		return parentConfig;
	}
	/**
	 * @param parentConfig The parentConfig to set.
	 */
	public void setParentConfig(DomainConfig parentConfig) {
		this.parentConfig = parentConfig;
	}
	
	public String getProperty(String key) {
		return attributes.getProperty(key);
	}

	/**
	 * Keeps the enabled flag in step with the enabled property.
	 */
	public Object setProperty(String key, String value) {
		if (key.equals("enabled"))
			enabled = Boolean.valueOf(value);
		return attributes.setProperty(key, value);
	}
}
