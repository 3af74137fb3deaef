/*
 * Checks that the Axis handler times a SOAP call across the request and response passes of one
 * MessageContext, and adds the message lengths. The same handler sees both passes.
 * setPastPivot(true) marks the response pass, where the probe started on the request is stopped.
 * The monitor name comes from the SOAP action URI, or from the request body's element when no
 * action is set.
 */
package info.brilabex.support.soap;

import static org.junit.Assert.assertEquals;

import info.brilabex.Snapshots;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;
import org.junit.Test;

public class AxisMonitoringHandlerTest {

	private static Message message(String body) {
		return new Message("<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>");
	}

	@Test
	public void timesTheSoapActionAndAddsTheMessageSizes() throws Exception {
		AxisMonitoringHandler handler = new AxisMonitoringHandler();
		handler.init();
		MessageContext context = new MessageContext(new AxisServer());
		context.setSOAPActionURI("urn:getQuote");
		Message request = message("<q:getQuote xmlns:q='urn:quotes'/>");
		context.setRequestMessage(request);
		handler.invoke(context);
		// After the request pass only, the call is still active and has no hit yet.
		assertEquals(1, Snapshots.of("axis", "getQuote").getActive());

		context.setPastPivot(true);
		Message response = message("<q:getQuoteResponse xmlns:q='urn:quotes'>42</q:getQuoteResponse>");
		context.setResponseMessage(response);
		handler.invoke(context);
		assertEquals(1, Snapshots.of("axis", "getQuote").getHits());
		assertEquals(0, Snapshots.of("axis", "getQuote").getActive());
		// The request's length is added under axis.sent and the response's length under
		// axis.received, each equal to getContentLength.
		assertEquals(request.getContentLength(), Snapshots.of("axis.sent", "getQuote").getTotal());
		assertEquals(response.getContentLength(), Snapshots.of("axis.received", "getQuote").getTotal());

		// A fresh context with no SOAP action. The name must come from the request body's element,
		// giving "quote".
		context = new MessageContext(new AxisServer());
		request = message("<q:quote xmlns:q='urn:quotes'/>");
		context.setRequestMessage(request);
		handler.invoke(context);
		context.setPastPivot(true);
		context.setResponseMessage(message("<q:quoteResponse xmlns:q='urn:quotes'>42</q:quoteResponse>"));
		handler.invoke(context);
		assertEquals(1, Snapshots.of("axis", "quote").getHits());
		assertEquals(request.getContentLength(), Snapshots.of("axis.sent", "quote").getTotal());
	}
}
