/*
 * Carries a FORCESYSTEMDOWN command to the @SYSTEM service, together with a report of who asked,
 * from where, for which host and why. ToString and ToReplyString write the same report element
 * with user, client, host and reason children. parse reads those children, and the wait attribute
 * of the inherited xmlData node, back into the fields. The request takes its time from the clock
 * when ToString runs, while the reply echoes the stored reportTime. A reply built after parse
 * therefore returns the time of the original request.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class ForceSystemDown extends PeakPerformanceMessage
{   
    /**
     * All string fields start empty, so either writer can run before parse and still emit every
     * attribute with an empty value.
     */
    private String reportTime = "";
    private String userID = "";       
    private String hostAddress = "";
    private String clientAddress = "";
    private String hostName = "";
    private String reasonId = "";
    private String reason = "";   
    
    /**
     * frameworkID and memberID have getters but no setters, so only parse assigns them; a message
     * built without parsing writes them as empty strings.
     */
    private String frameworkID = "";
    private String memberID = "";
    /**
     * Only parse sets this, and it is true just for a wait attribute of Y in either case on the
     * target node; neither writer emits it.
     */
    private boolean isWait = false;
   
    public ForceSystemDown()
    {
        super("FORCESYSTEMDOWN");
        serviceID = "@SYSTEM";
    }
    
    /*==========================================================================*
     * LIFECYCLE METHODS
     *==========================================================================*/
    public void parse(XmlReader p_xmlReader, org.w3c.dom.Node p_node)
    {
        // Parsing reads from the inherited xmlData field, not from p_node.
        if(this.xmlData != null)
        {
            //  <target name="@SYSTEM" wait="Y"?> 
            //      <report time="2012-08-22 09:53:26.67">
            //          <user id="user01">
            //          </user>
            //          <client address="Peak">
            //          </client>
            //          <host address="203.0.113.17" name="host01" frameworkID="PeakPerformance.Das67" memberID="0">
            //          </host>
            //          <reason id="123">
            //          </reason>
            //      </report>
            //  </target>
                         
            this.isWait = "Y".equalsIgnoreCase(p_xmlReader.getAttribute(this.xmlData, "wait"));
                                    
            Node xmlNode = p_xmlReader.getNode(this.xmlData, "report");
            Node l_tmpNode = null;
            if(xmlNode != null)
            {
                // Each child is looked up under report and read by attribute; host supplies four
                // values, and reason supplies both an id and its text.
                reportTime = p_xmlReader.getAttribute(xmlNode, "time");
                
                l_tmpNode = p_xmlReader.getNode(xmlNode, "user");
                // If a child such as user is absent, l_tmpNode is null and is handed to
                // getAttribute as is.
                userID = p_xmlReader.getAttribute(l_tmpNode, "id");        
                              
                l_tmpNode = p_xmlReader.getNode(xmlNode, "client");   
                clientAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
                
                l_tmpNode = p_xmlReader.getNode(xmlNode, "host");   
                hostAddress = p_xmlReader.getAttribute(l_tmpNode, "address");
                hostName = p_xmlReader.getAttribute(l_tmpNode, "name");
                
                frameworkID = p_xmlReader.getAttribute(l_tmpNode, "frameworkID");  
                memberID = p_xmlReader.getAttribute(l_tmpNode, "memberID");                
                
                l_tmpNode = p_xmlReader.getNode(xmlNode, "reason");   
                reasonId = p_xmlReader.getAttribute(l_tmpNode, "id");
                // The reason text is the node text, which is where the writers put the CDATA
                // section.
                reason = XmlReader.getNodeText(l_tmpNode);
            }
        }
    }
   
    public String ToString()
    {
        this.buildHeader();
        
        //    <report time="#{currentTime}">      
        //       <user id="user01">
        //       </user>      
        //       <client address="203.0.113.4">
        //       </client>
        //       <host address="203.0.113.17" name="host01">
        //       </host>     
        //       <reason id="Stability">
        //          <![CDATA[Performance Optimization.]]>
        //       </reason>            
        //    </report>" 
        
        this.xmlWriter.startElement("report");
        // Uses the current time to the second and ignores the reportTime field, so setReportTime
        // has no effect on the request.
        this.xmlWriter.setAttribute("time", DateHandler.getDateString("yyyy-MM-dd HH:mm:ss"));
        
        //user
        this.xmlWriter.startElement("user");
        this.xmlWriter.setAttribute("id", this.userID);
        this.xmlWriter.endElement();
        //client
        this.xmlWriter.startElement("client");
        this.xmlWriter.setAttribute("address", this.clientAddress);
        this.xmlWriter.endElement();
        //host
        this.xmlWriter.startElement("host");
        this.xmlWriter.setAttribute("address", this.hostAddress);
        this.xmlWriter.setAttribute("name", this.hostName);
        
        // frameworkID and memberID go on host, here and in the reply, matching what parse reads
        // from host.
        this.xmlWriter.setAttribute("frameworkID", this.frameworkID);
        this.xmlWriter.setAttribute("memberID", this.memberID);        
        this.xmlWriter.endElement();
        //reason
        this.xmlWriter.startElement("reason");
        this.xmlWriter.setAttribute("id", this.reasonId);
        // The reason goes out as CDATA, so its text is sent without XML escaping.
        this.xmlWriter.writeCDATA(reason);
        this.xmlWriter.endElement();
        // This second endElement closes report; dropping either call would leave reason or report
        // open before buildEndHeader.
        this.xmlWriter.endElement();
              
        return this.buildEndHeader();
    }

    public String ToReplyString() 
    {
       this.buildReplyHeader();
       /*
         <report time="#{reportTime}">      
            <user id="user01">
            </user>      
            <client address="203.0.113.4">
            </client>
            <host address="203.0.113.17" name="host01">
            </host>       
            <reason id="Stability">
               <![CDATA[Performance Optimization.]]>
            </reason>             
         </report>" 
         */ 
        this.xmlWriter.startElement("report");
        // The reply repeats the stored time, so after parse it carries the time sent in the
        // request; without parse it is the empty default.
        this.xmlWriter.setAttribute("time", this.reportTime);
        
        //user
        this.xmlWriter.startElement("user");
        this.xmlWriter.setAttribute("id", this.userID);
        this.xmlWriter.endElement();
        //client
        this.xmlWriter.startElement("client");
        this.xmlWriter.setAttribute("address", this.clientAddress);
        this.xmlWriter.endElement();
        //host
        this.xmlWriter.startElement("host");
        this.xmlWriter.setAttribute("address", this.hostAddress);
        this.xmlWriter.setAttribute("name", this.hostName);
        this.xmlWriter.setAttribute("frameworkID", this.frameworkID);
        this.xmlWriter.setAttribute("memberID", this.memberID); 
        this.xmlWriter.endElement();
        //reason
        this.xmlWriter.startElement("reason");
        this.xmlWriter.setAttribute("id", this.reasonId);
        this.xmlWriter.writeCDATA(reason);
        this.xmlWriter.endElement();
        // Closes report, pairing with its startElement above.
        this.xmlWriter.endElement();        
        
        return this.buildEndReplyHeader();
    }
    /*==========================================================================*
     * ACCESS METHODS
     *==========================================================================*/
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
    
    public void setHostAddress(String hostAddress)
    {
        this.hostAddress = hostAddress;
    }
    
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
    
    public void setReason(String reason)
    {
        this.reason = reason;
    }
    
    public void setReasonId(String reasonId)
    {
        this.reasonId = reasonId;
    }
       
    public void setReportTime(String reportTime)
    {
        // Only the reply writes this value.
        this.reportTime = reportTime;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    /**
     * @return the frameworkID
     */
    public String getFrameworkID() 
    {
        return frameworkID;
    }
    
    /**
     * @return the memberID
     */
    public String getMemberID() 
    {
        return memberID;
    }
    
    /**
     * @return the isWait
     */
    public boolean isWait() {
        return isWait;
    }
}

// End of File
