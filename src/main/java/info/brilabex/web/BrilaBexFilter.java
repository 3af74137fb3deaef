package info.brilabex.web;

import info.brilabex.Monitoring;
import info.brilabex.Probe;
import info.brilabex.Repository;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;
import info.brilabex.web.ui.Controller;
import info.brilabex.web.ui.SimpleController;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet filter that monitors each requested URI, choosing the monitoring
 * domain from the URI extension.
 * <p>
 * Requests under <code>/brilaBex/</code> are handed to the monitoring UI
 * controller.
 * </p>
 * <p>
 * The following parameters may be configured for this filter:
 * <dl>
 * <dt>mappings</dt>
 * <dd>A whitespace separated list of <em>domain</em>=<em>extension</em>
 * entries.</dd>
 * <dt>defaultDomain</dt>
 * <dd>The default domain for monitors whose extension has no mapping.</dd>
 * </dl>
 * </p>
 */
public class BrilaBexFilter implements Filter {
	private static Logger logger = LoggerFactory.getLogger(BrilaBexFilter.class);
	/**
	 * Path prefix for web UI.
	 */
	private static final String WEB_UI_PREFIX = "/brilaBex/";
	/**
	 * Configuration key for mappings.
	 */
	private static final String MAPPINGS = "mappings";
	/**
	 * Configuration key for the default domain.
	 */
	private static final String DEFAULT_DOMAIN = "defaultDomain";
	/**
	 * The monitoring UI controller.
	 */
	private Controller controller;
	/**
	 * Mappings from the extension to monitoring domain.
	 */
	private Map mappings = new HashMap();
	/**
	 * The monitors repository for this filter.
	 */
	private Repository repository;
	/**
	 * The default domain for the web monitoring.
	 */
	private String defaultDomain;

	/**
	 * Default instanciation
	 */
	public BrilaBexFilter() {
	}

	/**
	 * Does nothing.
	 */
	public void destroy() {
	}

	/**
	 * If the request is an instance of a HttpServletRequest, then invoke the
	 * <code>doFilter()</code> type-safe version. Otherwise, just continue the
	 * chain.
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (request instanceof HttpServletRequest) {
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			HttpServletResponse httpResponse = (HttpServletResponse) response;
			doFilter(httpRequest, httpResponse, chain);
		} else {
			chain.doFilter(request, response);
		}
	}

	/**
	 * Identify the domain following the URL extension, start the associated
	 * probe and continue chain.
	 */
	public void doFilter(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// attempt to get the URI for the given URL
		String uri = request.getRequestURI();
		String context = request.getContextPath();
		uri = uri.substring(context.length());
		if (uri.startsWith(WEB_UI_PREFIX)) {
			// this is an brilaBex UI URI
			uri = uri.substring(WEB_UI_PREFIX.length());
			controller.execute(uri, request, response);
		} else {
			// this is a common URI
			String name = buildMonitorNameFromUri(uri);
			String domain = getDomainForUri(uri);
			Probe probe = repository.getMonitor(domain, name).getProbe();
			try {
				probe.start();
				chain.doFilter(request, response);
			} finally {
				// stop the probe
				probe.stop();
			}
		}
	}

	/**
	 * Compute the monitor name for the given URI.
	 * 
	 * @param uri
	 *            URI of the current requested page.
	 * @return The name of the monitor for the given URL.
	 */
	protected String buildMonitorNameFromUri(String uri) {
		return uri;
	}

	/**
	 * Look for the domain configured in the mapping.
	 * 
	 * @param uri
	 *            URI of the current requested page.
	 * @return The domain name for the given URI.
	 */
	protected String getDomainForUri(String uri) {
		int dotIndex = uri.lastIndexOf(".");
		if (dotIndex > 0) {
			String domain = (String) mappings.get(uri.substring(dotIndex));
			if (domain != null) {
				return domain;
			}
		}
		return defaultDomain;
	}

	/**
	 * Intialize this instance.
	 * 
	 * @param filterConfig
	 *            Filter configuration.
	 * @throws ServletException
	 *             If an error occurs on initialization.
	 * 
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		initController(filterConfig);
		initRepository(filterConfig);
		initDefaultDomain(filterConfig);
		initMapping(filterConfig);
		logger.info("init done.");
	}

	/**
	 * Init the mapping the extension to domain.
	 * 
	 * @param filterConfig
	 *            Filter configuration.
	 */
	protected void initMapping(FilterConfig filterConfig) {
		String maps = filterConfig.getInitParameter(MAPPINGS);
		if (maps == null) {
			mappings.put(".do", "web.struts");
			mappings.put(".js", "web.scripts");
			mappings.put(".css", "web.resources");
			mappings.put(".gif", "web.resources");
			mappings.put(".png", "web.resources");
			mappings.put(".jpg", "web.resources");
		} else {
			StringTokenizer tokenizer = new StringTokenizer(maps);
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				int separatorIndex = token.indexOf('=');
				if (separatorIndex < 0) {
					logger.warn("Invalid mapping String " + token);
					continue;
				}
				String domain = token.substring(0, separatorIndex).trim();
				mappings.put(token.substring(separatorIndex + 1).trim(), domain);
			}
		}
	}

	/**
	 * Init the default domain used for monitors whose extension has no
	 * mapping.
	 * 
	 * @param filterConfig
	 *            Filter configuration.
	 */
	protected void initDefaultDomain(FilterConfig filterConfig) {
		if (defaultDomain == null) {
			defaultDomain = filterConfig.getInitParameter(DEFAULT_DOMAIN);
			if (defaultDomain == null) {
				defaultDomain = "web";
			}
		}
	}

	/**
	 * Intialize this repository in which monitors for this filter are stored.
	 * 
	 * @param filterConfig
	 *            Filter configuration.
	 */
	protected void initRepository(FilterConfig filterConfig) {
		if (repository == null) {
			repository = Monitoring.getRepository();
		}
	}

	/**
	 * Intialize the controller responsible for displaying the brilaBex UI
	 * pages, passing it all the filter init parameters.
	 * 
	 * @param filterConfig
	 *            Filter configuration.
	 */
	protected void initController(FilterConfig filterConfig) {
		Enumeration names = filterConfig.getInitParameterNames();
		Properties properties = new Properties();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = filterConfig.getInitParameter(name);
			properties.setProperty(name, value);
		}
		// create the default controller, unless one was set
		if (this.controller == null) {
			this.controller = new SimpleController();
		}
		this.controller.init(properties);
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public void setMappings(Map mappings) {
		this.mappings = mappings;
	}

	public void setDefaultDomain(String domain) {
		this.defaultDomain = domain;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}
}
