/*
 * Reads a configuration document from a URL into a repository configuration.
 */
package info.brilabex.config.parsers;

import info.brilabex.config.RepositoryConfig;

import java.net.URL;
import java.text.ParseException;

/**
 * @see RepositoryConfig
 */
public interface ConfigurationParser {

	RepositoryConfig parse(URL config) throws ParseException;

}
