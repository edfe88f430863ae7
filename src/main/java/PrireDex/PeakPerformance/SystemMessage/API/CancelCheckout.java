/*
 * Carries a CANCELCHECKOUT request for the @SYSTEM service whose only payload is the user name,
 * written as the user attribute of a report element. parse reads that attribute back from the
 * report child of p_node, and the reply keeps the inherited format.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

/**
 * Cancel checkout request
 */
public class CancelCheckout extends PeakPerformanceMessage
{
    public CancelCheckout()
    {
        super("CANCELCHECKOUT");
        this.serviceID = "@SYSTEM";
    }

    public void parse(XmlReader p_xmlReader, Node p_node)
    {
    	if(p_node != null)
    	{
			Node xmlnode = XmlReader.selectNode(p_node, "report");
			if(xmlnode != null)
			{
				this.userName = XmlReader.selectAttribute(xmlnode, "user", "");
			}
    	}
    }

    public String ToReplyString()
    {
        return super.ToReplyString();
    }

    public String ToString()
    {
        buildHeader();
		xmlWriter.startElement("report");
		xmlWriter.setAttribute("user", this.userName);
		xmlWriter.endElement();
        return buildEndHeader();
    }
}
