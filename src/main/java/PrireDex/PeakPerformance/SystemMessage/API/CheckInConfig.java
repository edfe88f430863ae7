/*
 * Wraps a configuration document in a CHECKINCONFIG request for @SYSTEM. ToString places the
 * configuration inside a PeakPerformance element along with the user name, and parse takes the
 * same element from p_node, keeping its inner XML as the configuration.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

/**
 * Check-in configuration request
 */
public class CheckInConfig extends PeakPerformanceMessage
{
	private String configuration = "";

	public CheckInConfig()
	{
		super("CHECKINCONFIG");
		this.serviceID = "@SYSTEM";
	}

	/**
	 * @return Returns the configuration.
	 */
	public String getConfiguration() {
		return configuration;
	}
	/**
	 * @param p_configuration The configuration to set; null is ignored.
	 */
	public void setConfiguration(String p_configuration) {
		if(p_configuration != null)
		this.configuration = p_configuration;
	}
    public void parse(XmlReader p_xmlReader, Node p_node)
	{
		if(p_node != null)
		{
			Node xmlnode = XmlReader.selectNode(p_node, "PeakPerformance");
			if(xmlnode != null)
			{
				this.userName = XmlReader.selectAttribute(xmlnode, "user", "");
				// The inner markup is kept as a string, and ToString hands it back to the writer
				// through writeRaw inside an element of the same name, so a parsed configuration
				// round-trips.
				this.configuration = XmlReader.getInnerXml(xmlnode);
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
		xmlWriter.startElement("PeakPerformance");
		xmlWriter.setAttribute("user", this.userName);
		xmlWriter.writeRaw(this.configuration);
		xmlWriter.endElement();
		return buildEndHeader();
	}
}
