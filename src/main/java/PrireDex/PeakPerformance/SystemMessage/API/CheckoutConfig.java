/*
 * Builds and reads a CHECKOUTCONFIG message for the @SYSTEM service. Its body is a single report
 * element with a time and a user attribute. ToString wraps that element between the inherited
 * header calls, and parse fills reportTime and the inherited userName back from it. The reply
 * carries only what the base class writes.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class CheckoutConfig extends PeakPerformanceMessage
{   
    private String reportTime = "";
    
    public CheckoutConfig()
    {
        super("CHECKOUTCONFIG");
        serviceID = "@SYSTEM";
    }
    
    /*==========================================================================*
     * ACCESS METHODS
     *==========================================================================*/   
    public String getReportTime()
    {
        return reportTime;
    }
    
    public void setReportTime(String reportTime)
    {
        // A null argument is ignored, so the previous value, empty by default, is kept.
        if(reportTime != null)
        {
            this.reportTime = reportTime;
        }
    }

    /*==========================================================================*
     * LIFECYCLE METHODS
     *==========================================================================*/
    
    public void parse(XmlReader p_xmlReader, Node p_node)
    {
        if(p_node != null)
        {
            //<report time="${reportTime}" user="user01">      
            Node xmlnode = XmlReader.selectNode(p_node, "report");            
            if(xmlnode != null)
            {
                // The current time, formatted down to milliseconds, is passed as the fallback for
                // a missing time attribute, and each parse computes it afresh.
                reportTime = XmlReader.selectAttribute(xmlnode, "time", DateHandler.getDateString("yyyy-MM-dd HH:mm:ss.SSS"));
                userName = XmlReader.selectAttribute(xmlnode, "user", "");                
            }
        }
    }
    
    public String ToReplyString()
    {
        // Delegates entirely to the base class, so the reply omits the report element that
        // ToString writes.
        return super.ToReplyString();
    }

    public String ToString()
    {
        buildHeader();        
        /*
           <report time="${reportTime}" user="user01">
           </report> 
         */ 
        xmlWriter.startElement("report");
        xmlWriter.setAttribute("time", reportTime);
        xmlWriter.setAttribute("user", userName);
        xmlWriter.endElement();        
        return buildEndHeader();
    }
}

// End of File
