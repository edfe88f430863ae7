/*
 * Holds a set of named applications, each with a first command, an optional second command and
 * reply fields (result, status, error), and turns them to and from XML for a message sent under
 * the "@SYSTEM" service ID. Records enter the map through addApplication, setFirstCommand or
 * parse, which replaces the whole map with the children of a node. setFirstCommand checks the
 * command against listMethods, and setSecondCommand accepts a second command only when it fits the
 * stored first command, so the first command must be set before the second. ToString writes names
 * and commands; ToReplyString also writes result, status and error.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;

public class MaintenanceApplication extends PeakPerformanceMessage {
    /**
     * One application's record; every field starts as an empty string, so its getters return ""
     * until a setter runs.
     */
    private class ApplicationItem {
		private String appName = "";
		private String firstCommand = "";
		private String secondCommand = "";
		private String result = "";
		private String status = "";
		private String error = "";

		public ApplicationItem() {
		}

		public String getAppName() {
			return appName;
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

		public void setAppName(String appName) {
			this.appName = appName;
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

	/**
	 * Command, result and status words for callers; setSecondCommand compares its input against
	 * SECOND_START, SECOND_UNLOAD, FIRST_LOAD and FIRST_STOP ignoring case.
	 */
	public static final String FIRST_LIST = "LIST";

	public static final String FIRST_LOAD = "LOAD";
	public static final String FIRST_UNLOAD = "UNLOAD";
	public static final String FIRST_START = "START";
	public static final String FIRST_STOP = "STOP";
	public static final String SECOND_START = "START";
	public static final String SECOND_UNLOAD = "UNLOAD";
	public static final String RESULT_LOADED = "LOADED";
	public static final String RESULT_STARTED = "STARTED";
	public static final String RESULT_STOPPED = "STOPPED";
	public static final String RESULT_UNLOADED = "UNLOADED";
	public static final String STATUS_STOP = "STOP";
	public static final String STATUS_RUNNING = "RUNNING";
	public static final String STATUS_STARTING = "STARTING";
	public static final String STATUS_STOPPING = "STOPPING";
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
	 * Lookup keys grouped by tens: 1x for first commands, 2x for second commands, 3x for results
	 * and 4x for statuses; the switches in setFirstCommand accept only the 1x values.
	 */
	private final static int FIRST_LIST_KEY = 11;

	private final static int FIRST_LOAD_KEY = 12;
	private final static int FIRST_UNLOAD_KEY = 13;
	private final static int FIRST_START_KEY = 14;
	private final static int FIRST_STOP_KEY = 15;
	private final static int SECOND_START_KEY = 21;
	private final static int SECOND_UNLOAD_KEY = 22;
	private final static int RESULT_LOADED_KEY = 31;
	private final static int RESULT_STARTED_KEY = 32;
	private final static int RESULT_STOPPED_KEY = 33;
	private final static int RESULT_UNLOADED_KEY = 34;
	private final static int STATUS_STOP_KEY = 41;
	private final static int STATUS_RUNNING_KEY = 42;
	private final static int STATUS_STARTING_KEY = 43;
	private final static int STATUS_STOPPING_KEY = 44;

	/**
	 * Static map from upper-case word to key, shared by all instances and read only by
	 * setFirstCommand, which upper-cases its input before the lookup, so "load" and "LOAD" both
	 * give 12.
	 */
	private static HashMap listMethods = null;

	static {
		listMethods = new HashMap();

		listMethods.put(SECOND_START_PRI, new Integer(SECOND_START_KEY));
		listMethods
				.put(SECOND_UNLOAD_PRI, new Integer(SECOND_UNLOAD_KEY));
		listMethods.put(RESULT_LOADED_PRI, new Integer(RESULT_LOADED_KEY));
		listMethods.put(RESULT_STARTED_PRI, new Integer(RESULT_STARTED_KEY));
		listMethods.put(RESULT_STOPPED_PRI, new Integer(RESULT_STOPPED_KEY));
		listMethods
				.put(RESULT_UNLOADED_PRI, new Integer(RESULT_UNLOADED_KEY));
		listMethods.put(STATUS_STOP_PRI, new Integer(STATUS_STOP_KEY));
		listMethods
				.put(STATUS_RUNNING_PRI, new Integer(STATUS_RUNNING_KEY));
		listMethods
				.put(STATUS_STARTING_PRI, new Integer(STATUS_STARTING_KEY));
		listMethods
				.put(STATUS_STOPPING_PRI, new Integer(STATUS_STOPPING_KEY));

		// The first-command puts come last, so "START", "UNLOAD" and "STOP" keep their FIRST_
		// keys over the second-command and status keys of the same names.
		listMethods.put(FIRST_LIST_PRI, new Integer(FIRST_LIST_KEY));

		listMethods.put(FIRST_LOAD_PRI, new Integer(FIRST_LOAD_KEY));
		listMethods.put(FIRST_UNLOAD_PRI, new Integer(FIRST_UNLOAD_KEY));
		listMethods.put(FIRST_START_PRI, new Integer(FIRST_START_KEY));
		listMethods.put(FIRST_STOP_PRI, new Integer(FIRST_STOP_KEY));
	}

	/**
	 * Per-instance map from application name to record; parse swaps in a new map instead of
	 * editing this one. HashMap iteration order decides the order of the name list and of the XML
	 * elements.
	 */
	private HashMap<String,ApplicationItem> appHash = new HashMap<String, ApplicationItem>();

	public MaintenanceApplication() {
		super("MAINTENANCEAPP");

		// serviceID is an inherited field, set after the super call so every instance carries
		// "@SYSTEM".
		this.serviceID = "@SYSTEM";
	}

	/**
	 * Adds an empty record only when the name is new, so an existing entry keeps its commands and
	 * reply fields.
	 */
	public void addApplication(String p_appName) {
		if (!appHash.containsKey(p_appName)) {
			try {
				ApplicationItem l_appItem = new ApplicationItem();
				l_appItem.setAppName(p_appName);
				appHash.put(p_appName, l_appItem);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Returns null, not an empty array, when no applications are held; otherwise one name per
	 * entry in HashMap iteration order.
	 */
	public String[] getApplicationNameList() {
		String[] l_skeys = null;
		Object l_key = null;

		if (appHash.size() > 0) {
			Iterator keys = appHash.keySet().iterator();
			l_skeys = new String[appHash.size()];
			int i = 0;

			while (keys.hasNext()) {
				l_key = keys.next();
				l_skeys[i++] = (String) l_key;
			}
		}

		return l_skeys;
	}

	/**
	 * Each of these getters returns "" for a name not in the map, so a caller cannot tell an
	 * unknown application from an empty field.
	 */
	public String getError(String p_appName) {
		String l_repStr = "";

		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				l_repStr = item.getError();
			}
		} catch (Throwable e) {
		}

		return l_repStr;
	}

	public String getFirstCommand(String p_appName) {
		String l_first = "";

		try {
			ApplicationItem l_appItem = appHash.get(p_appName);
			if (l_appItem != null) {
				l_first = l_appItem.getFirstCommand();
			}
		} catch (Throwable e) {
		}

		return l_first;
	}

	public String getResult(String p_appName) {
		String l_repStr = "";

		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				l_repStr = item.getResult();
			}
		} catch (Throwable e) {
		}

		return l_repStr;
	}

	public String getSecondCommand(String p_appName) {
		String l_second = "";

		try {
			ApplicationItem l_appItem = appHash.get(p_appName);
			if (l_appItem != null) {
				l_second = l_appItem.getSecondCommand();
			}
		} catch (Throwable e) {
		}

		return l_second;
	}

	public String getStatus(String p_appName) {
		String l_repStr = "";

		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				l_repStr = item.status;
			}
		} catch (Throwable e) {
		}

		return l_repStr;
	}

	/**
	 * Rebuilds the map from the element children of p_node, reading six attributes from each with
	 * "" as the default; text and other non-element children are skipped. The new map replaces
	 * appHash only when p_node is not null, so a null node leaves the current entries, while a
	 * node with no element children empties them.
	 */
	public void parse(XmlReader p_xmlReader, Node p_node) {
		HashMap<String, ApplicationItem> l_tempHash = new HashMap();

		if (p_node != null) {
			Node l_xmlNode = p_node.getFirstChild();
			while (l_xmlNode != null) {
				if (l_xmlNode.getNodeType() == Node.ELEMENT_NODE) {
					ApplicationItem l_appItem = new ApplicationItem();

					l_appItem.setAppName(XmlReader.selectAttribute(l_xmlNode,
							"name", ""));
					l_appItem
							.setFirstCommand(XmlReader.selectAttribute(
									l_xmlNode, "first", ""));
					l_appItem.setSecondCommand(XmlReader
							.selectAttribute(l_xmlNode, "second", ""));
					l_appItem.setError(XmlReader.selectAttribute(l_xmlNode,
							"error", ""));
					l_appItem.setResult(XmlReader.selectAttribute(l_xmlNode,
							"result", ""));
					l_appItem.setStatus(XmlReader.selectAttribute(l_xmlNode,
							"status", ""));

					// Keyed by name, so a later element with the same name replaces an earlier
					// one; two children named "A" leave only the second.
					l_tempHash.put(l_appItem.appName, l_appItem);

				}

				l_xmlNode = l_xmlNode.getNextSibling();
			}

			appHash = l_tempHash;
		}
	}

	/**
	 * Sets result, status and error together; a name not in the map is ignored, not added.
	 */
	public void setAppReplyInfo(String p_appName, String p_result,
			String p_status, String p_error) {
		try {
			ApplicationItem l_appItem = appHash.get(p_appName);
			if (l_appItem != null) {
				l_appItem.setResult(p_result);
				l_appItem.setStatus(p_status);
				l_appItem.setError(p_error);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Unlike the other setters, this one creates the record when the name is new. The command is
	 * upper-cased only for the lookup and is stored exactly as given.
	 */
	public boolean setFirstCommand(String p_appName, String p_command) {
		boolean l_isSuccess = false;
		ApplicationItem l_appItem = null;

		try {
			l_appItem = appHash.get(p_appName);
			if (l_appItem != null) {
				if (p_command != null) {
					Integer l_key = (Integer) listMethods.get(p_command
							.toUpperCase());

					// A word with no entry in listMethods gives a null key, which ends in the
					// catch block and returns false; a word mapped to a 2x, 3x or 4x key, such as
					// "LOADED" (31), matches no case and also returns false. "start" maps to 14
					// and is stored as "start".
					switch (l_key.intValue()) {
					case MaintenanceApplication.FIRST_LIST_KEY:
					case MaintenanceApplication.FIRST_LOAD_KEY:
					case MaintenanceApplication.FIRST_UNLOAD_KEY:
					case MaintenanceApplication.FIRST_START_KEY:
					case MaintenanceApplication.FIRST_STOP_KEY:
						l_appItem.setFirstCommand(p_command);
						l_isSuccess = true;

						break;
					}
				}
			} else if (p_command != null) {
				// Same check as the branch above, but a valid command here adds a new record
				// holding the name and the command.
				Integer l_key = (Integer) listMethods.get(p_command
						.toUpperCase());

				switch (l_key.intValue()) {
				case MaintenanceApplication.FIRST_LIST_KEY:
				case MaintenanceApplication.FIRST_LOAD_KEY:
				case MaintenanceApplication.FIRST_UNLOAD_KEY:
				case MaintenanceApplication.FIRST_START_KEY:
				case MaintenanceApplication.FIRST_STOP_KEY:
					l_appItem = new ApplicationItem();
					l_appItem.setAppName(p_appName);
					l_appItem.setFirstCommand(p_command);
					appHash.put(p_appName, l_appItem);
					l_isSuccess = true;

					break;
				}
			}
		} catch (Throwable e) {
		}


		return l_isSuccess;
	}

	/**
	 * Accepts START only after a first command of LOAD, UNLOAD only after STOP, and "" at any time
	 * to clear the second command; all comparisons ignore case. Any other word, a null command or
	 * an unknown name returns false and leaves the record unchanged. First "stop" then second
	 * "unload" succeeds; first "LOAD" then "UNLOAD" fails.
	 */
	public boolean setSecondCommand(String p_appName, String p_command) {
		boolean l_isSuccess = false;

		try {
			ApplicationItem l_appItem = appHash.get(p_appName);
			if (l_appItem != null) {
				if (p_command != null) {
					if (p_command.equalsIgnoreCase(SECOND_START)) {
						String l_firstCommand = l_appItem.getFirstCommand();

						if (l_firstCommand != null
								&& l_firstCommand.equalsIgnoreCase(FIRST_LOAD)) {
							l_isSuccess = true;
							l_appItem.setSecondCommand(p_command);
						}
					} else if (p_command.equalsIgnoreCase(SECOND_UNLOAD)) {
						String l_firstCommand = l_appItem.getFirstCommand();

						if (l_firstCommand != null
								&& l_firstCommand.equalsIgnoreCase(FIRST_STOP)) {
							l_isSuccess = true;
							l_appItem.setSecondCommand(p_command);
						}
					} else if (p_command.equals("")) {
						l_isSuccess = true;
						l_appItem.setSecondCommand(p_command);
					}
				}
			}
		} catch (Throwable e) {
		}

		return l_isSuccess;
	}

	/**
	 * setError, setResult and setStatus each change one field of an existing record and do nothing
	 * for an unknown name.
	 */
	public void setError(String p_appName, String p_value) {
		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				item.setError(p_value);
			}
		} catch (Throwable e) {
		}
	}

	public void setResult(String p_appName, String p_value) {
		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				item.setResult(p_value);
			}
		} catch (Throwable e) {
		}
	}

	public void setStatus(String p_appName, String p_value) {
		try {
			ApplicationItem item = appHash.get(p_appName);
			if (item != null) {
				item.setStatus(p_value);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Builds the reply form: buildReplyHeader must run first so the application elements land
	 * inside it, and buildEndReplyHeader closes it and returns the text. Each element carries all
	 * six fields.
	 */
	public String ToReplyString() {
		ApplicationItem item;
		
		buildReplyHeader();

		try {
			Iterator<String> keys = appHash.keySet().iterator();
			Object key = null;
			
			// An exception part-way stops the loop, but the end header is still built, so the
			// reply may hold only the elements written before it.
			while (keys.hasNext()) {
				key = keys.next();
				item = appHash.get(key);
				xmlWriter.startElement("application");
				xmlWriter.setAttribute("name", item.getAppName());
				xmlWriter.setAttribute("first", item.getFirstCommand());
				xmlWriter.setAttribute("second", item.getSecondCommand());
				xmlWriter.setAttribute("result", item.getResult());
				xmlWriter.setAttribute("status", item.getStatus());
				xmlWriter.setAttribute("error", item.getError());
				xmlWriter.endElement();
			}
		} catch (Throwable e) {
		}

		return buildEndReplyHeader();
	}

	/**
	 * Builds the request form with the plain header pair and only name, first and second per
	 * application; result, status and error are left out.
	 */
	public String ToString() {
		ApplicationItem item;

		buildHeader();
		
		try {
			Iterator<String> keys = appHash.keySet().iterator();
			Object key = null;

			while (keys.hasNext()) {
				key = keys.next();
				item = appHash.get(key);
				if (item != null) {
					xmlWriter.startElement("application");
					xmlWriter.setAttribute("name", item.getAppName());
					xmlWriter.setAttribute("first", item.getFirstCommand());
					xmlWriter.setAttribute("second", item.getSecondCommand());
					xmlWriter.endElement();
				}
			}
		} catch (Throwable e) {
		}
		
		return buildEndHeader();
	}
}
