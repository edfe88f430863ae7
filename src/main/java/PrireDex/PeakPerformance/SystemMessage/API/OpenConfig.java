/*
 * Carries two configuration documents, a file one and a memory one, in a system-service message
 * with method OPENCONFIG. parse copies the inner XML of frameworkConfig/fileConfig and
 * frameworkConfig/memoryConfig into the two fields, and ToReplyString writes them back in that
 * layout. ToString sends only the header, so the request carries no configuration and the reply
 * carries both.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class OpenConfig extends PeakPerformanceMessage {

	/**
	 * Both fields start as the empty string, and the setters skip null, so a null passed to a
	 * setter leaves the previous value in place.
	 */
	private String	fileConfiguration	= "";
	private String	memoryConfiguration	= "";

	public OpenConfig() {
		super("OPENCONFIG");
		serviceID = "@SYSTEM";
	}

	public String getMemoryConfiguration() {
		return memoryConfiguration;
	}

	public void setMemoryConfiguration(String p_configuration) {
		if (p_configuration != null) {
			memoryConfiguration = p_configuration;
		}
	}

	public String getFileConfiguration() {
		return fileConfiguration;
	}

	public void setFileConfiguration(String p_configuration) {
		if (p_configuration != null) {
			fileConfiguration = p_configuration;
		}
	}

	@Override
	public void parse(XmlReader p_xmlReader, Node p_node) {

		// A null node leaves both fields unchanged, and a missing child element leaves only its
		// own field as it was.
		if (p_node != null) {

			// The path is resolved relative to p_node, so p_node must be the element that holds
			// frameworkConfig.
			Node l_node = XmlReader.selectNode(p_node, "frameworkConfig/fileConfig");

			if (l_node != null) {
				fileConfiguration = XmlReader.getInnerXml(l_node);
			}

			l_node = XmlReader.selectNode(p_node, "frameworkConfig/memoryConfig");

			if (l_node != null) {
				memoryConfiguration = XmlReader.getInnerXml(l_node);
			}
		}
	}

	/**
	 * The reply holds both configurations inside frameworkConfig, each written raw, so it must
	 * already be well-formed XML, as parse reads it back with getInnerXml.
	 */
	@Override
	public String ToReplyString() {
		buildReplyHeader();
		xmlWriter.startElement("frameworkConfig");
		xmlWriter.startElement("fileConfig");
		xmlWriter.writeRaw(fileConfiguration);
		xmlWriter.endElement();
		xmlWriter.startElement("memoryConfig");
		xmlWriter.writeRaw(memoryConfiguration);
		xmlWriter.endElement();
		xmlWriter.endElement();
		return buildEndReplyHeader();
	}

	@Override
	public String ToString() {
		// No body is written here; the configurations go out only in the reply.
		buildHeader();
		return buildEndHeader();
	}

}
