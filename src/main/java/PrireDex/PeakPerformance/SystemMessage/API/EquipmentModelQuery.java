/*
 * Asks the @MONITOR service for the list of equipment models through an EQUIPMENTMODELQUERY
 * message with an empty request body. The answering side calls query to fill equipmentModels from
 * the database through DAS2, then ToReplyString writes them as item elements under models. The
 * asking side calls parse on the reply to rebuild the same list. That list is the state shared
 * between these steps, and both query and parse clear it before refilling.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.DAS2.DBHandler.DAS2;
import PrireDex.PeakPerformance.DAS2.DBHandler.DBRecord;
import PrireDex.PeakPerformance.DAS2.Util.QueryParameter;
import PrireDex.PeakPerformance.DatabaseSupport.QueryManager;
import PrireDex.PeakPerformance.Utility.Logger.LogExecuter;
import PrireDex.PeakPerformance.Utility.StringHandler;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EquipmentModelQuery extends PeakPerformanceMessage
{    
    private static String EquipmentModelQuery_PR = "EQUIPMENTMODELQUERY";
    
    public final static String EQUIPMENT_MODEL_QUERY = EquipmentModelQuery_PR;
    
    private ArrayList<String> equipmentModels = new ArrayList<String>();
    
    /**
     * The table name and column name are handed to QueryManager to build the select; the column
     * name is also the key read from each returned record.
     */
    private String sourceName = "equipment";
    private String equipmentModelFieldName = "model_Name";
    
    public EquipmentModelQuery()
    {
        super("@MONITOR", EQUIPMENT_MODEL_QUERY);
    }
    
    /*==========================================================================*
     * ACCESS METHODS
     *==========================================================================*/
    public String getEquipmentModelFieldName()
    {
        return equipmentModelFieldName;
    }
    
    public void setEquipmentModelFieldName(String equipmentModelFieldName)
    {
        this.equipmentModelFieldName = equipmentModelFieldName;
    }
    
    public String getSourceName()
    {
        return sourceName;
    }
    
    public void setSourceName(String sourceName)
    {       
        this.sourceName = sourceName;       
    }     

    /*==========================================================================*
     * LIFECYCLE METHODS
     *==========================================================================*/
    
    public void parse(XmlReader p_xmlReader, Node p_node)        
    {
        // The list is cleared before anything else, so parsing a request, which is not a reply,
        // leaves it empty.
        this.equipmentModels.clear();
        try 
        {
            if(this.isReply())
            {
                // The models node is kept in the inherited xmlData and gates the loop, while the
                // items are selected under p_node.
                this.xmlData = p_xmlReader.getNode(p_node, "models");
                if(this.xmlData != null)
                {                   
                    NodeList l_nodeList = p_xmlReader.getNodeList(p_node, "item");
                                 
                    Node l_node = null;                    
                    String l_modelName = null;
                 
                    // An exception in here is written to the default logger, and the list keeps
                    // what was read before it.
                    for(int i = 0; i < l_nodeList.getLength(); i++)
                    {                     
                        l_node = l_nodeList.item(i);
                        
                        l_modelName = p_xmlReader.getAttribute(l_node, "name");
                        
                        // Null names are skipped.
                        if(l_modelName != null)
                        {                            
                            this.equipmentModels.add(l_modelName);
                        }
                    }
                }            
            }
        }
        catch (Exception e) 
        {
            LogExecuter.getInstance().write(LogExecuter.getInstance().getDefaultLoggerName(), StringHandler.getStackTrace(e), (short) 10);
        }
    }
       
    /**
     * p_dasName is not read. A fresh DAS2 is created on each call and closed in finally, so close
     * runs even when select or next throws.
     */
    public void query(String p_dasName) throws Exception
    {
        String l_modelName = null; 
        DAS2 l_das = null;

        // The column map stays empty, so the select runs with no bound values.
        String l_query = QueryManager.getInstance().getSelectEquipmentModel(equipmentModelFieldName, sourceName, "MODEL");
        QueryParameter l_columnMap = new QueryParameter();

        String l_job = "EQUIPMENT_MODEL_QUERY";      
        
        try
        {
            this.equipmentModels.clear();

            l_das = new DAS2();         
            l_das.select(l_job, l_query, l_columnMap);
            
            // Each row adds its model column value, and null values are left out; rows Resist,
            // null and PL give a list of two.
            while (l_das.next(l_job)) 
            {
                DBRecord l_record = l_das.getRecord(l_job);
                l_modelName = l_record.getValue(equipmentModelFieldName);
                
                if(l_modelName != null) 
                    this.equipmentModels.add(l_modelName); 
            }            
        }           
        catch(Exception e) 
        {
            // Errors reach the caller after the list has been cleared, so a failed query leaves it
            // empty or partly filled.
            throw e;
        }
        finally
        {
            if(l_das != null)
            {
                l_das.close();
            }
        }
    }
    
    public String ToString()
    {
        this.buildHeader();        
        // sourceName and the field name are not written, so the answering side queries with its
        // own settings.
        return this.buildEndHeader();
    }

    /**
     * The reply writes item elements, which parse reads back into the list.
     */
    public String ToReplyString()
    {
        this.buildReplyHeader();
        /*
        <models>
            <item name="Resist">
            </item>
            <item name="PL">
            </item>     
        </models>
        */

        xmlWriter.startElement("models");
        String l_modelName = null;

        try
        {
            for(int i = 0; i < this.equipmentModels.size(); i++)
            {
                l_modelName = this.equipmentModels.get(i);
                
                // Null entries are skipped, so the reply and a later parse hold the same names.
                if(l_modelName != null)
                {
                    xmlWriter.startElement("item");
                    xmlWriter.setAttribute("name", l_modelName);
                    xmlWriter.endElement();
                }
            }
        }
        catch (Exception e) 
        {
            
        }
        
        // This closes models even if the loop threw, so the reply stays nested correctly.
        this.xmlWriter.endElement();

        return this.buildEndReplyHeader();
    }
    
    public String ToReplyString(String errorMsg)
    {
        // Stores the message in the inherited error field before building the normal reply, which
        // still lists any models held.
        this.error = errorMsg;
        return this.ToReplyString();
    }
}
// End of File
