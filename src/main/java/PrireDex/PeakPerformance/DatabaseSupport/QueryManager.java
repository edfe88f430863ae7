package PrireDex.PeakPerformance.DatabaseSupport;

/**
 * Process-wide holder of the SQL text for the configured database. Every query getter delegates to
 * the provider chosen in initialize, so all of them fail with a NullPointerException until
 * initialize has set one.
 */
public class QueryManager {
    private IQueryProvider.QueryType queryType = null;

    /**
     * Created eagerly during class initialization, so getInstance always returns this same object
     * and never returns null.
     */
    private static QueryManager queryManager = new QueryManager();

    private IQueryProvider queryProvider = null;

    public static QueryManager getInstance()
    {
        return queryManager;
    }

    /**
     * Selects the query provider from the given type. p_queryTypeInfo is read only for CUSTOM,
     * where it must be the fully qualified name of a class implementing IQueryProvider that has a
     * public no-argument constructor.
     */
    public void initialize(IQueryProvider.QueryType p_queryType, String p_queryTypeInfo)
    {
        // The type is stored before the provider is built, so getQueryType can report a type even
        // when creating the provider failed.
        this.queryType = p_queryType;

        // Calling this again replaces the provider. A type matching none of the branches keeps the
        // previous provider, or leaves it null on the first call.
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
                // Loading, instantiation or cast failures for a custom class all land in the catch
                // below.
                this.queryProvider = (IQueryProvider) Class.forName(p_queryTypeInfo).newInstance();
            }
        }
        catch(Exception e)
        {
            // Errors are only printed, never rethrown, so the caller gets no signal of failure and
            // the provider may remain null.
            e.printStackTrace(System.out);
        }

    }

    public IQueryProvider.QueryType getQueryType()
    {
        return this.queryType;
    }

    public String getSelectMyFramework()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectMyFramework();

        return l_result;
    }

    public String getSelectEquipmentModel(String p_equipmentModelFieldName
                                                          , String p_sourceName
                                                          , String p_modelName)
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectEquipmentModel(p_equipmentModelFieldName
                                                        , p_sourceName
                                                        , p_modelName);

        return l_result;
    }

    public String getSelectEquipmentQueryEqpModel(String p_equipmentIdFieldName
                                                                    , String p_sourceName
                                                                    , String p_equipmentModelFieldName)
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectEquipmentQueryEqpModel(p_equipmentIdFieldName
                                                                , p_sourceName
                                                                , p_equipmentModelFieldName);

        return l_result;
    }

    public String getSelectEquipmentQueryModel(String p_equipmentIdFieldName
                                                                       , String p_sourceName
                                                                       , String p_equipmentModelFieldName)
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectEquipmentQueryModel(p_equipmentIdFieldName
                                                             , p_sourceName
                                                             , p_equipmentModelFieldName);

        return l_result;
    }

    public String getSelectMaxDeployedTimeRuntimeCode()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectMaxDeployedTimeRuntimeCode();

        return l_result;
    }

    public String getSelectDeployedTimeRuntimeCode()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectDeployedTimeRuntimeCode();

        return l_result;
    }

    public String getUpdateWCMStatus()
    {
        String l_result = null;

        l_result = this.queryProvider.getUpdateWCMStatus();

        return l_result;
    }

    public String getUpdateWCMStatusGroup()
    {
        return queryProvider.getUpdateWCMStatusGroup();
    }

    public String getSelectAppListConfig()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectAppListConfig();

        return l_result;
    }

    public String getSelectBinaryCodeRuntimeCode()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectBinaryCodeRuntimeCode();

        return l_result;
    }

    public String getSelectFrameworkTotalStatus()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFrameworkTotalStatus();

        return l_result;
    }

    public String getSelectFrameworkMessageStatus()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFrameworkMessageStatus();

        return l_result;
    }

    public String getSelectFrameworkDBStatus()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFrameworkDBStatus();

        return l_result;
    }

    public String getUpdateFrameworkStatusTotal()
    {
        String l_result = null;


        l_result = this.queryProvider.getUpdateFrameworkStatusTotal();

        return l_result;
    }

    public String getUpdateFrameworkStatus(){
        String l_result = null;


        l_result = this.queryProvider.getUpdateFrameworkStatus();

        return l_result;
    }

    public String getUpdateFrameworkActDtts(){
        String l_result = null;

        l_result = this.queryProvider.getUpdateFrameworkActDtts();

        return l_result;
    }

    public String getSelectFrameworkActDtts()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFrameworkActDtts();

        return l_result;
    }

    public String getInsertMonitoringHST(){
        String l_result = null;

        l_result = this.queryProvider.getInsertMonitoringHST();

        return l_result;
    }
    public String getInsertFrameworkHST(){
        String l_result = null;

        l_result = this.queryProvider.getInsertFrameworkHST();

        return l_result;
    }

    public String getSelectCustomQueueCustomSerialQueue()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectCustomQueueCustomSerialQueue();

        return l_result;
    }

    public String getSelectQueueCustomSerialQueue()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectQueueCustomSerialQueue();

        return l_result;
    }

    /**
     * The table name is passed through to the provider unchanged, so it is placed wherever the
     * provider puts it in the query text.
     */
    public String getSelectEquipmentModelList(String p_tableName)
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectEquipmentModelList(p_tableName);

        return l_result;
    }

    public String getSelectAppBinaryCodeRutimecode()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectAppBinaryCodeRutimecode();

        return l_result;
    }

    public String getSourceCodeBuildtimecode()
    {
        String l_result = null;

        l_result = this.queryProvider.getSourceCodeBuildtimecode();

        return l_result;
    }

	
	public String getUpdateSupervisor()
	{
		String l_result = null;
		
		l_result = this.queryProvider.getUpdateSupervisor();
		
		return l_result;
	}
	
	public String getSelectSupervisorInfo()
	{
		String l_result = null;
		
		l_result = this.queryProvider.getSelectSupervisorInfo();
		
		return l_result;
	}

    public String getSelectMonitoringInfoBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectMonitoringInfoBySupervisor();

        return l_result;
    }

    public String getSelectFailoverInfoBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFailoverInfoBySupervisor();

        return l_result;
    }

    public String getSelectFrameworkListBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectFrameworkListBySupervisor();

        return l_result;
    }

    public String getSelectSupervisorList()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectSupervisorList();

        return l_result;
    }

    public String getSelectWCMListBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectWCMListBySupervisor();

        return l_result;
    }
    public String getSelectWCMStatusBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectWCMStatusBySupervisor();

        return l_result;
    }
    public String getSelectCheckWCMStatusBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getSelectCheckWCMStatusBySupervisor();

        return l_result;
    }

    public String getInsertFrameworkHSTBySupervisor()
    {
        String l_result = null;

        l_result = this.queryProvider.getInsertFrameworkHSTBySupervisor();

        return l_result;
    }

    public String getSelectAllConfig() {
        String l_result = null;

        l_result = this.queryProvider.getSelectAllConfig();

        return l_result;
    }

    public String getSelectCurrentTime() {
        String l_result = null;

        l_result = this.queryProvider.getSelectCurrentTime();

        return l_result;
    }

    public String getDeleteMonitorHst() {
        String l_result = null;

        l_result = this.queryProvider.getDeleteMonitorHst();

        return l_result;
    }
    
    public String getDeleteFrameworkHstStatus() {
        String l_result = null;

        l_result = this.queryProvider.getDeleteFrameworkHstStatus();

        return l_result;
    }
    
    public String getUpdateWCMStautsByRawID() {
        String l_result = null;

        l_result = this.queryProvider.getUpdateWCMStautsByRawID();

        return l_result;
    }

    /**
     * The table name is passed through unchanged, as in getSelectEquipmentModelList.
     */
    public String getSelectToListBySupervisor(String p_tableName) {
        String l_result = null;

        l_result = this.queryProvider.getSelectToListBySupervisor(p_tableName);

        return l_result;
    }
    
    public String getSelectFailoverConfig() {
        String l_result = null;
        
        l_result = this.queryProvider.getSelectFailoverConfig();
        
        return l_result;
    }
    
    public String getSelectSupervisorStatusInfo() {
        String l_result = null;
        
        l_result = this.queryProvider.getSelectSupervisorStatusInfo();
        
        return l_result;
    }
    
    public String getInsertSupervisorStatusInfo() {
        String l_result = null;
        
        // The provider method is named getInsertSuperviosrStatusInfo, which is not the spelling of
        // this method's name.
        l_result = this.queryProvider.getInsertSuperviosrStatusInfo();
        
        return l_result;
    }
    
    public String getSelectMySupervisorInfo() {
        String l_result = null;
        
        l_result = this.queryProvider.getSelectMySupervisorInfo();
        
        return l_result;
    }

    public String getSelectWCMEqpStatus() {
        String l_result = null;

        l_result = this.queryProvider.getSelectWCMEqpStatus();

        return l_result;
    }
    
    public String getConfigPropertyValue() {
        String l_result = null;

        l_result = this.queryProvider.getConfigPropertyValue();

        return l_result;
    }
    
    public String getSelectFwgModeling() {
        String l_result = null;

        l_result = this.queryProvider.getSelectFwgModeling();

        return l_result;
    }

	/**
	 * Delegates directly, with no local variable.
	 */
	public String getUpdateFrameworkLibVersion() {
		return queryProvider.getUpdateFrameworkLibVersion();
	}
}
