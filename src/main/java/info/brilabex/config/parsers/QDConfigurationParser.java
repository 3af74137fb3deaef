/*
 * Reads a configuration document by passing itself to a parser as the handler and collecting
 * domain and extension configs in instance fields during the callbacks. parse then copies them
 * into a RepositoryConfig and links the domain hierarchy. Nested domain elements get dotted names
 * from a stack of open domains.
 */
package info.brilabex.config.parsers;

import info.brilabex.config.DomainConfig;
import info.brilabex.config.ExtensionConfig;
import info.brilabex.config.RepositoryConfig;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Stack;

/**
 * Builds a repository configuration from the domain and extension
 * elements of a configuration document.
 */
public class QDConfigurationParser implements DocHandler, ConfigurationParser {
	
	private static Logger logger = LoggerFactory.getLogger(QDConfigurationParser.class);

	/**
	 * Any I/O or handler failure is logged and rethrown as a ParseException with offset 0, so
	 * callers see only that one checked type.
	 */
	public RepositoryConfig parse(URL config) throws ParseException {

		InputStream input = null;
		try {
	    	input = config.openStream();
	    	Reader reader = new InputStreamReader(input);
	    	QDParser parser = new QDParser();
	    	parser.parse(this, reader);
	    	input.close();	    	
		} catch (IOException e) {
			logger.error("I/O exception accessing "+config, e);
			throw new ParseException("I/O exception accessing "+config, 0);
		} catch (Exception e) {
			logger.error("Failed to parse "+config, e);
			throw new ParseException("Failed to parse "+config, 0);
		} finally {
			// Closes the stream when the parse failed; closing it again after a success does nothing.
			if (input != null) try { input.close(); } catch (IOException e) { }
		}
		// All domains are added before createDomainsHierarchy runs, so parent links point at the
		// parsed configs rather than at empty ones created on a lookup miss.
		RepositoryConfig repository = new RepositoryConfig();
		for (Iterator iter = domains.iterator(); iter.hasNext();) {
			repository.addDomainConfig((DomainConfig) iter.next());
		}
		repository.setExtensions(
				(ExtensionConfig[])extensions.toArray(new ExtensionConfig[extensions.size()]));
		repository.createDomainsHierarchy();
		return repository;
	}

	private List domains;
	private Stack domainsHierarchy = new Stack();
	private List extensions;

	public void startDocument() throws Exception {
		// Fresh lists and stack per document, so results from an earlier parse are not carried over.
		domains = new ArrayList();
		extensions = new ArrayList();
		domainsHierarchy.clear();
	}

	public void startElement(String tag, Properties attributes) throws Exception {
		if ("domain".equals(tag)) {
			// Removing the name keeps it out of the attributes that the DomainConfig stores.
			String name = (String)attributes.remove("name");
			if (!domainsHierarchy.isEmpty()) {
				DomainConfig parentDomain = (DomainConfig)domainsHierarchy.peek();
				// A domain b nested inside a is named "a.b"; because the parent's full name is
				// used, deeper nesting keeps adding segments.
				name = parentDomain.getName()+"."+name;
			}
			DomainConfig domain = new DomainConfig(name, attributes);
			domainsHierarchy .push(domain);
			domains.add(domain);
		}
		if ("extension".equals(tag)) {
			extensions.add(new ExtensionConfig(attributes));
		}
	}

	public void endElement(String tag) throws Exception {
		if ("domain".equals(tag)) {
			// Pops only when a domain element ends, matching the pushes in startElement, so
			// extension elements leave the stack alone.
			domainsHierarchy.pop();
		}
	}

	public void text(String str) throws Exception { }

	public void endDocument() throws Exception { }

	/**
	 * Returns the list from the latest parse, or null if startDocument has never run.
	 */
	public List getDomainsConfig() {
		return domains;
	}

}
