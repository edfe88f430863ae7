/*
 * Models the CANCELSWITCHOVER message for @SYSTEM. parse fills the report, user, client, host and
 * reason fields from the inherited xmlData, plus a sync flag, cluster key and peak id taken from
 * the host element, and ToReplyString writes them back inside the reply header. The class also
 * overrides the header builders, so ToString, which calls only those two, produces a service
 * element with a nested method element and no report body.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;
import PrireDex.PeakPerformance.Utility.Xml.XmlTextWriter;

import org.w3c.dom.Node;

public class CancelSwitchOver extends PeakPerformanceMessage
{
	private String reportTime = "";
	private String userID = "";
	private String hostAddress = "";
	private String clientAddress = "";
    
	private String hostName = "";
	private String reasonId = "";
	private String reason = "";
    
	/**
	 * Set only when the host element's syncMessage attribute is exactly Y; the comparison is
	 * case-sensitive, so y leaves it false.
	 */
	private boolean isSyncMessage	=false;
	private String clusterKey		="";
	private String peakID			="";
	
	public CancelSwitchOver()
	{
		super("CANCELSWITCHOVER");
        this.serviceID = "@SYSTEM";
	}

	public void parse(XmlReader p_xmlReader, Node p_node)
	{
		if(this.xmlData != null)
		{
			Node xmlNode = p_xmlReader.getNode(this.xmlData, "report");
			Node l_tmpNode = null;
			if(xmlNode != null)
			{
				this.reportTime = p_xmlReader.getAttribute(xmlNode, "time");
				this.userID = p_xmlReader.getAttribute(p_xmlReader.getNode(xmlNode, "user"), "id");

				l_tmpNode = p_xmlReader.getNode(xmlNode, "client");
				this.clientAddress = p_xmlReader.getAttribute(l_tmpNode, "address");

				l_tmpNode = p_xmlReader.getNode(xmlNode, "host");
				this.hostAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
				this.hostName = p_xmlReader.getAttribute(l_tmpNode, "name");
				
				// Reset before reading, so a message parsed twice does not keep a true flag from
				// an earlier parse.
				this.isSyncMessage=false;
				String syncMessage = p_xmlReader.getAttribute(l_tmpNode, "syncMessage");
				if(syncMessage!=null && syncMessage.equals("Y"))
				{
					this.isSyncMessage=true;
				}
				
				// clusterKey and peakID come from the same host node as the address and name,
				// before l_tmpNode moves on to reason.
				clusterKey=p_xmlReader.getAttribute(l_tmpNode, "clusterKey");
				peakID=p_xmlReader.getAttribute(l_tmpNode, "peakID");
				l_tmpNode = p_xmlReader.getNode(xmlNode, "reason");
				this.reasonId = p_xmlReader.getAttribute(l_tmpNode, "id");
				this.reason = XmlReader.getNodeText(l_tmpNode);
			}
		}
	}

	public String ToReplyString()
	{
		buildReplyHeader();
		xmlWriter.startElement("report");
		xmlWriter.setAttribute("time", this.reportTime);

		xmlWriter.startElement("user");
		xmlWriter.setAttribute("id", this.userID);
		xmlWriter.endElement();

		xmlWriter.startElement("client");
		xmlWriter.setAttribute("address", this.clientAddress);
		xmlWriter.endElement();

		xmlWriter.startElement("host");
		xmlWriter.setAttribute("address", this.hostAddress);
		xmlWriter.setAttribute("name", this.hostName);
		// syncMessage is always written, as Y or N, even when the parsed message had no such
		// attribute.
		if(isSyncMessage==true)
		{
			xmlWriter.setAttribute("syncMessage", "Y");
		}
		else
		{
			xmlWriter.setAttribute("syncMessage", "N");
		}
		xmlWriter.setAttribute("clusterKey", this.clusterKey);
		xmlWriter.setAttribute("peakID", this.peakID);
		
		xmlWriter.endElement();

		xmlWriter.startElement("reason");
		xmlWriter.setAttribute("id", this.reasonId);
		xmlWriter.writeCDATA(this.reason);
		xmlWriter.endElement();

		xmlWriter.endElement();

		return buildEndReplyHeader();
	}

	public String getHostAddress()
	{
		return hostAddress;
	}

	public String getHostName()
	{
		return hostName;
	}

	public String getReason()
	{
		return reason;
	}

	public String getReasonId()
	{
		return reasonId;
	}

	public String getReportTime()
	{
		return reportTime;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setHostAddress(String string)
	{
		hostAddress = string;
	}

	public void setHostName(String string)
	{
		hostName = string;
	}

	public void setReason(String string)
	{
		reason = string;
	}

	public void setReasonId(String string)
	{
		reasonId = string;
	}

	public void setReportTime(String string)
	{
		reportTime = string;
	}

	public void setUserID(String string)
	{
		userID = string;
	}
	
	public boolean getSyncMessage()
	{
		return isSyncMessage;
	}
	
	public synchronized String getClusterKey() {
		return clusterKey;
	}
	public synchronized void setClusterKey(String s) {
		clusterKey = s;
	}
	public synchronized String getPeakID() {
		return peakID;
	}
	public synchronized void setPeakID(String s) {
		peakID = s;
	}

	/**
	 * source and target are inherited fields; these setters fill the source and target attributes
	 * that buildHeader writes.
	 */
	public void setSource(String string) {
		source = string;
	}

	public void setTarget(String string) {
		target = string;
	}

	/**
	 * Reuses one writer per message: it is created on first use, then cleared so that text from an
	 * earlier build is not carried into this one. Both service and method are left open, and
	 * buildEndHeader closes them in reverse order.
	 */
	protected void buildHeader()
	{
		if (xmlWriter == null)
			xmlWriter = new XmlTextWriter();
		xmlWriter.clear();
		
		xmlWriter.startElement("service");
		xmlWriter.setAttribute("id", this.serviceID);
		xmlWriter.setAttribute("_pid", processID);
		xmlWriter.setAttribute("user", userName);
		xmlWriter.setAttribute("target", target);
		xmlWriter.setAttribute("source", source);
		// getTid is concatenated with an empty string to turn it into attribute text.
		xmlWriter.setAttribute("tid", ""+this.getTid());
		xmlWriter.setAttribute("customKey", customKey);
		xmlWriter.setAttribute("targetType", targetType);
		xmlWriter.startElement("method");
		xmlWriter.setAttribute("id", this.name);
		xmlWriter.setAttribute("preProcess", preProcess);
	}
	
	/**
	 * Closes method, then service, and returns the whole document; it returns null only if
	 * buildHeader never created the writer.
	 */
	protected String buildEndHeader()
	{
		if (xmlWriter != null)
		{
			xmlWriter.endElement();
			xmlWriter.endElement();
			return xmlWriter.toString();
		}
		else
			return null;
	}
	
	public String ToString()
	{
		buildHeader();
		return buildEndHeader();
	}
	
}
