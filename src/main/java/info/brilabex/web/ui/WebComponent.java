/*
 * Renders a response for one request; SimpleController creates these by class name.
 */
package info.brilabex.web.ui;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WebComponent{
	public void render(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
