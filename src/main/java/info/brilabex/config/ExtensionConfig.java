package info.brilabex.config;

import java.util.Properties;

/**
 * @see DomainConfig
 * @see RepositoryConfig
 */
public class ExtensionConfig {

	public ExtensionConfig() {}

	public ExtensionConfig(Properties attributes) {
		// A key that is missing leaves its field null.
		if (attributes.containsKey("name"))
			name = attributes.getProperty("name");
		if (attributes.containsKey("class"))
			className = attributes.getProperty("class");
	}
	/**
	 * @return Returns the className.
	 */
	protected String getClassName() {
		return className;
	}
	/**
	 * @param className The className to set.
	 */
	protected void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @return Returns the name.
	 */
	protected String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	protected void setName(String name) {
		this.name = name;
	}

	private String className;
	private String name;
}
