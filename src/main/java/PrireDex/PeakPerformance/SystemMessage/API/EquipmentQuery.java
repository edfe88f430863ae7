/*
 * Asks the @MONITOR service for the equipment ids of one model through an EQUIPMENTQUERY message.
 * ToString writes equipmentModel as an equipmentmodel element. The answering side parses that
 * request, calls query to fill equipmentList from the database, and answers with ToReplyString.
 * The reply lists the ids as item elements under equipment, which parse on the asking side appends
 * to equipmentList. The inherited reply flag decides which of the two body shapes parse reads.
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

public class EquipmentQuery extends PeakPerformanceMessage
{
    private static String EquipmentQuery_PR = "EQUIPMENTQUERY";
    
    public final static String EQUIPMENT_QUERY = EquipmentQuery_PR;
    
    /**
     * Only parse assigns this, from a request; the class has no setter for it.
     */
    private String equipmentModel = "";
    private ArrayList<String> equipmentList = new ArrayList<String>();

    /**
     * The table and column names are handed to QueryManager for both selects; equipmentIdFieldName
     * is also the column read from each row.
     */
    private String sourceName = "equipment";
    private String equipmentModelFieldName = "model_Name";
    private String equipmentIdFieldName = "eqp_id";
    
    public EquipmentQuery()
    {
        super("@MONITOR", EQUIPMENT_QUERY);
    }
    
    /*==========================================================================*
     * ACCESS METHODS
     *==========================================================================*/
    public String getEquipmentIdFieldName()
    {
        return equipmentIdFieldName;
    }
    
    public void setEquipmentIdFieldName(String equipmentIdFieldName)
    {
        this.equipmentIdFieldName = equipmentIdFieldName;
    }
    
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

    public void parse(XmlReader p_xmlReader, org.w3c.dom.Node p_xmlnode)
    {        
        Node l_node = null;
        Node l_xmlnode = null;
        
        try
        {        
            // A request and a reply have different bodies, so the inherited reply flag picks the
            // branch.
            if(!this.reply)
            {               
                if(p_xmlnode != null)
                { 
                    // preProcess is an inherited field, read from the node passed in.
                    this.preProcess = p_xmlReader.getAttribute(p_xmlnode, "preProcess");
                    
                    //<target name="@MONITOR">
                    //    <equipmentmodel name="PL">
                    //    </equipmentmodel>
                    //</target>
                    
                    l_node = p_xmlnode.getFirstChild();                    
                    // Walks the direct children by hand, and the name test ignores case. Text and
                    // other nodes fail it. When several equipmentmodel children exist, the last
                    // one wins.
                    while(l_node != null)
                    {
                        if(l_node != null && l_node.getNodeName().equalsIgnoreCase("equipmentmodel"))
                        {
                            this.equipmentModel = p_xmlReader.getAttribute(l_node, "name");                            
                        }
                        
                        l_node = l_node.getNextSibling();
                    } 
                }
            }
            else
            {                
                //<equipment >
                //    <item name="AEP01">
                //    </item>
                //    <item name="AEP02">
                //    </item>
                //    <item name="AEP03">
                //    </item>
                //</equipment>
                
                l_xmlnode = p_xmlReader.getNode(p_xmlnode, "equipment");
                
                // Without an equipment element, the list is left as it was.
                if(l_xmlnode != null)
                {                    
                    l_node = l_xmlnode.getFirstChild();                    
                    
                    String l_equipmentId  = null;
                    
                    // The list is not cleared first, so parsing two replies into one object keeps
                    // the ids of both. Each item child adds its name, for example AEP01 then
                    // AEP02.
                    while(l_node != null)
                    {                   
                        if(l_node != null && l_node.getNodeName().equalsIgnoreCase("item"))
                        {
                            try //for safe
                            {
                                l_equipmentId = p_xmlReader.getAttribute(l_node, "name");
                                this.equipmentList.add(l_equipmentId);
                            }
                            catch(Exception e)
                            {
                                
                            }
                        }
                        
                        l_node = l_node.getNextSibling();
                    }
                }
            }
        }
        catch(Exception e)
        {
            LogExecuter.getInstance().write(LogExecuter.getInstance().getDefaultLoggerName(), StringHandler.getStackTrace(e), (short) 10);
        }
    }  
    
    /**
     * p_das2Name is not read. The list is cleared before the select, so a thrown exception leaves
     * it empty or partly filled.
     */
    public void query(String p_das2Name) throws Exception
    {
        DAS2 l_das = null;
        String l_query = QueryManager.getInstance().getSelectEquipmentQueryEqpModel(equipmentIdFieldName, sourceName, equipmentModelFieldName);
        QueryParameter l_columnMap = new QueryParameter();
        String l_job = "QUERY_EQP_MODEL";      
        
        try
        {
            this.equipmentList.clear();

            l_das = new DAS2();
            // Both selects share this map, which binds the id column to the text MODEL and the
            // model column to the requested model.
            l_columnMap.put(equipmentIdFieldName, "MODEL");
            l_columnMap.put(equipmentModelFieldName, this.equipmentModel);
            
            l_das.select(l_job, l_query, l_columnMap);
            
            // The first next both tests for a row and moves to it, so the do-while reads that row
            // before advancing; a plain while here would skip the first id.
            if(l_das.next(l_job)) 
            {
                String l_eqId;
            
                do
                {
                    DBRecord l_record = l_das.getRecord(l_job);
                    l_eqId = l_record.getValue(equipmentIdFieldName);
                
                    // Rows with a null id are left out.
                    if(l_eqId != null) 
                        this.equipmentList.add(l_eqId);
                } while (l_das.next(l_job));
            }
            else 
            {
                // no equipment found: check whether the model itself exists
                l_query = QueryManager.getInstance().getSelectEquipmentQueryModel(equipmentIdFieldName, sourceName, equipmentModelFieldName);
                // With no equipment rows, a second select on the same DAS2 and parameters
                // separates two cases. An existing model with no equipment returns normally with
                // an empty list; an unknown model throws.
                l_job = "QUERY_MODEL";
                
                l_das.select(l_job, l_query, l_columnMap);
                if(!l_das.next(l_job)) 
                    throw new Exception("The given equipment model does not exist.");
            }
        }           
        catch(Exception e) 
        {
            throw e;
        }
        finally
        {
            if(l_das != null)
            {
                // Errors from close are ignored, so they cannot replace the result or the
                // exception of the query.
                try
                {
                    l_das.close();
                }
                catch(Exception e)
                {
                    
                }
            }
        }
    }      
    
    /**
     * The request writes the model as an equipmentmodel child element, as parse reads it.
     */
    public String ToString()
    {
        buildHeader();
        
        //<equipmentmodel name="EQP01">
        //</equipmentmodel>
        
        xmlWriter.startElement("equipmentmodel");
        xmlWriter.setAttribute("name", this.equipmentModel);
        xmlWriter.endElement();
        
        return buildEndHeader();        
    }

    public String ToReplyString()
    {
        this.buildReplyHeader();

        //<equipment>
        //    <item name="AEP01">
        //    </item>
        //    <item name="AEP02">
        //    </item>        
        //</equipment>

        xmlWriter.startElement("equipment");
        String l_eqId = null;

        try
        {            
            for(int i = 0; i < this.equipmentList.size(); i++)
            {
                l_eqId = this.equipmentList.get(i);
                
                // Null ids are skipped, and the equipment element is still closed after the loop
                // even if writing an item throws.
                if(l_eqId != null)
                {
                    xmlWriter.startElement("item");
                    xmlWriter.setAttribute("name", l_eqId);
                    xmlWriter.endElement();
                }
            }                           
        }
        catch (Exception e) 
        {
            
        }

        xmlWriter.endElement();

        return this.buildEndReplyHeader();
    }
}
// End of File
