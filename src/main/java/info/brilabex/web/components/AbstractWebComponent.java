package info.brilabex.web.components;

import info.brilabex.web.ui.WebComponent;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Base of the web UI pages: opens and closes the HTML page, and holds the
 * formats of dates and averages. The pages' images and script are served
 * from "resources/".
 */
public abstract class AbstractWebComponent implements WebComponent {

	protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	protected NumberFormat numberFormat = new DecimalFormat("0.00");

	/**
	 * Opens the HTML page with the given title, which is written as is.
	 */
	protected void head(PrintWriter writer, String title) {
		writer.println("<html>");
		writer.println("<head>");
		writer.println("<title>brilaBex - " + title + "</title>");
		writer.println("<script type='text/javascript' src='resources/brilabex.js'></script>");
		writer.println("</head>");
		writer.println("<body>");
		writer.println("<h1>" + title + "</h1>");
	}

	/**
	 * Closes the HTML page.
	 */
	protected void end(PrintWriter writer) {
		writer.println("</body>");
		writer.println("</html>");
	}
}
