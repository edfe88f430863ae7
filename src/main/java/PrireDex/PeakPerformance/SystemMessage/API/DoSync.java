/*
 * Sends a DOSYNC message to the @SYSTEM service that carries synchronisation data for one
 * application queue in an application element. The text form, written by ToString and
 * ToReplyString, puts syncData in a CDATA section, and parse reads the name, queueId and that text
 * back. ToByteString instead packs an id string and syncByteData into one byte array, then
 * compresses and hex-encodes it and sends it as CDATA flagged isByte="Y". parse does not look at
 * isByte, so a byte-form body lands in syncData as hex text.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.CompressHandler;
import PrireDex.PeakPerformance.Utility.StringHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class DoSync extends PeakPerformanceMessage
{
    private String applicationName = "";
    private String queueID = "";         
    private String syncData = "";
    
    /**
     * Only ToByteString reads this array. It must be set before that call, because its length is
     * read without a null check.
     */
    private byte[] syncByteData = null;

    public DoSync()
    {
        super("DOSYNC");     
        serviceID = "@SYSTEM";
    }

    /*==========================================================================*
     * LIFECYCLE METHODS
     *==========================================================================*/
    
    public void parse(XmlReader p_xmlReader, Node p_node)
    {
        if(this.xmlData != null)
        {
            Node xmlNode = p_xmlReader.getNode(xmlData, "application");
            if(xmlNode != null)
            {
                applicationName = p_xmlReader.getAttribute(xmlNode, "name");
                queueID = p_xmlReader.getAttribute(xmlNode, "queueId");
                // The text of the element, which is where the writers put the CDATA section,
                // becomes syncData.
                syncData = XmlReader.getNodeText(xmlNode);
            }            
        }
    }
    
    public String ToString()
    {
        buildHeader();       
        /*           
         <application name="PrireDex.PeakPerformance.Das" queueId="sss">
         ...
         </application>
         */
        
        xmlWriter.startElement("application");
        xmlWriter.setAttribute("name", applicationName);
        xmlWriter.setAttribute("queueId", queueID);
        xmlWriter.writeCDATA(syncData);
        xmlWriter.endElement();
        
        return buildEndHeader();
    }
    
    public String ToReplyString()
    {
        buildReplyHeader();
        /*
          <application name="PrireDex.PeakPerformance.Das" queueId="sss">
          ...
          </application> 
         */ 
        xmlWriter.startElement("application");
        xmlWriter.setAttribute("name", applicationName);
        xmlWriter.setAttribute("queueId", queueID);
        xmlWriter.writeCDATA(syncData);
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
    
    public String getQueueID()
    {
        return queueID;
    }
       
    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }
    
    public void setQueueID(String queueID)
    {
        this.queueID = queueID;
    }

	/**
	 * @return the syncData
	 */
	public String getSyncData() {
		return syncData;
	}

	/**
	 * @param syncData the syncData to set
	 */
	public void setSyncData(String syncData) {
		this.syncData = syncData;
	}

	public String ToByteString()
    {
        String l_id = null;
        String l_idLengthStr = null;
        String l_mark = null;
        byte[] l_byteId = null;
        byte[] l_data = null;
        byte[] l_idLengthByte = new byte[8];
        byte[] l_compressed = null;
        String l_compressedString = null;
        
        l_mark = "=";
        // The id joins the inherited target and name with the application and queue, each followed
        // by a colon; for example, target T, name DOSYNC, application App1 and queue Q1 give
        // T:DOSYNC:App1:Q1:.
        l_id = this.target + ":" + this.name + ":" + applicationName + ":" + queueID + ":";
        
        l_byteId = l_id.getBytes();
        // The length is the byte count of the id in the platform default charset, written as
        // decimal text, not as a binary number.
        l_idLengthStr = String.valueOf(l_byteId.length);
        l_idLengthByte = l_idLengthStr.getBytes();
        
        int l_syncDataLength = this.syncByteData.length;
        // Nine extra bytes cover the one-byte mark and the eight-byte length slot; a 16-byte id
        // with 100 bytes of data gives a 125-byte array.
        int l_totalLength = l_byteId.length + l_syncDataLength + 9;
                  
        // layout: mark (1 byte), id length text (8 bytes), id, sync data
        l_data = new byte[l_totalLength];
         
        System.arraycopy(l_mark.getBytes(), 0, l_data, 0, 1);
        // Only as many bytes as the length text has are copied. A two-digit length such as 16
        // fills offsets 1 and 2, and offsets 3 to 8 keep their initial zero.
        System.arraycopy(l_idLengthByte, 0, l_data, 1, l_idLengthByte.length);
        System.arraycopy(l_byteId, 0, l_data, 9, l_byteId.length);
        System.arraycopy(syncByteData, 0 , l_data, l_byteId.length + 9, syncByteData.length);
        
        try {
            // If compression or hex encoding throws, the error is logged and l_compressedString
            // stays null, and the message is still built with it.
            l_compressed = CompressHandler.compress(l_data);
            l_compressedString = StringHandler.toHexString(l_compressed);
        } catch(Exception ex) {
            writeLog("DoSync", "ToByteString", StringHandler.getStackTrace(ex), (short) 10);
        }
                
        buildHeader();      
        
        /*
        <application name="PrireDex.PeakPerformance.Das" queueId="dsfsdf" isByte="Y">
        ...
        </application>
        */
        
        xmlWriter.startElement("application");
        xmlWriter.setAttribute("name", applicationName);
        xmlWriter.setAttribute("queueId", queueID);
        xmlWriter.setAttribute("isByte", "Y");
        xmlWriter.writeCDATA(l_compressedString);
        xmlWriter.endElement();
        
        return buildEndHeader();
    }

	/**
	 * @return the syncByteData
	 */
	public byte[] getSyncByteData() {
		return syncByteData;
	}

	/**
	 * @param p_syncByteData the syncByteData to set
	 */
	public void setSyncByteData(byte[] p_syncByteData) {
		this.syncByteData = p_syncByteData;
	}        
}

// End of File
