/*
 * Models the AGENTACTIVE message for the @SYSTEM service. It carries a report of who asked (user
 * id and client address), which host, framework and member the request concerns, and a reason id
 * with free text. parse fills the fields from the inherited xmlData. ToString writes a new request
 * stamped with the current time, and ToReplyString echoes the parsed values back inside the reply
 * header. Both writers emit the same nesting: a report element holding user, client, host and
 * reason, with the reason text written as CDATA.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class ActiveChange extends PeakPerformanceMessage
{
    private String reportTime = "";
    private String userID = "";
    private String hostAddress = "";
    private String clientAddress = "";
    private String hostName = "";
    private String reasonId = "";
    private String reason = "";
    private String frameworkID = "";
    private String memberID = "";
    /**
     * True only when the wait attribute is Y in either case; any other value, or none, gives
     * false, since equalsIgnoreCase returns false for null.
     */
    private boolean isWait = false;
    public ActiveChange()
    {
        super("AGENTACTIVE");
        this.serviceID = "@SYSTEM";
    }

    /**
     * Reads from the inherited xmlData, not from p_node, which is unused here; when xmlData is
     * null every field keeps its previous value, the empty-string defaults on a fresh object.
     */
    public void parse(XmlReader p_xmlReader, Node p_node)
    {
        if(this.xmlData != null)
        {
            // Read before the report lookup, so the flag is set even when the report element is
            // missing.
            this.isWait = "Y".equalsIgnoreCase(p_xmlReader.getAttribute(this.xmlData, "wait"));

            Node xmlNode = p_xmlReader.getNode(this.xmlData, "report");
            Node l_tmpNode = null;
            if(xmlNode != null)
            {
                this.reportTime = p_xmlReader.getAttribute(xmlNode, "time");
                this.userID = p_xmlReader.getAttribute(p_xmlReader.getNode(xmlNode, "user"), "id");

                // The same l_tmpNode is reused for each child element, so each attribute read must
                // follow the getNode call for its own element.
                l_tmpNode = p_xmlReader.getNode(xmlNode, "client");
                this.clientAddress = p_xmlReader.getAttribute(l_tmpNode, "address");

                l_tmpNode = p_xmlReader.getNode(xmlNode, "host");
                this.hostAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
                this.hostName = p_xmlReader.getAttribute(l_tmpNode, "name");
                // frameworkID and memberID have no setters in this class, so on a received message
                // they come only from these two host attributes.
                this.frameworkID  = p_xmlReader.getAttribute(l_tmpNode, "frameworkID");
                this.memberID  = p_xmlReader.getAttribute(l_tmpNode, "memberID");

                l_tmpNode = p_xmlReader.getNode(xmlNode, "reason");
                this.reasonId = p_xmlReader.getAttribute(l_tmpNode, "id");
                this.reason = XmlReader.getNodeText(l_tmpNode);
            }
        }
    }

    public String ToString()
    {
        // buildHeader must run first to prepare the inherited writer; every startElement below is
        // matched by an endElement, the last closing report, before buildEndHeader finishes the
        // text.
        buildHeader();
        xmlWriter.startElement("report");
        // A request stamps the current time rather than reportTime.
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
        xmlWriter.writeCDATA(this.reason);
        xmlWriter.endElement();

        xmlWriter.endElement();

        return buildEndHeader();
    }

    /**
     * Unlike ToString, this writes the parsed reportTime back unchanged, so a reply carries the
     * original report time.
     */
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
        xmlWriter.setAttribute("frameworkID", this.frameworkID);
        xmlWriter.setAttribute("memberID", this.memberID);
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

    public String getFrameworkID()
    {
        return this.frameworkID;
    }

    public String getMemberID()
    {
        return this.memberID;
    }

    public boolean isWait()
    {
        return this.isWait;
    }
}
