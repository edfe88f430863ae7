/*
 * Turns the XML-like text stored in an AbstractObjectMessage into its header fields and data
 * entries. parseHeader finds each service and method attribute by plain string search rather than
 * an XML parse, and only when the requiredParsing flag is raised; it also supplies an sfid from
 * the FID system property when the text has none. parseData reads the attributes of the
 * /service/method/data node into the data map, once per raised requestedParse flag.
 * parseData(String) does the same for a per-key message text and stores the results under
 * "key.attr" names. getMessageSize reports the length of the text.
 */
package PrireDex.PeakPerformance.API;

import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DefaultObjectMessage extends AbstractObjectMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * Each attribute of the data node becomes a data entry named after the attribute, for example
	 * amount="10" becomes "amount" → "10".
	 */
	public void parseData() {
        String l_message = getMessage();
        if (l_message != null) {
            // After one successful pass the flag is cleared, so later calls do nothing until
            // setRequestedParse(true) is called.
            if (isRequestedParse()) {
                XmlReader reader = new XmlReader();
                Node l_xmlNode = reader.getNode(l_message, "/service/method/data");
                if (l_xmlNode != null) {
                    NamedNodeMap attrList = l_xmlNode.getAttributes();
                    for (int i = 0; i < attrList.getLength(); i++) {
                        String name  = attrList.item(i).getNodeName();
                        String value = attrList.item(i).getNodeValue();
                        // An entry already stored under the same name is overwritten.
                        setData(name, value);
                    } // for
                } // if
                setRequestedParse(false);
            } // if
        } // if
    } // parseData
    
    /**
     * Searches the raw text for each header attribute in turn and stores every value it finds
     * through the matching setter. Each value is taken from just after `name="` up to the next
     * quote, and the fixed offsets added to each start position are the lengths of those opening
     * strings.
     */
    public void parseHeader() {
        String l_message = getMessage();
        String l_appName = null;
        String l_targetName = null;
        
        String l_customKey = null;        
        String l_method = null;
        String l_preProcess = null;
        String l_source = null;
        
        String l_tid = null;
        String l_pid = null;
        String l_mid = null;
        String l_sfid = "";
        
        String l_tfid = "";
        
        int    l_start = -1;
        int    l_end = -1;
        int    l_srchStart = -1;
        
        if (l_message != null) {
            // The service tag's position becomes the start point for every header attribute search
            // below, until the method tag search replaces it.
            l_start = l_message.indexOf("<" + PeakPerformanceMessage.NODE_SERVICE);
            l_srchStart = l_start;
            
            if (isRequiredParsing()) {
                // With no service tag, nothing is read, yet the flag is still cleared at the end.
                if (l_start != -1) {
                    
                    // The leading space stops this from matching inside tid=, sfid= or mid=. For
                    // example, in <service id="S1" ...> the start moves 5 past the match onto S,
                    // and the next quote ends the value "S1".
                    l_start = l_message.indexOf(" id=\"", l_srchStart);
                    if (l_start != -1) {
                        l_start += 5;
                        l_end = l_message.indexOf("\"", l_start);
                        l_appName = l_message.substring(l_start, l_end);
                        setServiceID(l_appName);                        
                    } // if

                    l_start = -1;
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_TARGET + "=\"", l_srchStart);
                    if (l_start != -1) {
                        // 8 is the length of target=" (and of source=" below).
                        l_start += 8;
                        l_end = l_message.indexOf("\"", l_start);
                        l_targetName = l_message.substring(l_start, l_end);
                        setTarget(l_targetName);
                    } // if
                    
                    l_start = -1;
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_SOURCE + "=\"", l_srchStart);
                    if (l_start != -1) {
                        l_start += 8;
                        l_end = l_message.indexOf("\"", l_start);
                        l_source = l_message.substring(l_start, l_end);
                        setSource(l_source);
                    } // if
                    
                    // sfid
                    l_start = -1;
                    l_start = l_message.indexOf("sfid=\"", l_srchStart);
                    if (l_start != -1) {
                        // 6 is the length of sfid=" (and of tfid=" below).
                        l_start += 6;
                        l_end = l_message.indexOf("\"", l_start);
                        l_sfid = l_message.substring(l_start, l_end);
                        
                        //sfid 값이 비어 있는 경우 FID 시스템 속성으로 채운다
                        if (l_sfid.equals(""))
                        {
                                // An empty sfid is filled in from the FID system property. The
                                // spliced text lives only in the local copy, so it affects the
                                // searches later in this method but not the stored message.
                                l_sfid = System.getProperty("FID");
                                setSfid(l_sfid);
                                
                                l_start = -1;
                                // This search starts from the top of the text, not from the
                                // service tag.
                                l_start = l_message.indexOf("sfid=\"");
                                l_message = l_message.substring(0, l_start) + l_sfid + l_message.substring(l_start);
                        }
                        else{
                                setSfid(l_sfid);
                        }
                    } // if
                    else
                    {
                                // With no sfid attribute, sfid="<FID>" is spliced in after
                                // target="..." or, if there is no target, after id="...". The 10
                                // and the 7 are the length of `target="` or ` id="` plus the
                                // closing quote and the following space; for example, for
                                // target="A" the start of target plus 1 plus 10 lands after the
                                // space. Nothing is inserted if neither attribute was found.
                                l_sfid = System.getProperty("FID");
                                setSfid(l_sfid);
                                
                                //sfid 속성이 없는 경우 target 또는 id 속성 뒤에 삽입
                                l_sfid = "sfid=\"" + l_sfid + "\" ";
                               
                                l_start = -1;
                                if(l_targetName == null)
                                {
                                    if(l_appName != null)
                                        l_start = l_message.indexOf(" id=\"",l_srchStart) + l_appName.length() +7;
                                }
                                else
                                {
                                        l_start = l_message.indexOf("target=\"", l_srchStart) + l_targetName.length() +10;
                                }
                                
                                if(l_start != -1)
                                {
                                        l_message = l_message.substring(0, l_start) + l_sfid + l_message.substring(l_start);
                                }
                    } // else
                    
                    // tfid
                    l_start = -1;
                    l_start = l_message.indexOf("tfid=\"", l_srchStart);
                    if (l_start != -1) {
                        // Any tfid value is stored as it is, including an empty one.
                        l_start += 6;
                        l_end = l_message.indexOf("\"", l_start);
                        l_tfid = l_message.substring(l_start, l_end);
                        
                        setTfid(l_tfid);
                    } // if
                    
                    l_start = -1;
                    l_start = l_message.indexOf("tid=\"", l_srchStart);
                    if (l_start != -1) {
                        // 5 is the length of tid=" (and of mid=" below).
                        l_start += 5;
                        l_end = l_message.indexOf("\"", l_start);
                        l_tid = l_message.substring(l_start, l_end);
                        try {
                            // An empty value is skipped and a non-numeric one is swallowed by the
                            // catch, so in both cases the earlier tid is kept.
                            if (l_tid.equals("") == false) {
                                setTid(Integer.parseInt(l_tid));
                            } // if
                        }
                        catch (Exception err) {
                        } // catch
                    } // if

                    l_start = -1;
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_PROCESSID + "=\"", l_srchStart);
                    if (l_start != -1) {
                        // 6 is the length of _pid=", the process id attribute name.
                        l_start += 6;
                        l_end = l_message.indexOf("\"", l_start);
                        l_pid = l_message.substring(l_start, l_end);
                        setPid(l_pid);
                    } // if
                    
                    l_start = -1;
                    l_start = l_message.indexOf("mid=\"", l_srchStart);
                    if (l_start != -1) {
                        l_start += 5;
                        l_end = l_message.indexOf("\"", l_start);
                        l_mid = l_message.substring(l_start, l_end);
                        setMid(l_mid);
                    } // if
                    

                    l_start = -1;
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_CUSTOMKEY + "=\"", l_srchStart);
                    if (l_start != -1) {
                        // 11 is the length of customKey=".
                        l_start += 11;
                        l_end = l_message.indexOf("\"", l_start);
                        l_customKey = l_message.substring(l_start, l_end);
                        setCustomKey(l_customKey);
                    } // if
                    
                    l_start = -1;
                    // The search for the method tag starts from the top of the text; if there is
                    // none, no method id is read.
                    l_start = l_message.indexOf("<" +  PeakPerformanceMessage.NODE_METHOD);
                    // From here on the searches start at the method tag, so the method's id= is
                    // read and not the service's.
                    l_srchStart = l_start;
                    
                    l_start = l_srchStart == -1 ? -1 : l_message.indexOf(" id=\"", l_srchStart);
                    if (l_start != -1) {
                        l_start += 5;
                        l_end = l_message.indexOf("\"", l_start);
                        l_method = l_message.substring(l_start, l_end);
                        setMethodID(l_method);
                    } // if
                    
                    l_start = -1;
                    // If there was no method tag the start point is -1, which String.indexOf
                    // treats as 0, so preProcess and reply are then searched from the top of the
                    // text. 12 is the length of preProcess=".
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_PREPROCESS + "=\"", l_srchStart);
                    if (l_start != -1) {
                        l_start += 12;
                        l_end = l_message.indexOf("\"", l_start);
                        l_preProcess = l_message.substring(l_start, l_end);
                        setPreProcess(l_preProcess);
                    } // if
                    
                    l_start = l_message.indexOf(PeakPerformanceMessage.PARM_REPLY + "=\"", l_srchStart);
                    if (l_start != -1) {
                		 l_start += 7;
                		 l_end = l_message.indexOf("\"", l_start);
                		 
                		 // Only the exact value Y turns reply on; any other value leaves the
                		 // existing flag unchanged rather than setting it to false.
                		 if ("Y".equals(l_message.substring(l_start, l_end))) {
                			 setReply(true);
               		     } // if
                	} // if	
                } // if

                // Cleared whether or not anything was found, so a repeat call does nothing until
                // new text is stored.
                setRequiredParsing(false);
            } // if
        } // if
    } // parseHeader
    
    public void parseData(String p_key) {
        // getMessage(String) replaces a missing entry with "", so the null check below always
        // passes.
        String l_message = getMessage(p_key);
    	if (l_message != null) {
            XmlReader reader = new XmlReader();
            Node l_xmlNode = reader.getNode(l_message, "/service/method/data");
            
            // A bare /data is read when the full /service/method/data path is absent; the
            // attributes of whichever node was found are stored as "key.attr". If /data is also
            // absent, nothing is stored.
            if (l_xmlNode == null) {
                l_xmlNode = reader.getNode(l_message, "/data");
            } // if
            if (l_xmlNode != null) {
                NamedNodeMap l_attrList = l_xmlNode.getAttributes();
                for (int i = 0; i < l_attrList.getLength(); i++) {
                    String name  = l_attrList.item(i).getNodeName();
                    String value = l_attrList.item(i).getNodeValue();
                    
                    // For key "A" and attribute x="1", the entry stored is "A.x" → "1", so results
                    // for different keys do not collide.
                    setData(p_key + "." + name, value);
                } // for
            } // if
    	}
    } // parseData
    
    public int getMessageSize() {
        String l_message = getMessage();
        int l_messageSize = 0;
        if (l_message != null) {
            // Counts characters in the text, not encoded bytes.
            l_messageSize = l_message.length();
        } // if
        return l_messageSize;        
    } // getMessageSize
} // end DefaultObjectMessage
