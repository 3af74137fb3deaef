package info.brilabex.web.components;

import info.brilabex.Agregator;
import info.brilabex.Domain;
import info.brilabex.Monitor;
import info.brilabex.Monitoring;
import info.brilabex.Repository;
import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.Visitor;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DashBoard extends AbstractWebComponent implements Visitor {
	private PrintWriter writer;

	public void render(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		writer = response.getWriter();
		render(Monitoring.getRepository());
	}

	public void render(Repository repository) {
		head(writer, "DashBoard");
		repository.accept(this);
		end(writer);
		writer.flush();
	}

	private static final int REPOSITORY = 0;
	private static final int DOMAIN = 1;
	private static final int MONITOR = 2;
	private int state = REPOSITORY;
	private boolean even;

	/**
	 * Visit a monitoring repository. Does nothing.
	 * 
	 * @param repository
	 *            A monitoring repository to be visited.
	 */
	public void visit(Repository repository) {
	}

	/**
	 * Visit a monitoring domain.
	 * <p>
	 * Closes any open monitor table, then outputs the current date for the
	 * root domain, or a collapsible header for a sub-domain, and opens the
	 * domain's &lt;div&gt;.
	 * </p>
	 * 
	 * @param domain
	 *            A monitoring domain to be visited.
	 */
	public void visit(Domain domain) {
		if (state == MONITOR) {
			writer.println("</table>");
		}
		if (domain.getParent() == null) {
			writer.println("<p>");
			writer.println(dateFormat.format(new Date()));
			writer.println("</p>");
			writer.println("<div>");
		} else {
			String id = URLEncoder.encode(domain.getName());
			writer.println("<p class='domain'>");
			writer
					.println("<img class='action' src='resources/images/less.gif' onclick=\"hide(this, '"
							+ id + "')\"/>");
			writer.println(escapeHtml(domain.getName()));
			writer.println("</p>");
			writer.println("<div id='" + id + "'>");
		}
		state = DOMAIN;
	}

	/**
	 * When all monitors and sub-domain from a domain has been visited then
	 * outputs a &lt;/div&gt;.
	 * 
	 * @param domain
	 *            Visited Domain.
	 */
	public void visited(Domain domain) {
		if (state == MONITOR) {
			writer.println("</table>");
		}
		writer.println("</div>");
		state = DOMAIN;
	}

	/**
	 * Visit a monitor.
	 * <p>
	 * Opens the monitor table with its header row for the first monitor of a
	 * domain, then starts a row linking to the monitor detail page.
	 * </p>
	 */
	public void visit(Monitor monitor) {
		if (state == DOMAIN) {
			writer.println("<table>");
			even = false;
			writer.println("<tr>");
			writer.println("<th>Monitor</th>");
			writer.println("<th>Hits</th>");
			writer.println("<th>Total</th>");
			writer.println("<th>Min</th>");
			writer.println("<th>Max</th>");
			writer.println("<th>Average</th>");
			writer.println("<th>Active</th>");
			writer.println("<th>Max active</th>");
			writer.println("<th>Average active</th>");
			writer.println("<th>First use</th>");
			writer.println("<th>Last use</th>");
			writer.println("</tr>");
		}
		state = MONITOR;
		String domain = URLEncoder.encode(monitor.getDomain().getName());
		String name = URLEncoder.encode(monitor.getName());
		writer.println("<tr class='" + (even ? "even" : "odd")
				+ "' onclick=\"document.location=\'Show?domain=" + domain
				+ "&name=" + name + "\'\">");
		writer.println("<td class='monitor'>");
		writer.println(escapeHtml(monitor.getName()));
		writer.println("</td>");
		even = !even;
	}

	/**
	 * Visit an monitor snapshot.
	 * <p>
	 * The monitor snapshot show the folowing indicators :
	 * <ul>
	 * <li>Hits</li>
	 * <li>Total</li>
	 * <li>Min</li>
	 * <li>Max</li>
	 * <li>Average</li>
	 * <li>Active</li>
	 * <li>Max active</li>
	 * <li>Average active</li>
	 * <li>First use</li>
	 * <li>Last use</li>
	 * </ul>
	 * </p>
	 */
	public void visit(MonitorSnapshot snapshot) {
		writer.print("<td>");
		writer.print(snapshot.getHits());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(snapshot.getTotal());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(snapshot.getMin());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(snapshot.getMax());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(numberFormat.format(snapshot.getAverage()));
		writer.println("</td>");
		writer.print("<td>");
		writer.print(snapshot.getActive());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(snapshot.getMaxActive());
		writer.println("</td>");
		writer.print("<td>");
		writer.print(numberFormat.format(snapshot.getLoad()));
		writer.println("</td>");
		writer.print("<td class='date'>");
		writer.print(dateFormat.format(snapshot.getFirstUse()));
		writer.println("</td>");
		writer.print("<td class='date'>");
		writer.print(dateFormat.format(snapshot.getLastUse()));
		writer.println("</td>");
		writer.println("</tr>");
	}

	/**
	 * Visit an agregator.
	 * 
	 * @param agregator
	 *            An agregator to be visited.
	 */
	public void visit(Agregator agregator) {
	}

	/**
	 * Set the output stream writer.
	 * 
	 * @param writer
	 *            The new writer used to output HTML code.
	 */
	protected void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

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
