/*
 * Declares every SQL text accessor the database layer relies on; each method returns a statement
 * string and runs nothing. QueryType lists three provider kinds. AbstractQueryProvider gives most
 * of these methods fixed text and leaves the rest to concrete subclasses.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

/**
 * The interface which must be implemented by all ways of accessing to the database.
 */
public interface IQueryProvider
{
	/**
	 * As a member of an interface, this enum is implicitly public and static.
	 */
	enum QueryType
	{
		ORACLE,
		MSSQL,
		CUSTOM
	};

	String getSelectMyFramework();

	/**
	 * Passing "?" as p_modelName asks for the placeholder form, and any other value is embedded as
	 * a quoted literal.
	 */
	String getSelectEquipmentModel(String p_equipmentModelFieldName, String p_sourceName, String p_modelName);

	String getSelectEquipmentQueryEqpModel(String p_equipmentIdFieldName, String p_sourceName, String p_equipmentModelFieldName);

	String getSelectEquipmentQueryModel(String p_equipmentIdFieldName, String p_sourceName, String p_equipmentModelFieldName);

	String getSelectMaxDeployedTimeRuntimeCode();

	String getSelectDeployedTimeRuntimeCode();

	String getUpdateWCMStatus();

	String getUpdateWCMStatusGroup();

	String getSelectAppListConfig();

	String getSelectBinaryCodeRuntimeCode();

	String getSelectFrameworkTotalStatus();

	String getSelectFrameworkMessageStatus();

	String getSelectFrameworkDBStatus();

	String getUpdateFrameworkStatusTotal();

	String getUpdateFrameworkStatus();

	String getUpdateFrameworkActDtts();

	String getSelectFrameworkActDtts();

	String getInsertMonitoringHST();

	String getInsertFrameworkHST();

	String getSelectCustomQueueCustomSerialQueue();

	String getSelectQueueCustomSerialQueue();

	String getSelectEquipmentModelList(String p_tableName);

	String getSelectAppBinaryCodeRutimecode();

	String getSourceCodeBuildtimecode();

	String getUpdateSupervisor();

	String getSelectSupervisorInfo();

	String getSelectMonitoringInfoBySupervisor();

	String getSelectFailoverInfoBySupervisor();

	String getSelectFrameworkListBySupervisor();

	String getSelectSupervisorList();

	String getSelectWCMListBySupervisor();

	String getSelectWCMStatusBySupervisor();

	String getSelectCheckWCMStatusBySupervisor();

	String getInsertFrameworkHSTBySupervisor();

	String getSelectAllConfig();

	String getSelectCurrentTime();

	/**
	 * AbstractQueryProvider gives no body for this method or the next, so every concrete subclass
	 * must define them.
	 */
	String getDeleteMonitorHst();

	String getDeleteFrameworkHstStatus();

	String getUpdateWCMStautsByRawID();

	String getSelectToListBySupervisor(String p_tableName);

	String getSelectFailoverConfig();

	String getSelectSupervisorStatusInfo();

	String getInsertSuperviosrStatusInfo();

	String getSelectMySupervisorInfo();

	String getSelectWCMEqpStatus();

	String getConfigPropertyValue();

	/**
	 * Like the two delete statements, this method and the next have no text in
	 * AbstractQueryProvider and must come from a concrete subclass.
	 */
	public String getSelectFwgModeling();
	
	String getUpdateFrameworkLibVersion();
	
}
