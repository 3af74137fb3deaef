package info.brilabex.support.soap;

import info.brilabex.Monitoring;
import info.brilabex.Probe;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

import javax.xml.rpc.handler.soap.SOAPMessageContext;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class AxisMonitoringHandler extends BasicHandler {
	private static Logger logger = LoggerFactory.getLogger(AxisMonitoringHandler.class);
	private String domain;
	private String requestSubDomain;
	private String responseSubDomain;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.axis.handlers.BasicHandler#init()
	 */
	@Override
	public void init() {
		domain = getOption("domain", "axis");
		requestSubDomain = getOption("requestDomain", "axis.sent");
		responseSubDomain = getOption("responseDomain", "axis.received");
		super.init();
	}

	public void invoke(MessageContext msgContext) throws AxisFault {
		if (msgContext.getPastPivot() == false) {
			String soapAction = getSoapAction(msgContext);
			Probe probe = Monitoring.start(domain, soapAction);
			// attach the probe to the message context so we can stop it later
			msgContext.setProperty("brilaBexProbe", probe);
		} else {
			stopMonitoring(msgContext);
		}
	}

	public void onFault(MessageContext msgContext) {
		stopMonitoring(msgContext);
	}

	/**
	 * Get the configuration String (e.g. name) for this handler.
	 * 
	 * @param key
	 *            Key for the configuration String
	 * @param defaultValue
	 *            Default value if the configuration String is not specified
	 * @return configuration String
	 */
	protected String getOption(String key, String defaultValue) {
		String value = (String) getOption(key);
		return value != null ? value : defaultValue;
	}

	/**
	 * Get the SoapAction for the given context.
	 */
	protected String getSoapAction(SOAPMessageContext context) {
		String soapAction;
		try {
			soapAction = (String) context
					.getProperty("javax.xml.rpc.soap.http.soapaction.uri");

			// try to retrieve the request's top node name if the soapAction is not set
			if (soapAction == null || soapAction.length() == 0) {
				soapAction = ((MessageContext) context).getRequestMessage().getSOAPBody()
						.getFirstChild().getNodeName();
			}
		} catch (Exception e) {
			logger.warn("Failed to extract the SOAPAction", e);
			soapAction = "unknown";
		}

		// remove the namespace if any
		int colonIndex = soapAction.indexOf(':');
		if (colonIndex >= 0) {
			soapAction = soapAction.substring(colonIndex + 1);
		}

		return soapAction;
	}

	/**
	 * Retrieve the brilaBex started probe and stop it then update the
	 * request/response sent Monitor.
	 * 
	 * @param msgContext
	 *            The AXIS context.
	 */
	protected void stopMonitoring(MessageContext msgContext) {
		String soapAction = getSoapAction(msgContext);
		Probe probe = (Probe) msgContext.getProperty("brilaBexProbe");
		if (probe != null) {
			probe.stop();
		}
		// compute the SOAP request an response length
		Message request = msgContext.getRequestMessage();
		Message response = msgContext.getResponseMessage();
		try {
			Monitoring.getMonitor(requestSubDomain, soapAction).add(
					request.getContentLength());
			Monitoring.getMonitor(responseSubDomain, soapAction).add(
					response.getContentLength());
		} catch (Exception e) {
			logger.warn("Failed to get SOAP message size", e);
		}
	}
}
