package info.brilabex.config.parsers;

import java.util.Properties;

/**
 * Handles the stream of document events, triggered by the parser.
 * <p>
 */
public interface DocHandler {
	
	/**
	 * Called once per opening tag, with its attributes.
	 */
	public void startElement(String tag, Properties map) throws Exception;
	public void endElement(String tag) throws Exception;
	public void startDocument() throws Exception;
	public void endDocument() throws Exception;
	public void text(String str) throws Exception;
}
