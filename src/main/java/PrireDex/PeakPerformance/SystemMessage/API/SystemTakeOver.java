/*
 * Builds and reads a TAKEOVER system message for the @SYSTEM service, whose body is a report of
 * time, user, host and reason, all held as strings. parse fills the fields from the message's
 * inherited XML data, and ToString and ToReplyString write the same fields back as an identical
 * report element. The two differ only in the header that wraps the report. Fields that are neither
 * parsed nor set stay as empty strings, so serializing still emits every attribute.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class SystemTakeOver extends PeakPerformanceMessage
{
	/**
	 * Defaulting to "" rather than null means each setAttribute call below always receives a
	 * string, even before parse or a setter runs.
	 */
	private String reportTime = "";
	private String userID = "";
	private String hostAddress = "";
	private String hostName = "";
	private String reasonId = "";
	private String reason = "";
	private String frameworkID = "";
	private String memberID = "";
	
	public SystemTakeOver()
	{
		super("TAKEOVER");
		this.serviceID = "@SYSTEM";		
	}
	
	/**
	 * Reads from the inherited xmlData rather than from p_node, and keeps the current field values
	 * when there is no data or no report element.
	 */
	@Override
	public void parse(XmlReader p_xmlReader, Node p_node)
	{
		if (this.xmlData == null)
		{
			return;
		}
		Node reportNode = p_xmlReader.getNode(this.xmlData, "report");
		Node node = null;
		if (reportNode == null)
		{
			return;
		}
		
		this.reportTime = p_xmlReader.getAttribute(reportNode, "time");
		this.userID = p_xmlReader.getAttribute(p_xmlReader.getNode(reportNode, "user"), "id");
		
		// host
		node = p_xmlReader.getNode(reportNode, "host");
		this.hostAddress = p_xmlReader.getAttribute(node, "address");
		this.hostName = p_xmlReader.getAttribute(node, "name");
		this.frameworkID = p_xmlReader.getAttribute(node, "frameworkID");
		this.memberID = p_xmlReader.getAttribute(node, "memberID");
		
		// reason
		node = p_xmlReader.getNode(reportNode, "reason");
		this.reasonId = p_xmlReader.getAttribute(node, "id");
		// Reason text is the node's text content, matching the CDATA section written by the
		// serializers.
		this.reason = XmlReader.getNodeText(node);
	}

	@Override
	public String ToString() {
		// The header must be built before the report element is started, and buildEndHeader both
		// closes it and returns the finished XML.
		this.buildHeader();
		this.xmlWriter.startElement("report");
		
		this.xmlWriter.setAttribute("time", this.reportTime);
		
		this.xmlWriter.startElement("user");
		this.xmlWriter.setAttribute("id", this.userID);
		this.xmlWriter.endElement();
		
		this.xmlWriter.startElement("host");
		this.xmlWriter.setAttribute("address", this.hostAddress);
		this.xmlWriter.setAttribute("name", this.hostName);
		this.xmlWriter.setAttribute("frameworkID", this.frameworkID);
		this.xmlWriter.setAttribute("memberID", this.memberID);		
		this.xmlWriter.endElement();
		
		this.xmlWriter.startElement("reason");
		this.xmlWriter.setAttribute("id", this.reasonId);
		this.xmlWriter.writeCDATA(this.reason);
		this.xmlWriter.endElement();
		
		// Closes the report element, which must happen before the header is ended so the nesting
		// stays balanced.
		this.xmlWriter.endElement();
		
		return this.buildEndHeader();
	}
	
	@Override
	public String ToReplyString() {
		this.buildReplyHeader();
		this.xmlWriter.startElement("report");
		
		this.xmlWriter.setAttribute("time", this.reportTime);
		
		this.xmlWriter.startElement("user");
		this.xmlWriter.setAttribute("id", this.userID);
		this.xmlWriter.endElement();
		
		this.xmlWriter.startElement("host");
		this.xmlWriter.setAttribute("address", this.hostAddress);
		this.xmlWriter.setAttribute("name", this.hostName);
		this.xmlWriter.setAttribute("frameworkID", this.frameworkID);
		this.xmlWriter.setAttribute("memberID", this.memberID);		
		this.xmlWriter.endElement();
		
		this.xmlWriter.startElement("reason");
		this.xmlWriter.setAttribute("id", this.reasonId);
		this.xmlWriter.writeCDATA(this.reason);
		this.xmlWriter.endElement();
		
		this.xmlWriter.endElement();
		
		return this.buildEndReplyHeader();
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

	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}		
}
