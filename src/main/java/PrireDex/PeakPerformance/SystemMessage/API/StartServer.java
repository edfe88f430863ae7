/*
 * Header-only system-service message with method STARTSERVER and its target preset to ACTIVE; both
 * writers emit only their header.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

public class StartServer extends PeakPerformanceMessage {
	private String applicationName = "";
	private String queueID = "";

	public StartServer() {
		super("STARTSERVER");
		serviceID = "@SYSTEM";
		// target is inherited, so each new STARTSERVER message is addressed to ACTIVE unless a
		// caller changes it.
		target = "ACTIVE";
	}

	// The message carries no body to read.
	public void parse(XmlReader p_xmlReader, Node p_node) {
	}

	public String ToString() {
		buildHeader();
		return buildEndHeader();
	}

	public String ToReplyString() {
		buildReplyHeader();
		return buildEndReplyHeader();
	}
}
