/*
 * Renders the detail page for one monitor picked by the domain and name request parameters, and
 * handles the clear action posted back from that page. render stores the response writer and the
 * resolved monitor in fields, then reflectively runs the method that the action parameter names.
 * show and clear read those fields, so render must run first.
 */
package info.brilabex.web.components;

import info.brilabex.Agregator;
import info.brilabex.Monitor;
import info.brilabex.Monitoring;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;
import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.MonitorVisitor;

import java.io.PrintWriter;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Show extends AbstractWebComponent implements MonitorVisitor {
	private static Logger logger = LoggerFactory.getLogger(Show.class);
	private PrintWriter writer;
	private Monitor monitor;

	public void render(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		writer = response.getWriter();
		String domain = request.getParameter("domain");
		String name = request.getParameter("name");
		monitor = Monitoring.getMonitor(domain, name);
		String action = request.getParameter("action");
		if (action == null) {
			action = "show";
		}
		if (logger.isDebugEnabled()) {
			logger.debug("invoke " + action + "() on " + this);
		}
		// The action names a public no-argument method of this class, and with no action it is
		// show. getMethod finds public members only, so the private actions() cannot be chosen,
		// and an unknown name throws NoSuchMethodException out of render.
		Method method = this.getClass().getMethod(action, null);
		// may throw any exception
		method.invoke(this, null);
	}

	/**
	 * The title shows domain:name with both escaped; for example, domain web and name /a<b>.do
	 * give Detail for Monitor [web:/a&lt;b&gt;.do].
	 */
	public void show() {
		StringBuffer title = new StringBuffer("Detail for Monitor [");
		title.append(escapeHtml(monitor.getDomain().getName()));
		title.append(":");
		title.append(escapeHtml(monitor.getName()));
		title.append("]");
		head(writer, title.toString());
		// The page body is whatever the visit callbacks below write while the monitor accepts this
		// visitor.
		monitor.accept(this);
		end(writer);
	}

	/**
	 * Emits a form that posts back to Show with the monitor's domain and name in hidden fields, so
	 * the clear button reaches render with action=clear and the same monitor.
	 */
	private void actions() {
		writer.println("<form action='Show' method='post'>");
		writer
				.println("<input type='hidden' name='domain' value='"
						+ escapeHtml(monitor.getDomain().getName()) + "'/>");
		writer.println("<input type='hidden' name='name' value='"
				+ escapeHtml(monitor.getName()) + "'/>");
		writer.println("<ul id='actions'>");
		writer.println("<li>");
		writer
				.println("<input type='submit' name='action' value='clear'/>");
		writer.println("</li>");
		writer.println("</ul>");
		writer.println("</form>");
	}

	/**
	 * Resets the monitor, then redraws the page so the cleared values appear in the same response.
	 */
	public void clear() {
		monitor.clear();
		show();
	}

	/**
	 * Visit a monitor snapshot.
	 */
	public void visit(MonitorSnapshot snapshot) {
		writer.println("<table>");
		writer.println("<thead>");
		writer.println("<tr>");
		writer.println("<th colspan='2'>Value</th>");
		writer.println("<th colspan='2'>Use</th>");
		writer.println("</tr>");
		writer.println("</thead>");
		writer.println("<tbody>");
		writer.println("<tr>");
		writer.println("<th>Total</th>");
		writer.println("<td>" + snapshot.getTotal() + "</td>");
		writer.println("<th>Hits</th>");
		writer.println("<td>" + snapshot.getHits() + "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<th>Min</th>");
		writer.println("<td>" + snapshot.getMin() + "</td>");
		writer.println("<th>Active</th>");
		writer.println("<td>" + snapshot.getActive() + "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<th>Max</th>");
		writer.println("<td>" + snapshot.getMax() + "</td>");
		writer.println("<th>Max active</th>");
		writer.println("<td>" + snapshot.getMaxActive() + "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<th>Average</th>");
		writer
				.println("<td>" + numberFormat.format(snapshot.getAverage())
						+ "</td>");
		writer.println("<th>Average active</th>");
		writer
				.println("<td>" + numberFormat.format(snapshot.getLoad())
						+ "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td colspan='2' rowspan='2'/>");
		writer.println("</td>");
		writer.println("<th>First use</th>");
		writer.println("<td>" + dateFormat.format(snapshot.getFirstUse())
				+ "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<th>Last use</th>");
		writer.println("<td>" + dateFormat.format(snapshot.getLastUse())
				+ "</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<th>Actions</th>");
		writer.println("<td>");
		// The action form is written inside the last row's data cell.
		actions();
		writer.println("<td colspan='2' rowspan='2'/>");
		writer.println("</tr>");
		writer.println("</tbody>");
		writer.println("</table>");
	}

	/**
	 * Visit an agregator.
	 * 
	 * @param agregator
	 *            An agregator to be visited.
	 */
	public void visit(Agregator agregator) {
		// Only a role other than Agregator.DEFAULT gets an h2 heading.
		String role = agregator.getRole();
		if (!role.equals(Agregator.DEFAULT)) {
			writer.println("<h2>" + role + "</h2>");
		}
	}

	/**
	 * Empty because render has already resolved the monitor, so this callback has nothing to add.
	 */
	public void visit(Monitor monitor) {

	}

	/**
	 * Replaces the five HTML-special characters with entities so names can go into page text and
	 * single-quoted attributes; null returns null, and a'b&c becomes a&#39;b&amp;c.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '&':
				buffer.append("&amp;");
				break;
			case '"':
				buffer.append("&quot;");
				break;
			case '\'':
				buffer.append("&#39;");
				break;
			default:
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
