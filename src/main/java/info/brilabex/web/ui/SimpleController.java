/*
 * Dispatches each request. After a security hook, urls starting with "resources/" are streamed
 * from the classpath under info/brilabex/web/ui/. Any other url is joined to a configurable
 * package name, created through FactorySupport.silentlyCreate and asked to render. A failed
 * security check gives 401, and a missing resource or a component that fails to load or render
 * gives 404.
 */
package info.brilabex.web.ui;

import info.brilabex.config.runtime.FactorySupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A simple implementation of controller. Serves classpath resources under
 * "resources/" and renders web components looked up by name otherwise.
 */
public class SimpleController implements Controller {

	private static final int BUFFER_SIZE = 1024 * 4;
	/**
	 * Default prefix for component class names; setWebComponentsPackage replaces it for later
	 * lookups.
	 */
	private String webComponentsPackage = "info.brilabex.web.components";

	public void init(Properties p) {
	}

	public void execute(String url, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {

		// checkSecurity here always returns true; it is protected so a subclass can override it to
		// reject requests.
		if (!checkSecurity(req, res)) {
			res.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}

		if (url.startsWith("resources/")) {
			getResource(url, res);
			return;
		}

		// Any exception gives 404, including a failed cast or an error thrown while rendering.
		try {
			WebComponent component = getWebComponent(url);
			component.render(req, res);
		} catch (Exception e) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
		}

	}

	/**
	 * The url becomes a class name, e.g. "X" maps to info.brilabex.web.components.X.
	 */
	protected WebComponent getWebComponent(String aUrl) {
		return (WebComponent) FactorySupport.silentlyCreate(webComponentsPackage + "." + aUrl);
	}

	protected boolean checkSecurity(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		return true;
	}

	private void getResource(String url, HttpServletResponse res) throws IOException {
		// Splits on both slash kinds, so "resources\..\x" and "resources/../x" both contain a ".."
		// segment and get 404.
		if (hasParentSegment(url)) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// Falls back to this class's own loader.
		if (cl == null) {
			cl = SimpleController.class.getClassLoader();
		}
		// The url keeps its "resources/" prefix, so "resources/a.css" is read from
		// info/brilabex/web/ui/resources/a.css.
		InputStream input = cl.getResourceAsStream("info/brilabex/web/ui/" + url);
		if (input != null) {
			OutputStream output = res.getOutputStream();
			try {
				copy(input, output);
			} finally {
				// Only the input is closed; the response stream is left open.
				input.close();
			}
		} else
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	private static boolean hasParentSegment(String path) {
		String[] segments = path.split("[/\\\\]");
		for (int i = 0; i < segments.length; i++) {
			if ("..".equals(segments[i])) {
				return true;
			}
		}
		return false;
	}

	private void copy(InputStream input, OutputStream output) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		int n = 0;
		while (-1 != (n = input.read(buf))) {
			output.write(buf, 0, n);
		}
	}

	public void setWebComponentsPackage(String webComponentsPackage) {
		this.webComponentsPackage = webComponentsPackage;
	}

}
