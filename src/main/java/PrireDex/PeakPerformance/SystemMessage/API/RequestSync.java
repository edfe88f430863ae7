/*
 * Carries sync data for an application and queue in a system-service message, REQUESTSYNC by
 * default or any method ID given to the second constructor. In XML form the name and queueId are
 * attributes of an application element and the text is a CDATA section, which parse reads back as
 * the node text. ToByte builds a separate binary frame from syncByteData, which the XML paths
 * never touch, so the two payloads are set independently.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class RequestSync extends PeakPerformanceMessage {

	private String	applicationName	= "";
	private String	queueID			= "";
	private String	syncData		= "";
	private byte[]	syncByteData	= null;

	public RequestSync() {
		super("REQUESTSYNC");
		serviceID = "@SYSTEM";
	}

	public RequestSync(String p_methodID) {
		super(p_methodID);
		serviceID = "@SYSTEM";
	}

	// parse the received message and set to all field.
	public void parse(XmlReader p_xmlReader, Node p_node) {

		// Reads from the inherited xmlData; p_node is not used.
		if (xmlData != null) {
			Node xmlNode = p_xmlReader.getNode(xmlData, "application");

			if (xmlNode != null) {
				applicationName = p_xmlReader.getAttribute(xmlNode, "name");
				queueID = p_xmlReader.getAttribute(xmlNode, "queueId");
				// The CDATA written by the two writers comes back here as the node's text.
				syncData = XmlReader.getNodeText(xmlNode);
			}
		}
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("application");
		xmlWriter.setAttribute("name", applicationName);
		xmlWriter.setAttribute("queueId", queueID);
		xmlWriter.writeCDATA(syncData);
		xmlWriter.endElement();
		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("application");
		xmlWriter.setAttribute("name", applicationName);
		xmlWriter.setAttribute("queueId", queueID);
		xmlWriter.writeCDATA(syncData);
		xmlWriter.endElement();
		return buildEndReplyHeader();
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getQueueID() {
		return queueID;
	}

	public void setApplicationName(String string) {
		applicationName = string;
	}

	public void setQueueID(String string) {
		queueID = string;
	}

	public String getSyncData() {
		return syncData;
	}

	/**
	 * @param syncData
	 *            The syncData to set.
	 */
	public void setSyncData(String syncData) {
		this.syncData = syncData;
	}

	// Layout: '=' mark, id length in an 8-byte slot, id, then the raw sync bytes.
	public byte[] ToByte() {
		String id = null;
		String idLengthStr = null;
		String mark = null;
		byte[] byteId = null;
		byte[] data = null;
		// This array is replaced below by the digit bytes, so the 8-byte slot width comes from the
		// fixed offset 9, not from this allocation.
		byte[] idLengthByte = new byte[8];
		int syncDataLength;
		int totalLength;
		mark = "=";
		// target and name are inherited fields, and each part ends with a colon; for example A, B,
		// C and D give A:B:C:D:, 8 bytes.
		id = target + ":" + name + ":" + applicationName + ":" + queueID + ":";
		// getBytes uses the platform default charset, so the length counts encoded bytes, not
		// characters.
		byteId = id.getBytes();
		// The length is written as decimal ASCII digits; 8 becomes the single byte '8', and the
		// other seven slot bytes stay zero from the array's creation.
		idLengthStr = String.valueOf(byteId.length);
		idLengthByte = idLengthStr.getBytes();
		// syncByteData must be set before this call, or this line throws NullPointerException.
		syncDataLength = syncByteData.length;
		// 9 covers the one mark byte plus the 8-byte length slot; an 8-byte id and 100 sync bytes
		// give a 117-byte frame.
		totalLength = byteId.length + syncDataLength + 9;
		data = new byte[totalLength];
		System.arraycopy(mark.getBytes(), 0, data, 0, 1);
		System.arraycopy(idLengthByte, 0, data, 1, idLengthByte.length);
		System.arraycopy(byteId, 0, data, 9, byteId.length);
		// The sync bytes start right after the id, at offset id length plus 9.
		System.arraycopy(syncByteData, 0, data, byteId.length + 9, syncByteData.length);
		return data;
	}

	public byte[] getSyncByteData() {
		return syncByteData;
	}

	public void setSyncByteData(byte[] p_syncByteData) {
		syncByteData = p_syncByteData;
	}

}
