/*
 * Names a logger, in the name attribute of a logger element, for a system-service message with
 * method RELOADLOGGER. parse reads it from the inherited xmlData rather than from p_node, and both
 * ToString and ToReplyString write it back after their headers.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class ReloadLogger extends PeakPerformanceMessage {

	/**
	 * Null until parse finds a logger element or setLoggerName is called.
	 */
	private String	loggerName	= null;

	public ReloadLogger() {
		super("RELOADLOGGER");
		serviceID = "@SYSTEM";
	}

	public void parse(XmlReader p_xmlReader, Node p_node) {

		// Without xmlData or a logger element, loggerName keeps its current value.
		if (xmlData != null) {
			Node xmlNode = p_xmlReader.getNode(xmlData, "logger");

			if (xmlNode != null) {
				loggerName = p_xmlReader.getAttribute(xmlNode, "name");
			}
		}
	}

	public String ToString() {
		buildHeader();
		xmlWriter.startElement("logger");
		xmlWriter.setAttribute("name", loggerName);
		xmlWriter.endElement();
		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("logger");
		xmlWriter.setAttribute("name", loggerName);
		xmlWriter.endElement();
		return buildEndReplyHeader();
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String string) {
		loggerName = string;
	}

}
