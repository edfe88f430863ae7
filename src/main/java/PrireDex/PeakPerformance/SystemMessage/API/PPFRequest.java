/*
 * Wraps a named request for the monitor service in an item element whose request attribute holds
 * the name. parse reads that name and the inner XML of item. ToString sends only the name, while
 * ToReplyString also writes data raw inside item, so the payload travels only in the reply.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.StringHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class PPFRequest extends PeakPerformanceMessage {

	/**
	 * Stays null until parse finds an item element or setData is called, unlike reqName, which
	 * starts empty.
	 */
	private String	data		= null;
	private String	reqName		= "";

	public PPFRequest() {
		super("PPFREQUEST");
		serviceID = "@MONITOR";
	}

	public void parse(XmlReader p_xmlReader, Node p_node) {

		if (p_node != null) {
			// Any exception while reading is logged with its stack trace at level 10 and
			// swallowed, so reqName may already be updated while data is not.
			try {
				Node l_xmlnode = p_xmlReader.getNode(p_node, "item");

				if (l_xmlnode != null) {
					reqName = p_xmlReader.getAttribute(l_xmlnode, "request");
					data = XmlReader.getInnerXml(l_xmlnode);
				}
			} catch (Exception e) {
				writeLog("PPFRequest", "parse", StringHandler.getStackTrace(e), (short) 10);
			}
		}
	}

	public String getReqName() {
		return reqName;
	}

	public void setReqName(String p_name) {
		reqName = p_name;
	}

	public void setData(String p_data) {
		data = p_data;
	}

	public String getData() {
		return data;
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("item");
		xmlWriter.setAttribute("request", reqName);
		xmlWriter.writeRaw(data);
		xmlWriter.endElement();

		return buildEndReplyHeader();
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("item");
		xmlWriter.setAttribute("request", reqName);
		xmlWriter.endElement();

		return buildEndHeader();
	}
}
