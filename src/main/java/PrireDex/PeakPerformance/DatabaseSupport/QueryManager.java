/*
 * Keeps one shared provider of statement strings and hands them out on request. initialize records
 * the requested type and builds the matching provider: a fixed Oracle or MS SQL implementation or,
 * for CUSTOM, any class named by p_queryTypeInfo that implements IQueryProvider, created by
 * reflection. Every other public method forwards to that provider and returns its string
 * unchanged, with no caching or checks of its own. Callers reach the object through getInstance,
 * so the type and provider are shared by all of them, and initialize must finish before any getter
 * is called.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

public class QueryManager {
    /**
     * Set by initialize before the provider is built, so it reports the requested type even when
     * building the provider failed.
     */
    private IQueryProvider.QueryType queryType = null;

    /**
     * Created eagerly when the class loads; getInstance returns this same object every time, so
     * whichever initialize call ran last decides the provider for every caller.
     */
    private static QueryManager queryManager = new QueryManager();

    /**
     * Null until initialize succeeds; while it is null, every delegating getter throws
     * NullPointerException.
     */
    private IQueryProvider queryProvider = null;

    public static QueryManager getInstance()
    {
        return queryManager;
    }

    /**
     * p_queryTypeInfo is read only for CUSTOM, where it must be a fully qualified class name; for
     * ORACLE and MSSQL it is ignored. A type matching none of the three branches, null included,
     * leaves the previous provider in place.
     */
    public void initialize(IQueryProvider.QueryType p_queryType, String p_queryTypeInfo)
    {
        this.queryType = p_queryType;

        try
        {
            if(p_queryType == IQueryProvider.QueryType.ORACLE)
            {
                this.queryProvider = new OracleQueryProvider();
            }
            else if(p_queryType == IQueryProvider.QueryType.MSSQL)
            {
                this.queryProvider = new MSSqlQueryProvider();
            }
            else if(p_queryType == IQueryProvider.QueryType.CUSTOM)
            {
                // Loads the class by name and calls its public no-argument constructor; a missing
                // class, a constructor that throws, or a class that does not implement
                // IQueryProvider (a ClassCastException) all end up in the catch below.
                this.queryProvider = (IQueryProvider) Class.forName(p_queryTypeInfo).newInstance();
            }
        }
        catch(Exception e)
        {
            // Failures are only printed to standard output and not rethrown, so initialize returns
            // normally and the provider keeps its earlier value, which is null on the first call.
            e.printStackTrace(System.out);
        }

    }

    /**
     * Returns the type last passed to initialize, or null before the first call.
     */
    public IQueryProvider.QueryType getQueryType()
    {
        return this.queryType;
    }

    /**
     * Each getter from here on has the same shape: it forwards to the current provider and returns
     * its result, so the statement text that comes back depends entirely on the provider chosen in
     * initialize.
     */
    public String getSelectMyFramework()
    {
        return this.queryProvider.getSelectMyFramework();
    }

    /**
     * The three arguments are passed through unchanged and in the same order; only the provider
     * decides how they appear in the returned text.
     */
    public String getSelectEquipmentModel(String p_equipmentModelFieldName
                                                          , String p_sourceName
                                                          , String p_modelName)
    {
        return this.queryProvider.getSelectEquipmentModel(p_equipmentModelFieldName
                                                        , p_sourceName
                                                        , p_modelName);
    }

    public String getSelectEquipmentQueryEqpModel(String p_equipmentIdFieldName
                                                                    , String p_sourceName
                                                                    , String p_equipmentModelFieldName)
    {
        return this.queryProvider.getSelectEquipmentQueryEqpModel(p_equipmentIdFieldName
                                                                , p_sourceName
                                                                , p_equipmentModelFieldName);
    }

    /**
     * Takes the same arguments in the same order as getSelectEquipmentQueryEqpModel; only the
     * provider method it calls differs.
     */
    public String getSelectEquipmentQueryModel(String p_equipmentIdFieldName
                                                                       , String p_sourceName
                                                                       , String p_equipmentModelFieldName)
    {
        return this.queryProvider.getSelectEquipmentQueryModel(p_equipmentIdFieldName
                                                             , p_sourceName
                                                             , p_equipmentModelFieldName);
    }

    public String getSelectMaxDeployedTimeRuntimeCode()
    {
        return this.queryProvider.getSelectMaxDeployedTimeRuntimeCode();
    }

    public String getSelectDeployedTimeRuntimeCode()
    {
        return this.queryProvider.getSelectDeployedTimeRuntimeCode();
    }

    public String getUpdateWCMStatus()
    {
        return this.queryProvider.getUpdateWCMStatus();
    }

    public String getUpdateWCMStatusGroup()
    {
        return queryProvider.getUpdateWCMStatusGroup();
    }

    public String getSelectAppListConfig()
    {
        return this.queryProvider.getSelectAppListConfig();
    }

    public String getSelectBinaryCodeRuntimeCode()
    {
        return this.queryProvider.getSelectBinaryCodeRuntimeCode();
    }

    public String getSelectFrameworkTotalStatus()
    {
        return this.queryProvider.getSelectFrameworkTotalStatus();
    }

    public String getSelectFrameworkMessageStatus()
    {
        return this.queryProvider.getSelectFrameworkMessageStatus();
    }

    public String getSelectFrameworkDBStatus()
    {
        return this.queryProvider.getSelectFrameworkDBStatus();
    }

    public String getUpdateFrameworkStatusTotal()
    {
        return this.queryProvider.getUpdateFrameworkStatusTotal();
    }

    public String getUpdateFrameworkStatus(){
        return this.queryProvider.getUpdateFrameworkStatus();
    }

    public String getUpdateFrameworkActDtts(){
        return this.queryProvider.getUpdateFrameworkActDtts();
    }

    public String getSelectFrameworkActDtts()
    {
        return this.queryProvider.getSelectFrameworkActDtts();
    }

    public String getInsertMonitoringHST(){
        return this.queryProvider.getInsertMonitoringHST();
    }
    public String getInsertFrameworkHST(){
        return this.queryProvider.getInsertFrameworkHST();
    }

    public String getSelectCustomQueueCustomSerialQueue()
    {
        return this.queryProvider.getSelectCustomQueueCustomSerialQueue();
    }

    public String getSelectQueueCustomSerialQueue()
    {
        return this.queryProvider.getSelectQueueCustomSerialQueue();
    }

    /**
     * p_tableName is forwarded unchanged to the provider, which alone decides how it is used.
     */
    public String getSelectEquipmentModelList(String p_tableName)
    {
        return this.queryProvider.getSelectEquipmentModelList(p_tableName);
    }

    public String getSelectAppBinaryCodeRutimecode()
    {
        return this.queryProvider.getSelectAppBinaryCodeRutimecode();
    }

    public String getSourceCodeBuildtimecode()
    {
        return this.queryProvider.getSourceCodeBuildtimecode();
    }

	
	public String getUpdateSupervisor()
	{
		return this.queryProvider.getUpdateSupervisor();
	}
	
	public String getSelectSupervisorInfo()
	{
		return this.queryProvider.getSelectSupervisorInfo();
	}

    public String getSelectMonitoringInfoBySupervisor()
    {
        return this.queryProvider.getSelectMonitoringInfoBySupervisor();
    }

    public String getSelectFailoverInfoBySupervisor()
    {
        return this.queryProvider.getSelectFailoverInfoBySupervisor();
    }

    public String getSelectFrameworkListBySupervisor()
    {
        return this.queryProvider.getSelectFrameworkListBySupervisor();
    }

    public String getSelectSupervisorList()
    {
        return this.queryProvider.getSelectSupervisorList();
    }

    public String getSelectWCMListBySupervisor()
    {
        return this.queryProvider.getSelectWCMListBySupervisor();
    }
    public String getSelectWCMStatusBySupervisor()
    {
        return this.queryProvider.getSelectWCMStatusBySupervisor();
    }
    public String getSelectCheckWCMStatusBySupervisor()
    {
        return this.queryProvider.getSelectCheckWCMStatusBySupervisor();
    }

    public String getInsertFrameworkHSTBySupervisor()
    {
        return this.queryProvider.getInsertFrameworkHSTBySupervisor();
    }

    public String getSelectAllConfig() {
        return this.queryProvider.getSelectAllConfig();
    }

    public String getSelectCurrentTime() {
        return this.queryProvider.getSelectCurrentTime();
    }

    public String getDeleteMonitorHst() {
        return this.queryProvider.getDeleteMonitorHst();
    }
    
    public String getDeleteFrameworkHstStatus() {
        return this.queryProvider.getDeleteFrameworkHstStatus();
    }
    
    public String getUpdateWCMStautsByRawID() {
        return this.queryProvider.getUpdateWCMStautsByRawID();
    }

    public String getSelectToListBySupervisor(String p_tableName) {
        return this.queryProvider.getSelectToListBySupervisor(p_tableName);
    }
    
    public String getSelectFailoverConfig() {
        return this.queryProvider.getSelectFailoverConfig();
    }
    
    public String getSelectSupervisorStatusInfo() {
        return this.queryProvider.getSelectSupervisorStatusInfo();
    }
    
    /**
     * The public name here differs from the provider method it calls,
     * getInsertSuperviosrStatusInfo, so renaming either side means updating this call.
     */
    public String getInsertSupervisorStatusInfo() {
        return this.queryProvider.getInsertSuperviosrStatusInfo();
    }
    
    public String getSelectMySupervisorInfo() {
        return this.queryProvider.getSelectMySupervisorInfo();
    }

    public String getSelectWCMEqpStatus() {
        return this.queryProvider.getSelectWCMEqpStatus();
    }
    
    public String getConfigPropertyValue() {
        return this.queryProvider.getConfigPropertyValue();
    }
    
    public String getSelectFwgModeling() {
        return this.queryProvider.getSelectFwgModeling();
    }

	public String getUpdateFrameworkLibVersion() {
		return queryProvider.getUpdateFrameworkLibVersion();
	}
}
