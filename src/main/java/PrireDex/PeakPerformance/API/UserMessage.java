/*
 * Builds the XML text of a service request: a service element carrying routing attributes (id,
 * process, user, source, target, tid, custom key, target type) with one nested method element
 * whose character data holds the user data. The four static overloads all end in the last one.
 * Overloads without a custom key and target type pass empty strings, and the int tid is turned
 * into text first. Apart from these builders, each instance holds a single message string through
 * a plain getter and setter.
 */
package PrireDex.PeakPerformance.API;

import PrireDex.PeakPerformance.Utility.Xml.XmlTextWriter;

public class UserMessage
{
	public static String buildUserMessage(String p_serviceId, String p_processId, String p_userName, String p_source, String p_target, int p_tid, String p_methodId,
											String p_preProcess, String p_userData)
	{
		return buildUserMessage(p_serviceId, p_processId, p_userName, p_source, p_target, p_tid, p_methodId, p_preProcess, p_userData, "", "");
	}

	/**
	 * Converts the numeric tid to its decimal text, so a tid of 42 becomes the attribute value
	 * "42".
	 */
	public static String buildUserMessage(String p_serviceId, String p_processId, String p_userName, String p_source, String p_target, int p_tid, String p_methodId,
											String p_preProcess, String p_userData, String p_customKey, String p_targetType)
	{
		return buildUserMessage(p_serviceId, p_processId, p_userName, p_source, p_target, Integer.toString(p_tid), p_methodId, p_preProcess, p_userData, p_customKey, p_targetType);
	}

	public static String buildUserMessage(String p_serviceId, String p_processId, String p_userName, String p_source, String p_target, String p_tid, String p_methodId,
											String p_preProcess, String p_userData)
	{
		return buildUserMessage(p_serviceId, p_processId, p_userName, p_source, p_target, p_tid, p_methodId, p_preProcess, p_userData, "", "");
	}

	/**
	 * Each call uses its own new XmlTextWriter, so calls share no writer state. All service
	 * attributes are written before the method element opens. The first endElement closes method
	 * and the second closes service, which leaves method nested inside service.
	 */
	public static String buildUserMessage(String p_serviceId, String p_processId, String p_userName, String p_source, String p_target, String p_tid, String p_methodId,
											String p_preProcess, String p_userData, String p_customKey, String p_targetType)
	{
		XmlTextWriter xmlWriter = new XmlTextWriter();
		xmlWriter.startElement("service");
		xmlWriter.setAttribute("id", p_serviceId);
		xmlWriter.setAttribute("_pid", p_processId);
		xmlWriter.setAttribute("user", p_userName);
		xmlWriter.setAttribute("target", p_target);
		xmlWriter.setAttribute("source", p_source);
		xmlWriter.setAttribute("tid", p_tid);
		xmlWriter.setAttribute("customKey", p_customKey);
		xmlWriter.setAttribute("targetType", p_targetType);
		{
			xmlWriter.startElement("method");
			xmlWriter.setAttribute("id", p_methodId);
			xmlWriter.setAttribute("preProcess", p_preProcess);
			// Writing the user data as CDATA keeps characters such as < and & in it from being
			// read as markup.
			xmlWriter.writeCDATA(p_userData);
			xmlWriter.endElement();
		}
		xmlWriter.endElement();
		return xmlWriter.toString();
	}

	/**
	 * Stays null until setUserMessage is called.
	 */
	private String userMessage = null;

	public String getUserMessage()
	{
		return userMessage;
	}

	public void setUserMessage(String p_userMessage)
	{
		userMessage = p_userMessage;
	}
}
