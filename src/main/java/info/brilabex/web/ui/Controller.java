/*
 * Contract for request handling: init receives configuration properties, and execute serves one
 * request for the url it is given.
 */
package info.brilabex.web.ui;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Controller interface does all request handling.
 */
public interface Controller {
	public void init(Properties p);

	/**
	 * The url is passed separately from the request.
	 */
	public void execute(String url, HttpServletRequest req, HttpServletResponse res) throws IOException,
			ServletException;
}
