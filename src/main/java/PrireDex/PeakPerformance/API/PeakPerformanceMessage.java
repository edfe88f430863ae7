/*
 * Builds and reads the XML envelope of a service element wrapping a method element. parse fills
 * the target, source, user, process id, custom key, target type, reply tid, reply flag and error
 * from incoming text, and then passes the method node to a hook that is empty here. ToString
 * writes a request header that draws a new tid from a counter shared by all instances.
 * ToReplyString writes a reply with source and target swapped, the tid taken from the request, and
 * reply="Y". The protected node helpers write into the same writer between a build...Header call
 * and its matching end call.
 */
package PrireDex.PeakPerformance.API;

import PrireDex.PeakPerformance.DAS2.DBHandler.DAS2;
import PrireDex.PeakPerformance.Utility.DateHandler;
import PrireDex.PeakPerformance.Utility.Logger.LogExecuter;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;
import PrireDex.PeakPerformance.Utility.Xml.XmlTextWriter;

import org.w3c.dom.Node;

public class PeakPerformanceMessage {
    public static final String NODE_SERVICE = "service";
    public static final String NODE_METHOD = "method";

    public static final String PARM_ID = "id";
    public static final String PARM_TARGET = "target";
    public static final String PARM_SOURCE = "source";
    public static final String PARM_USER = "user";
    public static final String PARM_USERDATA = "userdata";
    public static final String PARM_REPLY = "reply";
    public static final String PARM_ERROR = "error";
    public static final String PARM_TID = "tid";
    /**
     * The process id attribute name contains a leading underscore; DefaultObjectMessage searches
     * for the same "_pid" name.
     */
    public static final String PARM_PROCESSID = "_pid";
    public static final String PARM_PREPROCESS = "preProcess";
    public static final String PARM_CUSTOMKEY = "customKey";
    public static final String PARM_TARGETTYPE = "targetType";
    
    protected String preProcess = "";
    protected String customKey = "";
    protected String targetType = "";
    
    /**
     * One counter for the whole class, read and changed only through the synchronized getTid and
     * setTid.
     */
    protected static int tid = 0;
    protected String data;
    /**
     * Written out as the method element's id.
     */
    protected final String name;
    protected Node xmlData = null;
    protected StringBuffer sb = null;
    private String das2Name = "";
    protected boolean reply = false;
    protected String error = "";
    protected String target = "";
    protected String source = "";
    protected String userName = "";
    protected int replyTID;
    protected String processID = "";
    /**
     * Stays "USER" only with the one-argument constructor, which passes this default to
     * initialize; the other constructors replace it.
     */
    protected String serviceID = "USER";
    protected XmlTextWriter xmlWriter = null;
    protected XmlReader xmlReader = null;

    private String loggerName = null;
    private LogExecuter logExecuter = LogExecuter.getInstance();

    protected String cData = null;
    private String tfid = null;
    private String tmid = null;
    
    public PeakPerformanceMessage(String name) {
        this.name = name;
        // Passes the current serviceID, so this constructor keeps the "USER" default and an empty
        // user name.
        initialize(this.serviceID, "");
    }

    public PeakPerformanceMessage(String serviceID, String name) {
        this.name = name;
        initialize(serviceID, "");
    }

    public PeakPerformanceMessage(String serviceID, String name, String userName) {
        this.name = name;
        initialize(serviceID, userName);
    }
    
    protected final void initialize(String serviceID, String userName) {
        this.serviceID = serviceID;
        this.userName = userName;
    }

    private static String getDateString() {
        return DateHandler.getDateTimeString();
    }

    protected final DAS2 getDAS2() throws Exception {
        // Each call creates a new DAS2 from das2Name, which is "" until setDAS2Name is called.
        return new DAS2(das2Name);
    }

    protected final void writeLog(String p_sourceName, String p_functionName, String p_message, short p_mode) {
        String msg = null;
        // Nothing is logged until setLoggerName has been called; the log line is made of
        // tab-separated source, function and message.
        if (this.loggerName != null) {
            msg = p_sourceName + "\t" + p_functionName + "\t" + p_message;
            logExecuter.write(this.loggerName, msg, p_mode);
        }
    } // end writeLog

    public static synchronized int getTid() {
        // tid 가 int 형 범위의 최대값에 도달하면 0으로 되돌려 1부터 다시 시작함
        if (tid == Integer.MAX_VALUE) {
            tid = 0;
        }
        tid++;
        return tid;
    }

    public String getProcessID() {
        return processID;
    }

    public int getReplyTID() {
        return replyTID;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public static synchronized void setTid(int p_tid) {
        // The next getTid call returns p_tid + 1, or 1 if p_tid is Integer.MAX_VALUE.
        tid = p_tid;
    }

    public void setProcessID(String p_processID) {
        this.processID = p_processID;
    }

    public void setReplyTID(int p_replyTID) {
        this.replyTID = p_replyTID;
    }

    public void setSource(String p_source) {
        this.source = p_source;
    }

    public void setTarget(String p_target) {
        this.target = p_target;
    }

    public String getDateTime() {
        return DateHandler.getDateString("yyyy/MM/dd HH:mm:ss");
    }

    public String getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public boolean isReply() {
        return reply;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getUserName() {
        return userName;
    }

    public Node getXmlData() {
        return xmlData;
    }

    public void setData(String p_data) {
        this.data = p_data;
    }

    public void setError(String p_error) {
        this.error = p_error;
    }

    public void setServiceID(String p_serviceID) {
        this.serviceID = p_serviceID;
    }

    public void setUserName(String p_userName) {
        this.userName = p_userName;
    }

    public void setXmlData(Node p_xmlData) {
        this.xmlData = p_xmlData;
    }

    public void parse(String p_message) {
        xmlReader = new XmlReader();
        parse(xmlReader, p_message);
    }

    public void parse(XmlReader p_xmlReader, String p_message) {
        Node node;
        String replyFlag;
        // error is reset and the raw text is kept before parsing begins. Any exception is
        // swallowed, so a failure leaves the fields assigned up to that point.
        this.error = "";
        this.data = p_message;

        try {
            node = p_xmlReader.getNode(p_message, "/" + NODE_SERVICE);
            this.target = p_xmlReader.getAttribute(node, PARM_TARGET);
            this.source = p_xmlReader.getAttribute(node, PARM_SOURCE);
            this.userName = p_xmlReader.getAttribute(node, PARM_USER);
            this.processID = p_xmlReader.getAttribute(node, PARM_PROCESSID);
            this.customKey = p_xmlReader.getAttribute(node, PARM_CUSTOMKEY);
            this.targetType = p_xmlReader.getAttribute(node, PARM_TARGETTYPE);
            
            try {
                // tid가 없는 경우도 있음
                replyTID = Integer.parseInt(p_xmlReader.getAttribute(node, PARM_TID));
            }
            catch (Exception ex) {
            	// A missing or non-numeric tid attribute gives a reply tid of 0.
            	replyTID = 0;
            } // catch

            // The method node, looked up under the service node, is both the source of the
            // preProcess and reply attributes and the node passed to the hook.
            this.xmlData = p_xmlReader.getNode(node, NODE_METHOD);
            this.preProcess = p_xmlReader.getAttribute(xmlData, PARM_PREPROCESS);

            // Response Message(Reply Message) 처리
            replyFlag = p_xmlReader.getAttribute(xmlData, PARM_REPLY);
            // Any value starting with Y counts as a reply, so "Yes" works as well as "Y".
            if (replyFlag.startsWith("Y")) {
                reply = true;
                // The error attribute is read only for replies; a request always ends with an
                // empty error.
                error = p_xmlReader.getAttribute(xmlData, PARM_ERROR);
            }
            else {
                reply = false;
                this.error = "";
            } // else

            // xmlData를 parsing함
            this.parse(p_xmlReader, xmlData);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Empty hook that receives the method node after the header fields are filled.
     */
    public void parse(XmlReader p_xmlReader, Node p_xmlData) {
    }

    /**
     * Build Header Message
     */
    protected void buildHeader() {
        // One writer is reused for every build, and clear drops anything left from an earlier
        // build.
        if (xmlWriter == null) {
            xmlWriter = new XmlTextWriter();
        }
        xmlWriter.clear();

        // Service Node
        xmlWriter.startElement(NODE_SERVICE);
        xmlWriter.setAttribute(PARM_ID, serviceID);
        xmlWriter.setAttribute(PARM_PROCESSID, processID);
        xmlWriter.setAttribute(PARM_USER, userName);
        xmlWriter.setAttribute(PARM_TARGET, target);
        xmlWriter.setAttribute(PARM_SOURCE, source);
        // Each build calls getTid, so two ToString calls on the same object produce different
        // tids.
        xmlWriter.setAttribute(PARM_TID, "" + getTid());
        xmlWriter.setAttribute(PARM_CUSTOMKEY, customKey);
        xmlWriter.setAttribute(PARM_TARGETTYPE, targetType);
        

        // Method Node
        xmlWriter.startElement(NODE_METHOD);
        xmlWriter.setAttribute(PARM_ID, name);
        xmlWriter.setAttribute(PARM_PREPROCESS, preProcess);

        // A CDATA section goes inside the method element, and only when cData is non-empty.
        if(this.cData != null && !this.cData.equals("")){
            xmlWriter.writeCDATA(this.cData);    
        }
        
    }

    /**
     * Close Request Header Message
     *
     * @return Header Message with no Data, or null if no header was built
     */
    protected String buildEndHeader() {
        // Returns null if no header was ever started on this object.
        if (xmlWriter != null) {
            xmlWriter.endElement(); // method
            xmlWriter.endElement(); // service

            return xmlWriter.toString();
        }
        else {
            return null;
        }
    }

    protected void buildReplyHeader() {
        if (xmlWriter == null) {
            xmlWriter = new XmlTextWriter();
        }
        xmlWriter.clear();

        // Service Node
        xmlWriter.startElement(NODE_SERVICE);
        xmlWriter.setAttribute(PARM_ID, serviceID);
        xmlWriter.setAttribute(PARM_PROCESSID, processID);
        xmlWriter.setAttribute(PARM_USER, userName);
        // Source and target are swapped. For example, a request with target B and source A is
        // answered with target A and source B.
        xmlWriter.setAttribute(PARM_TARGET, source);
        xmlWriter.setAttribute(PARM_SOURCE, target);
        // Echoes the tid read from the request, so a reply can be matched to its request.
        xmlWriter.setAttribute(PARM_TID, Integer.toString(this.replyTID));
        xmlWriter.setAttribute(PARM_CUSTOMKEY, this.customKey);
        xmlWriter.setAttribute(PARM_TARGETTYPE, this.targetType);
        
        // tfid and tmid are written only when they have been set.
        if(tfid != null) xmlWriter.setAttribute("tfid", this.tfid);
        if(tmid != null) xmlWriter.setAttribute("tmid",this.tmid);
        
        // Method Node
        xmlWriter.startElement(NODE_METHOD);
        xmlWriter.setAttribute(PARM_ID, name);
        xmlWriter.setAttribute(PARM_PREPROCESS, preProcess);
        xmlWriter.setAttribute(PARM_REPLY, "Y");
        xmlWriter.setAttribute(PARM_ERROR, error);
    }

    protected String buildEndReplyHeader() {
        // Needs an earlier buildReplyHeader or buildHeader, since xmlWriter is null until one of
        // them runs.
        xmlWriter.endElement(); // method
        xmlWriter.endElement(); // service

        return xmlWriter.toString();
    }

    /**
     * Add Data Node
     */
    protected void addNode(String name, String value) {
        // Writes an element that has a text value and closes it at once, so it adds one complete
        // child.
        xmlWriter.startElement(name, value);
        xmlWriter.endElement();
    }

    /**
     * Begin Data Node
     */
    protected void beginNode(String name) {
        xmlWriter.startElement(name);
    }

    /**
     * Add Attribute of current node
     */
    protected void setNodeAttribute(String name, String value) {
        xmlWriter.setAttribute(name, value);
    }

    /**
     * Add Data in current node
     */
    protected void setNodeData(String value) {
        xmlWriter.writeString(value);
    }

    /**
     * End Data node
     */
    protected void endNode(String name) {
        // Closes the innermost open element, so beginNode and endNode calls must nest properly.
        xmlWriter.endElement();
    }

    public String ToString() {
        // No data nodes are written between the two calls, so the result holds the header only.
        buildHeader();

        return buildEndHeader();
    }

    public String ToReplyString() {
        buildReplyHeader();

        return buildEndReplyHeader();
    }

    public String ToReplyString(String p_errorMsg) {
        // The error stays set on this object and appears in later replies too.
        error = p_errorMsg;

        return ToReplyString();
    }

    public void setLoggerName(String p_loggerName) {
        this.loggerName = p_loggerName;
    }

    public void setDAS2Name(String p_das2Name) {
        this.das2Name = p_das2Name;
    }

    public void setReply(boolean p_reply) {
        this.reply = p_reply;
    }

    public String getPreProcess() {
        return preProcess;
    }

    public void setPreProcess(String p_preProcess) {
        this.preProcess = p_preProcess;
    }

    public String getCData() {
        return cData;
    }

    public void setCData(String p_cData) {
        this.cData = p_cData;
    }
    
    public void setTargetFid(String p_tfid){
        this.tfid = p_tfid;
    }
    
    public void setTargetMid(String p_tmid){
        this.tmid = p_tmid;
    }
    
    public String getTargetFid(){
        return this.tfid;
    }
    
    public String getTargetMid(){
        return this.tmid;
    }
}
