/*
 * Carries a CLEARAPPLICATIONQUEUE command to the @SYSTEM service, naming an application and one of
 * its queues in a target element. ToString and ToReplyString write the same target element inside
 * request and reply headers, and parse reads appName and queueName back from it. The getters turn
 * null into an empty string, so both writers always emit the two attributes as text, even after a
 * setter stored null.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class ClearApplicationQueue extends PeakPerformanceMessage
{
    private String appName = "";
    private String queueName = "";
    
    public ClearApplicationQueue()
    {
        super("CLEARAPPLICATIONQUEUE");
        serviceID = "@SYSTEM";
    }    
 
    /*==========================================================================*
     * LIFECYCLE METHODS
     *==========================================================================*/
    public void parse(XmlReader p_xmlReader, Node p_node)
    {
        // The guard tests the inherited xmlData field, while the target element is looked up under
        // p_node.
        if(this.xmlData != null)
        {
            Node xmlnode = XmlReader.selectNode(p_node, "target");
            if(xmlnode != null)
            {
                // Each attribute is read with an empty string passed as the fallback value.
                appName = XmlReader.selectAttribute(xmlnode, "appName", "");
                queueName = XmlReader.selectAttribute(xmlnode, "queueName", "");                                                
            }            
        }
    }
    
    public String ToString()
    {
        buildHeader();
        /*                  
           <target appName="sample.app" queueName="ooo">
           </target>         
         */
        xmlWriter.startElement("target");
        xmlWriter.setAttribute("appName", this.getAppName());
        xmlWriter.setAttribute("queueName", this.getQueueName());
        xmlWriter.endElement();
        return buildEndHeader();
    }
    
    public String ToReplyString()
    {
        buildReplyHeader();
        /*
           <target appName="sample.app" queueName="ooo">
           </target> 
         */ 
        xmlWriter.startElement("target");
        xmlWriter.setAttribute("appName", this.getAppName());
        xmlWriter.setAttribute("queueName", this.getQueueName());
        xmlWriter.endElement();        
        return buildEndReplyHeader();
    }

	/**
	 * @return the appName
	 */
	public String getAppName() {
		if(appName == null)
			return "";
		return appName;
	}

	/**
	 * @return the queueName
	 */
	public String getQueueName() {
		if(queueName == null)
			return "";
		return queueName;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName)
	{
		// Null is stored as given; getAppName maps it to an empty string on the way out.
		this.appName = appName;
	}

	/**
	 * @param queueName the queueName to set
	 */
	public void setQueueName(String queueName)
	{
		this.queueName = queueName;
	}
}

// End of File
