/*
 * Reports a system shutdown as a system-service message with method SYSTEMDOWN, using a report
 * element with user, client, host and reason children, plus a syncMessage flag on host. parse
 * fills the fields from the inherited xmlData. ToString stamps the report with the current time,
 * while ToReplyString echoes the stored reportTime. The flag travels as Y or N, and only the
 * framework and member ID accessors are synchronized.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class SystemDown extends PeakPerformanceMessage {

	private String	reportTime		= "";
	private String	userID			= "";
	private String	hostAddress		= "";
	private String	clientAddress	= "";
	private String	hostName		= "";
	private String	reasonId		= "";
	private String	reason			= "";
	/**
	 * True only when host's syncMessage attribute is exactly Y, so a lowercase y reads as false;
	 * with no setter, only parse changes it.
	 */
	private boolean	isSyncMessage	= false;
	private String	frameworkID		= "";
	private String	memberID		= "";

	public SystemDown() {
		super("SYSTEMDOWN");
		serviceID = "@SYSTEM";
	}

	public void parse(XmlReader p_xmlReader, Node p_node) {
		// Without xmlData or a report element, all fields keep their previous values.
		if (xmlData != null) {
			Node xmlNode = p_xmlReader.getNode(xmlData, "report");
			Node l_tmpNode = null;

			if (xmlNode != null) {
				reportTime = p_xmlReader.getAttribute(xmlNode, "time");
				// The user element is looked up and read in one step, and its id is the only value
				// taken from it.
				userID = p_xmlReader.getAttribute(p_xmlReader.getNode(xmlNode, "user"), "id");
				l_tmpNode = p_xmlReader.getNode(xmlNode, "client");
				clientAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
				// l_tmpNode is reused, and host supplies five attributes, including the sync flag.
				l_tmpNode = p_xmlReader.getNode(xmlNode, "host");
				hostAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
				hostName = p_xmlReader.getAttribute(l_tmpNode, "name");
				// Calling equals on the literal gives false for a null attribute instead of
				// throwing.
				isSyncMessage = "Y".equals(p_xmlReader.getAttribute(l_tmpNode, "syncMessage"));
				frameworkID = p_xmlReader.getAttribute(l_tmpNode, "frameworkID");
				memberID = p_xmlReader.getAttribute(l_tmpNode, "memberID");
				l_tmpNode = p_xmlReader.getNode(xmlNode, "reason");
				reasonId = p_xmlReader.getAttribute(l_tmpNode, "id");
				// The reason text is the body that the two writers emit as CDATA.
				reason = XmlReader.getNodeText(l_tmpNode);
			}
		}
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("report");
		// The parsed reportTime is not used here.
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
		// The boolean always goes out as an explicit Y or N, which parse maps back to the same
		// value.
		if (isSyncMessage) {
			xmlWriter.setAttribute("syncMessage", "Y");
		} else {
			xmlWriter.setAttribute("syncMessage", "N");
		}
		xmlWriter.setAttribute("frameworkID", frameworkID);
		xmlWriter.setAttribute("memberID", memberID);
		xmlWriter.endElement();

		xmlWriter.startElement("reason");
		xmlWriter.setAttribute("id", reasonId);
		xmlWriter.writeCDATA(reason);
		xmlWriter.endElement();

		xmlWriter.endElement();

		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("report");
		// Echoes the stored reportTime, so a message built without parse or setReportTime sends
		// the empty string.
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
		if (isSyncMessage) {
			xmlWriter.setAttribute("syncMessage", "Y");
		} else {
			xmlWriter.setAttribute("syncMessage", "N");
		}
		xmlWriter.setAttribute("frameworkID", frameworkID);
		xmlWriter.setAttribute("memberID", memberID);
		xmlWriter.endElement();

		xmlWriter.startElement("reason");
		xmlWriter.setAttribute("id", reasonId);
		xmlWriter.writeCDATA(reason);
		xmlWriter.endElement();

		// Closes report after user, client, host and reason.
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

	public boolean getSyncMessage() {
		return isSyncMessage;
	}

	/**
	 * Only the framework and member ID accessors take the object's lock; the other fields are read
	 * and written without it.
	 */
	public synchronized String getFrameworkID() {
		return frameworkID;
	}

	public synchronized void setFrameworkID(String p_frameworkID) {
		this.frameworkID = p_frameworkID;
	}

	public synchronized String getMemberID() {
		return memberID;
	}

	public synchronized void setMemberID(String p_memberID) {
		this.memberID = p_memberID;
	}
}
