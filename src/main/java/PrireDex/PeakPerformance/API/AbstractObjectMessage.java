/*
 * Holds one message's routing header (service, method, source, target and id fields) together with
 * two string-keyed maps: a data map that accepts any value and a message map of per-key text. A
 * subclass fills these through parseHeader and parseData from text handed to setMessage or
 * setRawData. Storing new text raises the requiredParsing flag, so that header parsing can run
 * once for that text. clone copies both maps and gives each AbstractCloneObject value its own
 * copy, while every other value stays shared with the original. The context service is transient,
 * so serialization leaves it out.
 */
package PrireDex.PeakPerformance.API;

import PrireDex.PeakPerformance.Utility.StringHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractObjectMessage implements Cloneable, Serializable {
    private static final long serialVersionUID = 3075158951688584804L;
    private String serviceID = null;
    private String target = null;
    private String source = null;
    /**
     * Values can be any object, but getData hands back only String values and getObjectData
     * returns the rest.
     */
    private HashMap<String, Object> hashData = new HashMap<String, Object>();
    private String user = null;
    private int tid = 0;
    private String methodID = null;
    private String rawData = null;
    private String customKey = null;
    private String preProcess = null;
    private boolean reply = false;
    private String pid = null;
    /**
     * sfid and tfid start as empty strings rather than null, so callers can compare them without a
     * null check.
     */
    private String sfid = "";
    private String tfid = "";
    
    public String getSfid() {
        return sfid;
    }

    public void setSfid(String p_sfid) {
        this.sfid = p_sfid;
    }

    public String getTfid() {
        return tfid;
    }

    public void setTfid(String p_tfid) {
        this.tfid = p_tfid;
    }

    private String mid = "";
    

    public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}


	/**
	 * Per-key text kept apart from the main message; parseData(String) reads it and stores its
	 * attributes under prefixed keys.
	 */
	private HashMap<String, String> hashMessage = new HashMap<String, String>();
    
    private String message = null;
    /**
     * Starts true so that the first parseData call does the parsing; a subclass clears it
     * afterwards to skip any repeat.
     */
    private boolean requestedParse = true;
    /**
     * Transient, so a deserialized message has no context service until one is set again.
     */
    private transient RequiredContextService requiredContextService = null;
    
    /**
     * False until setMessage(String) or setRawData stores text; parseHeader clears it again once
     * it has run.
     */
    private boolean requiredParsing = false;
    private String connectivityType = null;
    /**
     * -1 stands for "no error code set yet".
     */
    private int errorCode = -1;
    private String errorMessage = null;
    
    private String baseModelName = "";
    private String configModelName = "";
    
    public String getBaseModelName() {
    	return baseModelName;
    }
    
    public String getConfigModelName() {
    	return configModelName;
    }
    
	public void setBaseModelName(String p_baseModelName) {
		// Null is stored as "" here and in setConfigModelName, so these two getters never return
		// null.
		baseModelName =  (p_baseModelName == null ? "" : p_baseModelName);
	}
	
    public void setConfigModelName(String p_configModelName) {
    	configModelName = (p_configModelName == null ? "" : p_configModelName);
    }    
    
    public void setRequiredContextService(RequiredContextService p_requiredContextService) {
        requiredContextService = p_requiredContextService;
    }

    public RequiredContextService getRequiredContextService() {
        return requiredContextService;
    }
    
    public abstract void parseHeader();
    public abstract void parseData();
    public abstract void parseData(String p_key);
    
    public void setData(String p_key, String p_value) {
        hashData.put(p_key, p_value);
    }
    
    public void setData(String p_key, Object p_value) {
        hashData.put(p_key, p_value);
    }
    
    public String getData(String p_key) {
        return getData(p_key, "");
    }
    
    /**
     * A missing key and a value that is not a String both give the default. For example, with an
     * Integer stored under "n", getData("n", "x") returns "x" and not the number.
     */
    public String getData(String p_key, String p_defaultValue) {
        Object l_result = hashData.get(p_key);
        if (l_result == null) {
            return p_defaultValue;
        }
        if (l_result instanceof String == false) {
        	l_result = p_defaultValue;
        }
        
        return (String)l_result;
    }

    public Object getObjectData(String p_key) {
        return hashData.get(p_key);
    }
    
    public void setMessage(String p_key, String p_value) {
        hashMessage.put(p_key, p_value);
    }
    
    public void setMessage(String p_replyMsg) {
        // Any new text marks the header as unparsed. requestedParse is not reset here, so a data
        // parse that has already run stays done.
        setRequiredParsing(true);
        message = p_replyMsg;
    }
    
    public String getMessage() {
        return message;
    }
    
    /**
     * A missing key gives "" rather than null.
     */
    public String getMessage(String p_key) {
        String l_result = hashMessage.get(p_key);
        if (l_result == null) {
            l_result = "";
        }
        return l_result;
    }
    
    /**
     * 데이터 영역에 추가된 모든 객체는 이 메소드를 통해 복제될 수 있다.
     * <br><br>
     * 객체생성시, 클래스에 <b><code>AbstractCloneObject</code></b>를 상속 받은 객체만 복제 가능하다.
     * <br><br>
     * Sample)<br>
     * <p><pre><code>
     * ...
     * AbstractObjectMessage l_msg = (AbstractObjectMessage) DataAdapter.get("ABCD") ;
     * AbstractCloneObject clone_actObj = null ;
     * if ( l_actObj instanceof SampleObject )
     *     clone_actObj = (SampleClone)l_actObj.clone() ;
     * ...	
     * </code></pre></p>
     * 
     * @return Object 복제될 객체를 반환한다. 
     */	    
	@Override
	public Object clone() {
		AbstractObjectMessage o = null;
        try {
        	// super.clone copies fields shallowly, so the copy would share both maps with the
        	// original until they are replaced below.
        	o = (AbstractObjectMessage) super.clone();
            // The cloned map starts out holding the same value references; the loop below swaps in
            // copies where it can.
            o.hashData = (HashMap<String, Object>) hashData.clone();

            Iterator<String> l_keyIter = hashData.keySet().iterator();
            
            // The loop walks the original map's keys while writing only into the copy, so the
            // original's key set never changes during the iteration.
            while (l_keyIter.hasNext()) {
                String l_key = null;
                Object l_value = null;
                l_key = l_keyIter.next();
                l_value = hashData.get(l_key);
                
                // Values that are not AbstractCloneObject stay shared between the original and the
                // copy.
                if (l_value instanceof AbstractCloneObject) {
                    AbstractCloneObject l_clone = (AbstractCloneObject)l_value;
                    Object l_cloneObject = l_clone.cloneObject();
                    o.setData(l_key, l_cloneObject);
                }
            }
            // The message map holds strings only, so a shallow copy of it is enough.
            o.hashMessage = (HashMap<String, String>) hashMessage.clone();
        }
        catch (Exception e) {
            // Any failure is printed and the method returns what it has built so far: null if
            // super.clone failed, or a copy whose maps may still be shared.
            System.out.println("can't clone object");
        }
        return o;
	}
	
    public String getMethodID() {
        return methodID;
    }

    public void setMethodID(String p_methodID) {
        this.methodID = p_methodID;
    }

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String p_rawData) {
		this.rawData = p_rawData;
		// Raw text also becomes the message, so it raises the header-parse flag.
		setMessage(p_rawData);
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String p_serviceID) {
		this.serviceID = p_serviceID;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String p_source) {
		this.source = p_source;
	}

	public String getTarget() {
        
        /* 
           * 타겟 정보가 없는 경우에는 공백을 반환하도록 한다.
        */		
		return StringHandler.replaceNull(target,"");
	}

	public void setTarget(String p_target) {
		this.target = p_target;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int p_tid) {
		this.tid = p_tid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String p_user) {
		this.user = p_user;
	}

	public String getCustomKey() {
		return customKey;
	}

	public void setCustomKey(String p_customKey) {
		this.customKey = p_customKey;
	}
	
	public String getPreProcess() {
        return preProcess;
    }

    public void setPreProcess(String p_preProcess) {
        this.preProcess = p_preProcess;
    }

    public boolean isReply() {
		return reply;
	}

	public void setReply(boolean p_reply) {
		this.reply = p_reply;
	}

	public String getPid() {
        return pid;
    }

    public void setPid(String p_pid) {
        this.pid = p_pid;
    }

    public void setRequestedParse(boolean p_requestedParse) {
        this.requestedParse = p_requestedParse;
    }
    
    protected boolean isRequestedParse() {
        return requestedParse;
    }

    public boolean isRequiredParsing() {
        return requiredParsing;
    }

    public void setRequiredParsing(boolean isParsing) {
        this.requiredParsing = isParsing;
    }

    public String getConnectivityType() {
        return connectivityType;
    }

    public void setConnectivityType(String p_connectivityType) {
        this.connectivityType = p_connectivityType;
    }

	public final void setErrorCode(int p_errorCode) {
		this.errorCode = p_errorCode;
	}
	
	public final int getErrorCode() {
		return errorCode;
	}
	
	public final void setErrorMessage(String p_errorMessage) {
		this.errorMessage = p_errorMessage;
	}
	
	public final String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Base value is 0; DefaultObjectMessage returns the length of the message text instead.
	 */
	public int getMessageSize() {
	    return 0;
	}
	
	  public Iterator<String> getMessageHashKey()
	  {
	    // The iterator runs over the live key set of the map and not over a copy of it.
	    Iterator<String> l_result = hashMessage.keySet().iterator();
	    return l_result;
	  }

	  public Iterator<String> getDataHashKey()
	  {
	    Iterator<String> l_result = hashData.keySet().iterator();
	    return l_result;
	  }	  
}
