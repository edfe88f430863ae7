/*
 * Names an application and queue, as attributes of a target element, for a system-service message
 * with method REFRESHTHREAD. parse reads the appName and queueName attributes, falling back to
 * empty strings. ToString and ToReplyString write the same target element after their own headers,
 * reading through getters that turn null into an empty string.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class RefreshThread extends PeakPerformanceMessage {

	private String	appName		= "";
	private String	queueName	= "";

	public RefreshThread() {
		super("REFRESHTHREAD");
		serviceID = "@SYSTEM";
	}

	// parse the received message and set to all field.
	@Override
	public void parse(XmlReader p_xmlReader, Node p_node) {

		// Reading happens only when the inherited xmlData is set; the target element is then
		// looked up under p_node.
		if (xmlData != null) {
			Node xmlnode = XmlReader.selectNode(p_node, "target");

			if (xmlnode != null) {
				// The third argument makes a missing attribute come back as the empty string.
				appName = XmlReader.selectAttribute(xmlnode, "appName", "");
				queueName = XmlReader.selectAttribute(xmlnode, "queueName", "");
			}
		}
	}

	@Override
	public String ToString() {
		buildHeader();
		xmlWriter.startElement("target");
		xmlWriter.setAttribute("appName", getAppName());
		xmlWriter.setAttribute("queueName", getQueueName());
		xmlWriter.endElement();
		return buildEndHeader();
	}

	@Override
	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("target");
		xmlWriter.setAttribute("appName", getAppName());
		xmlWriter.setAttribute("queueName", getQueueName());
		xmlWriter.endElement();
		return buildEndReplyHeader();
	}

	/**
	 * The setters accept null, so the getters map it to the empty string before it reaches the
	 * writer.
	 */
	public String getAppName() {
		if (appName == null) {
			return "";
		}
		return appName;
	}

	public String getQueueName() {
		if (queueName == null) {
			return "";
		}
		return queueName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
}
