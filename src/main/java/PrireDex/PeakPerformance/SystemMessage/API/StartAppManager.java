/*
 * Names an application and queue for a system-service message with method STARTAPPMANAGER, as the
 * name and queueId attributes of an application element. parse reads them from the inherited
 * xmlData, ignoring p_node, and ToString and ToReplyString write the same element after their own
 * headers.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class StartAppManager extends PeakPerformanceMessage {

	private String	applicationName	= "";
	private String	queueID			= "";

	public StartAppManager() {
		super("STARTAPPMANAGER");
		serviceID = "@SYSTEM";
	}

	// parse the received message and set to all field.
	public void parse(XmlReader p_xmlReader, Node p_node) {

		// Without xmlData or an application element, both fields keep their values, which are
		// empty by default.
		if (xmlData != null) {
			Node xmlNode = p_xmlReader.getNode(xmlData, "application");

			if (xmlNode != null) {
				applicationName = p_xmlReader.getAttribute(xmlNode, "name");
				queueID = p_xmlReader.getAttribute(xmlNode, "queueId");
			}
		}
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("application");
		xmlWriter.setAttribute("name", applicationName);
		xmlWriter.setAttribute("queueId", queueID);
		xmlWriter.endElement();
		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("application");
		xmlWriter.setAttribute("name", applicationName);
		xmlWriter.setAttribute("queueId", queueID);
		xmlWriter.endElement();
		return buildEndReplyHeader();
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getQueueID() {
		return queueID;
	}

	public void setApplicationName(String string) {
		applicationName = string;
	}

	public void setQueueID(String string) {
		queueID = string;
	}
}
