/*
 * Carries a COMPLETEAPPMANAGER message to the @SYSTEM service, naming one application in an
 * application element. ToString and ToReplyString write that element inside a request or reply
 * header. parse reads its name attribute back into applicationName, the only state the class adds.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class CompleteAppManager extends PeakPerformanceMessage
{
    private String applicationName = "";
    
    public CompleteAppManager()
    {
        super("COMPLETEAPPMANAGER");
        serviceID = "@SYSTEM";
    }
    
    public void parse(XmlReader p_xmlReader, Node p_node)
    {
        // The test is on the inherited xmlData field; the p_node parameter is not read.
        if(this.xmlData != null)
        {
            // The element is found through the reader instance rather than its static helpers,
            // searching under the inherited xmlData node.
            Node xmlNode = p_xmlReader.getNode(xmlData, "application");
            if(xmlNode != null)
            {
                // The value is stored as the reader returns it, replacing the empty default.
                applicationName = p_xmlReader.getAttribute(xmlNode, "name");
            }            
        }
    }

    public String ToString()
    {
        buildHeader();     
        /*                  
          <application name="PrireDex.PeakPerformance.Das">
          </application>
         */
        xmlWriter.startElement("application");
        xmlWriter.setAttribute("name", applicationName);
        xmlWriter.endElement(); 
        return buildEndHeader();
    }
    
    public String ToReplyString()
    {
        buildReplyHeader();
        /*
          <application name="PrireDex.PeakPerformance.Das">
          </application>
         */ 
        xmlWriter.startElement("application");
        xmlWriter.setAttribute("name", applicationName);
        xmlWriter.endElement();
        
        return buildEndReplyHeader();
    }

    /*==========================================================================*
     * ACCESS METHODS
     *==========================================================================*/
    public String getApplicationName()
    {
        return applicationName;
    }
    
    public void setApplicationName(String applicationName)
    {
        // There is no null check here, so a null is passed unchanged to the writer in ToString and
        // ToReplyString.
        this.applicationName = applicationName;
    }      
}

// End of File
