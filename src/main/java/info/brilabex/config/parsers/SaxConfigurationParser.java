package info.brilabex.config.parsers;

/**
 * @see ConfigurationParser
 */
public class SaxConfigurationParser {
}
