/*
 * Reports an agent's standby change as a system-service message with method AGENTSTANDBY, holding
 * a report element with user, client, host and reason children. parse reads a wait flag from the
 * message root and then the report fields. ToString stamps the report with the current time, while
 * ToReplyString echoes the parsed reportTime. The wait flag, frameworkID and memberID have getters
 * only, and neither writer emits wait.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class StandbyChange extends PeakPerformanceMessage {

	private String	reportTime		= "";
	private String	userID			= "";
	private String	hostAddress		= "";
	private String	clientAddress	= "";
	private String	hostName		= "";
	private String	reasonId		= "";
	private String	reason			= "";
	private String	frameworkID		= "";
	private String	memberID		= "";
	/**
	 * True only when the root's wait attribute is Y in any letter case, and set only by parse.
	 */
	private boolean	isWait			= false;

	public StandbyChange() {
		super("AGENTSTANDBY");
		serviceID = "@SYSTEM";
	}

	public void parse(XmlReader p_xmlReader, Node p_node) {
		if (xmlData != null) {
			// Calling equalsIgnoreCase on the literal gives false for a null attribute instead of
			// throwing.
			isWait = "Y".equalsIgnoreCase(p_xmlReader.getAttribute(xmlData, "wait"));

			Node xmlNode = p_xmlReader.getNode(xmlData, "report");
			Node l_tmpNode = null;

			// Without a report element, every report field keeps its previous value.
			if (xmlNode != null) {
				reportTime = p_xmlReader.getAttribute(xmlNode, "time");
				userID = p_xmlReader.getAttribute(p_xmlReader.getNode(xmlNode, "user"), "id");
				// One temporary node is reused for client, host and reason in turn, so each
				// element's attributes must be read before the next lookup.
				l_tmpNode = p_xmlReader.getNode(xmlNode, "client");
				clientAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
				l_tmpNode = p_xmlReader.getNode(xmlNode, "host");
				hostAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
				hostName = p_xmlReader.getAttribute(l_tmpNode, "name");
				frameworkID = p_xmlReader.getAttribute(l_tmpNode, "frameworkID");
				memberID = p_xmlReader.getAttribute(l_tmpNode, "memberID");
				l_tmpNode = p_xmlReader.getNode(xmlNode, "reason");
				reasonId = p_xmlReader.getAttribute(l_tmpNode, "id");
				// The reason text is the body that the writers emit as CDATA.
				reason = XmlReader.getNodeText(l_tmpNode);
			}
		}
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("report");
		// The current time in yyyy-MM-dd HH:mm:ss replaces reportTime, so a sent request carries
		// its send time.
		xmlWriter.setAttribute("time", DateHandler.getDateString("yyyy-MM-dd HH:mm:ss"));

		xmlWriter.startElement("user");
		xmlWriter.setAttribute("id", userID);
		xmlWriter.endElement();

		xmlWriter.startElement("client");
		xmlWriter.setAttribute("address", clientAddress);
		xmlWriter.endElement();

		xmlWriter.startElement("host");
		xmlWriter.setAttribute("address", hostAddress);
		xmlWriter.setAttribute("name", hostName);
		xmlWriter.setAttribute("frameworkID", frameworkID);
		xmlWriter.setAttribute("memberID", memberID);
		xmlWriter.endElement();

		xmlWriter.startElement("reason");
		xmlWriter.setAttribute("id", reasonId);
		xmlWriter.writeCDATA(reason);
		xmlWriter.endElement();

		// Closes report after its four child elements.
		xmlWriter.endElement();

		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("report");
		// The reply echoes the parsed or set reportTime instead of the current time.
		xmlWriter.setAttribute("time", reportTime);

		xmlWriter.startElement("user");
		xmlWriter.setAttribute("id", userID);
		xmlWriter.endElement();

		xmlWriter.startElement("client");
		xmlWriter.setAttribute("address", clientAddress);
		xmlWriter.endElement();

		xmlWriter.startElement("host");
		xmlWriter.setAttribute("address", hostAddress);
		xmlWriter.setAttribute("name", hostName);
		xmlWriter.setAttribute("frameworkID", frameworkID);
		xmlWriter.setAttribute("memberID", memberID);
		xmlWriter.endElement();

		xmlWriter.startElement("reason");
		xmlWriter.setAttribute("id", reasonId);
		xmlWriter.writeCDATA(reason);
		xmlWriter.endElement();

		xmlWriter.endElement();

		return buildEndReplyHeader();
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public String getHostName() {
		return hostName;
	}

	public String getReason() {
		return reason;
	}

	public String getReasonId() {
		return reasonId;
	}

	public String getReportTime() {
		return reportTime;
	}

	public String getUserID() {
		return userID;
	}

	public void setHostAddress(String string) {
		hostAddress = string;
	}

	public void setHostName(String string) {
		hostName = string;
	}

	public void setReason(String string) {
		reason = string;
	}

	public void setReasonId(String string) {
		reasonId = string;
	}

	public void setReportTime(String string) {
		reportTime = string;
	}

	public void setUserID(String string) {
		userID = string;
	}

	/**
	 * frameworkID and memberID are filled only by parse, from the host element.
	 */
	public String getFrameworkID() {
		return frameworkID;
	}

	public String getMemberID() {
		return memberID;
	}

	public boolean isWait() {
		return isWait;
	}

}
