/*
 * Message type tagged "REVOKEWORKFLOW" that carries one workflow name. parse reads the name from
 * the name attribute of a revokeworkflow child node. ToString and ToReplyString write that same
 * element between the inherited request or reply header calls. When the name is null or empty,
 * both writers fall back to serviceID and target joined by a colon.
 */
package PrireDex.PeakPerformance.API.Workflow;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.Node;

/**
 * Message that asks for a workflow to be revoked; the receiving side reads the workflow name and
 * answers with it.
 */
public class RevokeWorkflow extends PeakPerformanceMessage
{
	private String	workflowName	= null;

	public RevokeWorkflow()
	{
		super("REVOKEWORKFLOW");
	}

	public void setWorkflowName(String p_workflowName)
	{
		workflowName = p_workflowName;
	}

	@Override
	public void parse(XmlReader p_reader, Node p_node)
	{
		Node l_node = XmlReader.selectNode(p_node, "revokeworkflow");
		// If no revokeworkflow node is found, workflowName keeps whatever value it already had.
		if(l_node != null)
		{
			workflowName = XmlReader.selectAttribute(l_node, "name", "");
		}
	}

	@Override
	public String ToString()
	{
		// The header must be started before the element is written, and buildEndHeader closes it
		// and returns the finished text.
		buildHeader();

		xmlWriter.startElement("revokeworkflow");
		{
			if(workflowName != null && !workflowName.equals(""))
			{
				xmlWriter.setAttribute("name", workflowName);
			}
			else
			{
				// Fallback name: with serviceID "SVC1" and target "EQP01" the attribute becomes
				// "SVC1:EQP01".
				xmlWriter.setAttribute("name", serviceID + ":" + target);
			}
		}
		xmlWriter.endElement();

		return buildEndHeader();
	}

	@Override
	public String ToReplyString()
	{
		buildReplyHeader();

		xmlWriter.startElement("revokeworkflow");
		{
			if(workflowName != null && !workflowName.equals(""))
			{
				xmlWriter.setAttribute("name", workflowName);
			}
			else
			{
				xmlWriter.setAttribute("name", serviceID + ":" + target);
			}
		}
		xmlWriter.endElement();

		return buildEndReplyHeader();
	}
}
