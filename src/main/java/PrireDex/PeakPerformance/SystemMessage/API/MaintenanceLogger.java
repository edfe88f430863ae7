/*
 * Holds a set of named logger entries and converts them to and from XML for a maintenance message
 * whose service ID is @SYSTEM. Each entry has an action, a result, an error and a log
 * configuration text. parse replaces the whole entry map from a node's element children. setAction
 * and addLog create entries one at a time, and the other setters only edit existing ones. In the
 * XML, the configuration appears only for entries whose action is CURRENT, where the reply form
 * writes it as raw content of the logger element.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;

public class MaintenanceLogger extends PeakPerformanceMessage{
		/**
		 * One entry per log name. Every field starts as "", so the getters return empty text until
		 * a setter changes them.
		 */
		public class LogItem{
		private String logName = "";
		private String action = "";	
		private String result = "";
		private String error = "";
		private String logConfig = "";
		
		public String getAction() {
			return action;
		}
		public String getError() {
			return error;
		}
		public String getLogConfig() {
			return logConfig;
		}
		public String getLogName() {
			return logName;
		}
		public String getResult() {
			return result;
		}
		
		public void setAction(String action) {
			this.action = action;
		}
		public void setError(String error) {
			this.error = error;
		}
		public void setLogConfig(String logConfig) {
			this.logConfig = logConfig;
		}
		public void setLogName(String logName) {
			this.logName = logName;
		}
		public void setResult(String result) {
			this.result = result;
		}
		
	}
		
	/**
	 * Public action names, assigned in the static block from the private strings below. setAction
	 * accepts all five.
	 */
	public static final String OPEN;
	public static final String CLOSE;
	public static final String REFRESH;
	public static final String CURRENT;
	public static final String LIST;
		
	private static String OPEN_PRI = "OPEN";
	private static String CLOSE_PRI = "CLOSE";
	private static	String REFRESH_PRI = "REFRESH";
	private static String CURRENT_PRI = "CURRENT";
	private static String LIST_PRI = "LIST";
		
	/**
	 * Keys 11–13 and 21–22 fall into the same switch cases in setAction, so this grouping does not
	 * change which actions are accepted.
	 */
	private static final int OPEN_KEY = 11;
	private static final int CLOSE_KEY = 12;
	private static final int REFRESH_KEY = 13;
	private static final int CURRENT_KEY= 21;
	private static final int LIST_KEY = 22;
	// maps upper-case action names to their switch keys
	private static HashMap listMethods = null;

	static {
		OPEN = OPEN_PRI;
		CLOSE = CLOSE_PRI;
		REFRESH = REFRESH_PRI;
		CURRENT = CURRENT_PRI;
		LIST = LIST_PRI;
		
		listMethods = new HashMap();
		listMethods.put( OPEN_PRI, new Integer(OPEN_KEY));
		listMethods.put( CLOSE_PRI, new Integer(CLOSE_KEY));
		listMethods.put( REFRESH_PRI, new Integer(REFRESH_KEY));
		listMethods.put( CURRENT_PRI, new Integer(CURRENT_KEY));
		listMethods.put( LIST_PRI, new Integer(LIST_KEY));
	}
	
	/**
	 * Returns null rather than an empty array when there are no entries. Otherwise it returns the
	 * names in HashMap iteration order.
	 */
	public String[] getLogNameList() {
		String[] l_skeys = null;
		if (logHash.size() > 0 )
		{
			Iterator keys = logHash.keySet().iterator();
			l_skeys = new String[logHash.size()];
			int i = 0; 
			Object l_key = null;
			while(keys.hasNext()) {
				l_key = keys.next();
				l_skeys[i++] = (String)l_key;
			}
		}
		return l_skeys;	
	}
	
	/**
	 * Accepts any of the five action names, case-insensitively, and stores the text as given. For
	 * example, "current" becomes "CURRENT", maps to key 21 and is accepted. "PAUSE" has no key, so
	 * intValue() on the null result throws, the catch absorbs it, and false is returned. For an
	 * unknown log name, a valid action creates the entry; a null action returns false.
	 */
	public boolean setAction(String p_logName, String p_action) {
		boolean l_isSuccess = false;
		LogItem l_logItem = null;
		try {
			l_logItem = (LogItem) logHash.get(p_logName);
			if ( l_logItem != null)
			{
				if(p_action != null)
				{
					Integer l_key = (Integer)listMethods.get(p_action.toUpperCase());
					switch (l_key.intValue()) 
					{
						case OPEN_KEY:			
						case CLOSE_KEY:
						case REFRESH_KEY:
						case CURRENT_KEY:		
						case LIST_KEY:	
							l_logItem.setAction(p_action);
							l_isSuccess = true;
					}
				}
			}else
			{
				if(p_action != null)
				{
					Integer l_key = (Integer)listMethods.get(p_action.toUpperCase());
					switch (l_key.intValue()) 
					{
						case OPEN_KEY:			
						case CLOSE_KEY:
						case REFRESH_KEY:
						case CURRENT_KEY:		
						case LIST_KEY:
							l_logItem = new LogItem();
							l_logItem.setLogName(p_logName);
							l_logItem.setAction(p_action);
							logHash.put(p_logName,l_logItem);
							l_isSuccess = true;
					}
				}
			}
		}catch(Throwable e) {}
		return l_isSuccess;
	}
	public String getAction(String p_logName) {
		String l_action = "";
		try {
			LogItem l_logItem = (LogItem) logHash.get(p_logName);
			if ( l_logItem != null)
			{
				l_action = l_logItem.getAction();
			}
		}catch(Throwable e) {}
		return l_action;
	}	

	
	public String getLogConfig(String p_logName) {
		String l_repStr = "";
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				return item.getLogConfig();
		}catch(Throwable e) {}
		return l_repStr;
	}
	/**
	 * Like setError and setResult below, this does nothing for an unknown name instead of creating
	 * an entry.
	 */
	public void setLogConfig(String p_logName, String p_value) {
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				item.setLogConfig(p_value);
		}catch(Throwable e) {}
	}

	public String getError(String p_logName) {
		String l_repStr = "";
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				return item.getError();
		}catch(Throwable e) {}
		return l_repStr;
	}
	public void setError(String p_logName, String p_value) {
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				item.setError(p_value);
		}catch(Throwable e) {}
	}

	public String getResult(String p_logName) {
		String l_repStr = "";
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				return item.getResult();
		}catch(Throwable e) {}
		return l_repStr;
	}
	
	/**
	 * Assigns the field directly, with the same effect as LogItem.setResult.
	 */
	public void setResult(String p_logName, String p_value) {
		try {
			LogItem item = (LogItem)logHash.get(p_logName);
			if(item!=null)
				item.result = p_value;
		}catch(Throwable e) {}
	}

	/**
	 * Does nothing if the name already exists, so that entry keeps its action and reply fields.
	 */
	public void addLog(String p_logName) {
		if(!logHash.containsKey(p_logName)){
			try {
					LogItem l_logItem = new LogItem();
					l_logItem.setLogName(p_logName);
					logHash.put(p_logName,l_logItem);
			}catch(Throwable e) {}
		}
	}
	
	/**
	 * Overwrites result, configuration and error together. It does nothing if the name has no
	 * entry.
	 */
	public void setLogReplyInfo(String p_logName, String p_result, String p_Logconfig,String p_error) {
		try {
				LogItem l_logItem = (LogItem)logHash.get(p_logName);
				if(l_logItem!=null)
				{
					l_logItem.setResult(p_result);
					l_logItem.setLogConfig(p_Logconfig);
					l_logItem.setError(p_error);
				}
		}catch(Throwable e) {}
	}
	

	public MaintenanceLogger () {
		super("MAINTENANCELOGGER");
		serviceID = "@SYSTEM";
	}

	/**
	 * Maps log names to LogItem values. parse swaps in a whole new map, while the other methods
	 * edit this one in place.
	 */
	private HashMap logHash = new HashMap();

	/**
	 * Builds a fresh map from the element children of p_node and swaps it in only at the end, so a
	 * null node leaves the current entries in place. Non-element children are skipped, and a later
	 * element with the same name replaces an earlier one. The configuration is taken from the
	 * element's inner XML only when the action equals CURRENT ignoring case and isReply() returns
	 * true; otherwise it stays "".
	 */
	public void parse(XmlReader p_xmlReader, org.w3c.dom.Node p_node) {
		HashMap l_tempHash = new HashMap();
		if ( p_node != null) {
			for (org.w3c.dom.Node l_xmlNode = p_node.getFirstChild();	l_xmlNode != null; l_xmlNode = l_xmlNode.getNextSibling()) {
				if (l_xmlNode.getNodeType() == Node.ELEMENT_NODE)
				{
					LogItem l_logItem = new LogItem();
					l_logItem.setLogName(XmlReader.selectAttribute(l_xmlNode, "name", ""));
					l_logItem.setAction(XmlReader.selectAttribute(l_xmlNode, "action", ""));
					l_logItem.setResult(XmlReader.selectAttribute(l_xmlNode, "result", ""));
					l_logItem.setError(XmlReader.selectAttribute(l_xmlNode, "error", ""));
					if( l_logItem.getAction().equalsIgnoreCase("CURRENT") && isReply())
					{
						l_logItem.setLogConfig(XmlReader.getInnerXml(l_xmlNode));
					}
					l_tempHash.put(l_logItem.getLogName(), l_logItem);
				}
			}
			logHash = l_tempHash;
		}
	}

	/**
	 * Entries whose action is CURRENT, in any case, get their configuration written raw as the
	 * element's content. Every other entry is written as an empty logger element with four
	 * attributes. An exception stops the loop silently, but the end header is still built.
	 */
	public java.lang.String ToReplyString() {
		buildReplyHeader();
		
		try {
			Iterator keys = logHash.keySet().iterator();
			Object key = null;
			LogItem item;
			while(keys.hasNext()) {
				key = keys.next();
				item = (LogItem)logHash.get(key);
				if(item.getAction().equalsIgnoreCase("CURRENT")){
					xmlWriter.startElement("logger");
					xmlWriter.setAttribute("name", item.getLogName());
					xmlWriter.setAttribute("action", item.getAction());
					xmlWriter.setAttribute("result",  item.getResult());
					xmlWriter.setAttribute("error", item.getError());
					xmlWriter.writeRaw(item.getLogConfig());
					xmlWriter.endElement();
				}
				else{
					xmlWriter.startElement("logger");
					xmlWriter.setAttribute("name", item.getLogName());
					xmlWriter.setAttribute("action", item.getAction());
					xmlWriter.setAttribute("result",  item.getResult());
					xmlWriter.setAttribute("error", item.getError());
					xmlWriter.endElement();
				}
				
			}
		} catch(Throwable e) {}
	
		return buildEndReplyHeader();
	}

	/**
	 * The request form writes the name and action of each entry. Result and error are not sent.
	 */
	public java.lang.String ToString() { 
		// Writes entries in HashMap iteration order. An exception while writing ends the loop
		// silently, and the end header is still built.
		buildHeader();
		try {
			Iterator keys = logHash.keySet().iterator();
			Object key = null;
			LogItem item;
			while(keys.hasNext()) {
				key = keys.next();
				item = (LogItem)logHash.get(key);
				xmlWriter.startElement("logger");
				xmlWriter.setAttribute("name", item.getLogName());
				xmlWriter.setAttribute("action", item.getAction());
				xmlWriter.endElement();
			}
		} catch(Throwable e) {}
		return buildEndHeader();
	}

}
