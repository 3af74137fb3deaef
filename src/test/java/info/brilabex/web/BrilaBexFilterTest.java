/*
 * Runs Jetty on a free port with two contexts and sends real HTTP requests through them. The tests
 * then read the monitors, waiting first, because the filter stops its probe only once the page is
 * sent. With the web application's setup, .html pages go under web and .css under web.resources.
 * The /mapped filter's init parameter sends them to web.pages and web.sheets instead. The web
 * application also serves the brilaBex pages, DashBoard and Show, and their resources.
 */
package info.brilabex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.brilabex.Snapshots;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The filter in Jetty: the web application of the README's start at "/", and
 * the same pages at "/mapped" behind a filter given its own mappings.
 */
public class BrilaBexFilterTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back after start to build base.
		server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler mapped = new ServletContextHandler();
		mapped.setContextPath("/mapped");
		mapped.setResourceBase("src/test/webapp");
		// The mappings are space-separated domain=extension pairs. The test expects the "nonsense"
		// entry, which has no '=', not to stop the two real mappings from working.
		mapped.addFilter(BrilaBexFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST))
				.setInitParameter("mappings", "web.pages=.html nonsense web.sheets=.css");
		// DefaultServlet serves the files of src/test/webapp behind the filter.
		mapped.addServlet(DefaultServlet.class, "/");
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		// ContextHandlerCollection routes by context path, so requests under /mapped reach the
		// mapped context and all others reach the web application at /.
		contexts.setHandlers(new Handler[] { mapped, new WebAppContext("src/test/webapp", "/") });
		server.setHandler(contexts);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Answers the status, then the body, of the request.
	 */
	private static String[] request(String method, String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setRequestMethod(method);
		if (form != null) {
			connection.setDoOutput(true);
			OutputStream output = connection.getOutputStream();
			output.write(form.getBytes("UTF-8"));
			output.close();
		}
		int status = connection.getResponseCode();
		// HttpURLConnection throws from getInputStream when the status is 400 or above, so the
		// body of those responses is read from the error stream.
		InputStream input = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getErrorStream may answer null when the response has no body, which leaves the body
		// empty.
		if (input != null) {
			input.transferTo(body);
		}
		return new String[] { String.valueOf(status), body.toString("UTF-8") };
	}

	/**
	 * The filter stops its probe once the page is sent: waits for it, then answers the hits.
	 */
	private static long hits(String domain, String name) throws Exception {
		// Polls while a request is still active, up to 100 times at 20 ms each, about two seconds.
		// The hits are read either way once polling ends.
		for (int i = 0; i < 100 && Snapshots.of(domain, name).getActive() > 0; i++) {
			Thread.sleep(20);
		}
		return Snapshots.of(domain, name).getHits();
	}

	@Test
	public void pagesAreMonitoredInTheDomainOfTheirExtension() throws Exception {
		assertEquals("200", request("GET", "/index.html", null)[0]);
		assertEquals("200", request("GET", "/style.css", null)[0]);
		assertEquals("200", request("GET", "/mapped/index.html", null)[0]);
		assertEquals("200", request("GET", "/mapped/style.css", null)[0]);
		// Each path counts once, in the domain chosen by its extension and by the mappings of the
		// context that served it.
		assertEquals(1, hits("web", "/index.html"));
		assertEquals(1, hits("web.resources", "/style.css"));
		assertEquals(1, hits("web.pages", "/index.html"));
		assertEquals(1, hits("web.sheets", "/style.css"));
	}

	@Test
	public void dashBoardListsAndShowDetailsAndClearsAMonitor() throws Exception {
		// The page is requested and its probe waited for, so the dashboard lists it with one hit.
		request("GET", "/about.html", null);
		hits("web", "/about.html");
		String dashBoard = request("GET", "/brilaBex/DashBoard", null)[1];
		// The dashboard's link to Show carries the name URL-encoded, so '/' appears as %2F.
		assertTrue(dashBoard, dashBoard.contains("Show?domain=web&name=%2Fabout.html"));
		String show = request("GET", "/brilaBex/Show?domain=web&name=/about.html", null)[1];
		assertTrue(show, show.contains("Detail for Monitor [web:/about.html]"));
		// Show writes each figure as a th line followed by a td line.
		assertTrue(show, show.contains("<th>Hits</th>\n<td>1</td>"));
		// A POST with action=clear resets the monitor. The page it answers already shows 0 hits,
		// and the repository reads 0 afterwards.
		String cleared = request("POST", "/brilaBex/Show", "domain=web&name=%2Fabout.html&action=clear")[1];
		assertTrue(cleared, cleared.contains("<th>Hits</th>\n<td>0</td>"));
		assertEquals(0, hits("web", "/about.html"));
	}

	@Test
	public void resourcesAreServedAndUnknownPathsAnswer404() throws Exception {
		String[] image = request("GET", "/brilaBex/resources/images/less.gif", null);
		assertEquals("200", image[0]);
		// GIF files begin with the bytes "GIF", so this checks the image itself was sent.
		assertTrue(image[1].startsWith("GIF"));
		assertTrue(request("GET", "/brilaBex/resources/brilabex.js", null)[1].contains("function hide(img, id)"));
		assertEquals("404", request("GET", "/brilaBex/Nothing", null)[0]);
		// A path that climbs out of resources with ".." must not return the class file. It answers
		// 404 like any unknown page.
		assertEquals("404", request("GET", "/brilaBex/resources/../Controller.class", null)[0]);
	}
}
