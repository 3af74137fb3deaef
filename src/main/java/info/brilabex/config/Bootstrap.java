package info.brilabex.config;

import info.brilabex.Repository;
import info.brilabex.config.parsers.ConfigurationParser;
import info.brilabex.config.parsers.QDConfigurationParser;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;
import info.brilabex.monitor.DefaultRepository;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;

/**
 * This bean is useful for creating the Default Repository and reading
 * its configuration.
 */
public final class Bootstrap {

	/**
	 * System property holding the configuration location as a URL string.
	 */
	private static final String CONFIGURATION = "brilabex.configuration";
	private static Logger logger = LoggerFactory.getLogger(Bootstrap.class);
	/**
	 * Created and configured by the first call to createRepository.
	 */
	private static DefaultRepository defaultRepository;

	/**
	 * Create the default repository. Only creates one if needed. 
	 */
	public synchronized static Repository createRepository() 
	{
		// Hands every caller the same instance.
		if (defaultRepository != null) {return defaultRepository;}
		defaultRepository = new DefaultRepository();
		String location = System.getProperty(CONFIGURATION);
		if (location != null) {
			try {
				URL url = new URL(location);
				ConfigurationParser parser = new QDConfigurationParser();
				RepositoryConfig config = parser.parse(url);
				defaultRepository.configure(config);
			} catch (MalformedURLException e) {
				// Bad URLs and unparsable files are only logged; the repository is still returned.
				logger.warn("Invalid value for brilabex.configuration. An URL is required", e);
			} catch (ParseException e) {
				logger.warn("Invalid brilabex configuration file", e);
			}
		}
		return defaultRepository;
	}
}
