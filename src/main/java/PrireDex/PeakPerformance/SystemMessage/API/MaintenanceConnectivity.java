/*
 * Holds a set of named connectivity entries and converts them to and from XML for a maintenance
 * message whose service ID is @SYSTEM. Each entry has a first command, an optional second command,
 * and the reply fields result, status and error. parse replaces the whole entry map from the
 * element children of a node. setFirstCommand and addConnectivity create entries one at a time,
 * and the other setters only edit entries that already exist. setSecondCommand accepts a follow-up
 * only when it fits the entry's current first command, so the first command must be set before the
 * second; ToString writes the request form and ToReplyString the reply form.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;

public class MaintenanceConnectivity extends PeakPerformanceMessage {
	// maps upper-case command names to their switch keys
	private static HashMap listMethods = null;

	/**
	 * Public command, result and status names, assigned in the static block from the private
	 * strings below. Callers compare against these; setSecondCommand, for example, matches
	 * SECOND_START and SECOND_UNLOAD with equalsIgnoreCase.
	 */
	public static final String FIRST_LIST;
	public static final String FIRST_LOAD;
	public static final String FIRST_UNLOAD;
	public static final String FIRST_START;
	public static final String FIRST_STOP;
	public static final String SECOND_START;
	public static final String SECOND_UNLOAD;
	
	public static final String RESULT_LOADED;
	public static final String RESULT_STARTED;
	public static final String RESULT_STOPPED;
	public static final String RESULT_UNLOADED;
	
	public static final String STATUS_STOP;
	public static final String STATUS_RUNNING;
	public static final String STATUS_STARTING;
	public static final String STATUS_STOPPING;
	
	private static String FIRST_LIST_PRI = "LIST";
	private static String FIRST_LOAD_PRI = "LOAD";
	private static String FIRST_UNLOAD_PRI = "UNLOAD";
	private static String FIRST_START_PRI = "START";
	private static String FIRST_STOP_PRI = "STOP";
	
	private static String SECOND_START_PRI = "START";
	private static String SECOND_UNLOAD_PRI = "UNLOAD";
	
	private static String RESULT_LOADED_PRI = "LOADED";
	private static String RESULT_STARTED_PRI = "STARTED";
	private static String RESULT_STOPPED_PRI = "STOPPED";
	private static String RESULT_UNLOADED_PRI = "UNLOADED";

	private static String STATUS_STOP_PRI = "STOP";
	private static String STATUS_RUNNING_PRI = "RUNNING";
	private static String STATUS_STARTING_PRI = "STARTING";
	private static String STATUS_STOPPING_PRI = "STOPPING";

	/**
	 * Switch keys are grouped by tens: 1x for first commands, 2x for second commands, 3x for
	 * results and 4x for statuses. Only the 1x values appear as switch cases in this class, so no
	 * other key is ever accepted as a command.
	 */
	private static final int FIRST_LIST_KEY = 11;
	private static final int FIRST_LOAD_KEY = 12;
	private static final int FIRST_UNLOAD_KEY = 13;
	private static final int FIRST_START_KEY = 14;
	private static final int FIRST_STOP_KEY = 15;
	
	private static final int SECOND_START_KEY = 21;
	private static final int SECOND_UNLOAD_KEY = 22;

	private static final int RESULT_LOADED_KEY = 31;
	private static final int RESULT_STARTED_KEY = 32;
	private static final int RESULT_STOPPED_KEY = 33;
	private static final int RESULT_UNLOADED_KEY = 34;
	
	private static final int STATUS_STOP_KEY = 41;
	private static final int STATUS_RUNNING_KEY = 42;
	private static final int STATUS_STARTING_KEY = 43;
	private static final int STATUS_STOPPING_KEY = 44;
	
	static {
		FIRST_LIST = FIRST_LIST_PRI;
		FIRST_LOAD = FIRST_LOAD_PRI;
		FIRST_UNLOAD = FIRST_UNLOAD_PRI;
		FIRST_START = FIRST_START_PRI;
		FIRST_STOP = FIRST_STOP_PRI;
		
		SECOND_START = SECOND_START_PRI;
		SECOND_UNLOAD = SECOND_UNLOAD_PRI;
		
		RESULT_LOADED = RESULT_LOADED_PRI;
		RESULT_STARTED = RESULT_STARTED_PRI;
		RESULT_STOPPED = RESULT_STOPPED_PRI;
		RESULT_UNLOADED = RESULT_UNLOADED_PRI;

		STATUS_STOP = STATUS_STOP_PRI;
		STATUS_RUNNING = STATUS_RUNNING_PRI;
		STATUS_STARTING = STATUS_STARTING_PRI;
		STATUS_STOPPING = STATUS_STOPPING_PRI;

		// Later puts replace earlier ones with the same name, so the first-command puts come last
		// and "START", "UNLOAD" and "STOP" map to their FIRST_ keys.
		listMethods = new HashMap();
		listMethods.put( SECOND_START_PRI, new Integer(SECOND_START_KEY));
		listMethods.put( SECOND_UNLOAD_PRI, new Integer(SECOND_UNLOAD_KEY));
		
		listMethods.put( RESULT_LOADED_PRI, new Integer(RESULT_LOADED_KEY));
		listMethods.put( RESULT_STARTED_PRI, new Integer(RESULT_STARTED_KEY));
		listMethods.put( RESULT_STOPPED_PRI, new Integer(RESULT_STOPPED_KEY));
		listMethods.put( RESULT_UNLOADED_PRI, new Integer(RESULT_UNLOADED_KEY));

		listMethods.put( STATUS_STOP_PRI, new Integer(STATUS_STOP_KEY));
		listMethods.put( STATUS_RUNNING_PRI, new Integer(STATUS_RUNNING_KEY));
		listMethods.put( STATUS_STARTING_PRI, new Integer(STATUS_STARTING_KEY));
		listMethods.put( STATUS_STOPPING_PRI, new Integer(STATUS_STOPPING_KEY));

		listMethods.put( FIRST_LIST_PRI, new Integer(FIRST_LIST_KEY));
		listMethods.put( FIRST_LOAD_PRI, new Integer(FIRST_LOAD_KEY));
		listMethods.put( FIRST_UNLOAD_PRI, new Integer(FIRST_UNLOAD_KEY));
		listMethods.put( FIRST_START_PRI, new Integer(FIRST_START_KEY));
		listMethods.put( FIRST_STOP_PRI, new Integer(FIRST_STOP_KEY));
	}
	
	/**
	 * One entry per connection name. Every field starts as "", so the getters return empty text
	 * rather than null until a setter changes them. This is a non-static inner class, so each
	 * instance belongs to an enclosing MaintenanceConnectivity.
	 */
	public class ConnectivityItem
	{
		private String connName = "";
		private String firstCommand = "";
		private String secondCommand = "";
		private String result = "";
		private String status = "";
		private String error = "";

		public String getConnName() {
			return connName;
		}
		public String getError() {
			return error;
		}
		public String getFirstCommand() {
			return firstCommand;
		}
		public String getResult() {
			return result;
		}
		public String getSecondCommand() {
			return secondCommand;
		}
	
		public String getStatus() {
			return status;
		}
		public void setConnName(String connName) {
			this.connName = connName;
		}
		public void setError(String error) {
			this.error = error;
		}
		public void setFirstCommand(String firstCommand) {
			this.firstCommand = firstCommand;
		}
		public void setResult(String result) {
			this.result = result;
		}
		public void setSecondCommand(String secondCommand) {
			this.secondCommand = secondCommand;
		}
		

		public void setStatus(String status) {
			this.status = status;
		}
		
	}
	public MaintenanceConnectivity () {
		super("MAINTENANCECONN");
		serviceID = "@SYSTEM";
	}

	/**
	 * Maps connection names to ConnectivityItem values. parse swaps in a whole new map, while the
	 * other methods edit this one in place.
	 */
	private HashMap connHash = new HashMap();

	/**
	 * Each element child of p_node becomes one entry built from its name, first, second, error,
	 * result and status attributes, with "" passed as the default for each; text and comment
	 * children are skipped. A later element with the same name replaces an earlier one. The map is
	 * built aside and swapped in only at the end, so a null p_node, or an exception before the
	 * swap, leaves the current entries in place.
	 */
	public void parse(XmlReader p_xmlReader, org.w3c.dom.Node p_node) {
		HashMap l_tempHash = new HashMap();
		if ( p_node != null) {
			for (org.w3c.dom.Node l_xmlNode = p_node.getFirstChild();	l_xmlNode != null; l_xmlNode = l_xmlNode.getNextSibling()) {
				if (l_xmlNode.getNodeType() == Node.ELEMENT_NODE)
				{
					ConnectivityItem l_connItem = new ConnectivityItem();
					l_connItem.setConnName(XmlReader.selectAttribute(l_xmlNode, "name", ""));
					l_connItem.setFirstCommand(XmlReader.selectAttribute(l_xmlNode, "first", ""));
					l_connItem.setSecondCommand(XmlReader.selectAttribute(l_xmlNode, "second", ""));
					
					l_connItem.setError(XmlReader.selectAttribute(l_xmlNode, "error", ""));
					l_connItem.setResult(XmlReader.selectAttribute(l_xmlNode, "result", ""));
					l_connItem.setStatus(XmlReader.selectAttribute(l_xmlNode, "status", ""));
					
					l_tempHash.put(l_connItem.getConnName(), l_connItem);
				}
			}
			connHash = l_tempHash;
		}
	}

	/**
	 * Reply form: one connectivity element per entry carrying all six fields, in the map's
	 * iteration order. An exception while writing is swallowed and the end header is still built,
	 * so the text keeps only the elements written before the failure.
	 */
	public java.lang.String ToReplyString() {
		buildReplyHeader();

		try {
			Iterator keys = connHash.keySet().iterator();
			Object key = null;
			ConnectivityItem item;
			while(keys.hasNext()) {
				key = keys.next();
				item = (ConnectivityItem)connHash.get(key);
				xmlWriter.startElement("connectivity");
				xmlWriter.setAttribute("name", item.getConnName());
				xmlWriter.setAttribute("first", item.getFirstCommand());
				xmlWriter.setAttribute("second", item.getSecondCommand());
				xmlWriter.setAttribute("result", item.getResult());
				xmlWriter.setAttribute("status", item.getStatus());
				xmlWriter.setAttribute("error", item.getError());
				xmlWriter.endElement();
			}
		} catch(Throwable e) {}
		return buildEndReplyHeader();
	}

	/**
	 * Request form: only name, first and second are written. The reply fields result, status and
	 * error are left out.
	 */
	public java.lang.String ToString() { 
		buildHeader();
		try {
			Iterator keys = connHash.keySet().iterator();
			Object key = null;
			ConnectivityItem item;
			while(keys.hasNext()) {
				key = keys.next();
				item = (ConnectivityItem)connHash.get(key);
				if(item!=null)
				{
					xmlWriter.startElement("connectivity");
					xmlWriter.setAttribute("name", item.getConnName());
					xmlWriter.setAttribute("first", item.getFirstCommand());
					xmlWriter.setAttribute("second", item.getSecondCommand());
					xmlWriter.endElement();
				}
			}
		} catch(Throwable e) {}
		return buildEndHeader();
	}
	
	/**
	 * Returns null rather than an empty array when there are no entries. Otherwise it returns the
	 * names in HashMap iteration order, which is not insertion order.
	 */
	public String[] getConnectivityNameList() {
		String[] l_skeys = null;
		if (connHash.size() > 0 )
		{
			Iterator keys = connHash.keySet().iterator();
			l_skeys = new String[connHash.size()];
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
	 * Accepts only names whose upper-case form maps to a 1x key, and stores the text as given. For
	 * example, "load" becomes "LOAD", looks up 12 and is stored as "load", so the method returns
	 * true. "LOADED" maps to 31, matches no case and returns false. A name missing from
	 * listMethods gives a null key; intValue() then throws, the catch absorbs it, and the method
	 * returns false.
	 */
	public boolean setFirstCommand(String p_connName, String p_command) {
		boolean l_isSuccess = false;
		ConnectivityItem l_connItem = null;
		try {
			l_connItem = (ConnectivityItem) connHash.get(p_connName);
			if ( l_connItem != null)
			{
				if(p_command != null)
				{
					Integer l_key = (Integer)listMethods.get(p_command.toUpperCase());
					switch (l_key.intValue()) 
					{
						case FIRST_LIST_KEY:			
						case FIRST_LOAD_KEY:
						case FIRST_UNLOAD_KEY:
						case FIRST_START_KEY:
						case FIRST_STOP_KEY:
							l_connItem.setFirstCommand(p_command);
							l_isSuccess = true;
					}
				}
			}else
			{
				// For an unknown connection name, a valid command creates and stores the entry. A
				// null or rejected command adds nothing.
				if(p_command != null)
				{
					Integer l_key = (Integer)listMethods.get(p_command.toUpperCase());
					switch (l_key.intValue()) 
					{
						case FIRST_LIST_KEY:			
						case FIRST_LOAD_KEY:
						case FIRST_UNLOAD_KEY:
						case FIRST_START_KEY:
						case FIRST_STOP_KEY:
							l_connItem = new ConnectivityItem();
							l_connItem.setConnName(p_connName);
							l_connItem.setFirstCommand(p_command);
							connHash.put(p_connName,l_connItem);
							l_isSuccess = true;
					}
				}
			}
		}catch(Throwable e) {}
		return l_isSuccess;
	}
	/**
	 * Returns "" for an unknown name.
	 */
	public String getFirstCommand(String p_connName) {
		String l_first = "";
		try {
			ConnectivityItem l_connItem = (ConnectivityItem) connHash.get(p_connName);
			if ( l_connItem != null)
			{
				l_first = l_connItem.getFirstCommand();
			}
		}catch(Throwable e) {}
		return l_first;
	}
	/**
	 * Only two pairs are allowed, both case-insensitive: START after a first command of LOAD, and
	 * UNLOAD after STOP. "" clears the second command whatever the first command is. Any other
	 * value, a null command or an unknown name returns false and changes nothing. For example,
	 * first "load" with second "start" succeeds, but first "START" with second "start" returns
	 * false.
	 */
	public boolean setSecondCommand(String p_connName, String p_command) {
		boolean l_isSuccess = false;
		try {
			ConnectivityItem l_connItem = (ConnectivityItem) connHash.get(p_connName);
			if ( l_connItem != null && p_command !=null)
			{
				if(p_command.equalsIgnoreCase(SECOND_START))
				{
					String l_firstCommand = l_connItem.getFirstCommand();
					if(l_firstCommand!=null && l_firstCommand.equalsIgnoreCase(FIRST_LOAD))
					{
						l_isSuccess = true;
						l_connItem.setSecondCommand(p_command);
					}
				}else if(p_command.equalsIgnoreCase(SECOND_UNLOAD))
				{
					String l_firstCommand = l_connItem.getFirstCommand();
					if(l_firstCommand!=null && l_firstCommand.equalsIgnoreCase(FIRST_STOP))
					{
						l_isSuccess = true;
						l_connItem.setSecondCommand(p_command);
					}
				}else if(p_command.equals(""))
				{
					l_isSuccess = true;
					l_connItem.setSecondCommand(p_command);
				}
					
			}
		}catch(Throwable e) {}
		return l_isSuccess;
	}
	public String getSecondCommand(String p_connName) {
		String l_second = "";
		try {
			ConnectivityItem l_connItem = (ConnectivityItem) connHash.get(p_connName);
			if ( l_connItem != null)
			{
				l_second = l_connItem.getSecondCommand();
			}
		}catch(Throwable e) {}
		return l_second;
	}
	/**
	 * Reads the field directly; an unknown name yields "".
	 */
	public String getStatus(String p_connName) {
		String l_repStr = "";
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				return item.status;
		}catch(Throwable e) {}
		return l_repStr;
	}
	/**
	 * This setter, setError and setResult do nothing for an unknown name and create no entry. Only
	 * addConnectivity and setFirstCommand add entries.
	 */
	public void setStatus(String p_connName, String p_value) {
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				item.setStatus(p_value);
		}catch(Throwable e) {}
	}
	public String getError(String p_connName) {
		String l_repStr = "";
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				l_repStr =  item.getError();
		}catch(Throwable e) {}
		return l_repStr;
	}
	public void setError(String p_connName, String p_value) {
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				item.setError(p_value);
		}catch(Throwable e) {}
	}
	public String getResult(String p_connName) {
		String l_repStr = "";
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				l_repStr =  item.getResult();
		}catch(Throwable e) {}
		return l_repStr;
	}
	public void setResult(String p_connName, String p_value) {
		try {
			ConnectivityItem item = (ConnectivityItem)connHash.get(p_connName);
			if(item!=null)
				item.setResult(p_value);
		}catch(Throwable e) {}
	}
	
	/**
	 * Does nothing if the name is already present, so an existing entry keeps its commands and
	 * reply fields. A new entry starts with every field "".
	 */
	public void addConnectivity(String p_connName) {
		
		if(!connHash.containsKey(p_connName)){
			try {
					ConnectivityItem l_connItem = new ConnectivityItem();
					l_connItem.setConnName(p_connName);
					connHash.put(p_connName,l_connItem);
			}catch(Throwable e) {}
		}
	}
	/**
	 * Sets result, status and error together, overwriting all three even when an argument is null.
	 * It does nothing if the name has no entry.
	 */
	public void setConnReplyInfo(String p_connName, String p_result, String p_status,String p_error) {
		try {
				ConnectivityItem l_connItem = (ConnectivityItem)connHash.get(p_connName);
				if(l_connItem!=null)
				{
					l_connItem.setResult(p_result);
					l_connItem.setStatus(p_status);
					l_connItem.setError(p_error);
				}
		}catch(Throwable e) {}
	}
		
	
}
