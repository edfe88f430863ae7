/*
 * Supplies the SQL text that IQueryProvider asks for, as plain strings whose ? placeholders the
 * caller binds in order; nothing here runs a query. Several methods build text from table and
 * column names passed in by the caller. A few return text ending in an open IN list that the
 * caller has to complete. Statements that write data, and some selects, are left abstract for
 * subclasses to supply. Configuration lookups match framework set, framework and member against
 * '*' wildcard rows, ordering results from the broadest match to the most specific.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

/**
 * Provides query string for sql queries.
 */
public abstract class AbstractQueryProvider implements IQueryProvider
{
	@Override
	public String getSelectMyFramework()
	{
		// Binds framework_id first and member_id second.
		String l_result = "SELECT framework_set_id, framework_id, member_id, server_ip, rawid FROM framework_mst_pp WHERE framework_id= ? AND member_id= ? ";

		return l_result;
	}

	@Override
	public String getSelectEquipmentModel(String p_equipmentModelFieldName, String p_sourceName, String p_modelName)
	{
		String l_result = null;

		// A model name of exactly "?" gives the placeholder form for later binding. Any other
		// value is written into the text as a literal: model A'1 becomes WHERE eqp_id = 'A''1'.
		// The field and source names are inserted unchanged in both cases.
		if(p_modelName.equals("?"))
		{
			l_result = "SELECT " + p_equipmentModelFieldName + " FROM " + p_sourceName + " WHERE eqp_id = ?";
		}
		else
		{
			// single quotes are doubled so the value stays inside the SQL literal
			l_result = "SELECT " + p_equipmentModelFieldName + " FROM " + p_sourceName + " WHERE eqp_id = '" + p_modelName.replace("'", "''") + "'";
		}

		return l_result;
	}

	@Override
	public String getSelectEquipmentQueryEqpModel(String p_equipmentIdFieldName, String p_sourceName, String p_equipmentModelFieldName)
	{
		// Binds an equipment ID to exclude and a model value, so the result lists the other
		// equipment that shares that model.
		String l_result = "SELECT " + p_equipmentIdFieldName + " FROM " + p_sourceName + " WHERE " + p_equipmentIdFieldName + " <> ? AND " + p_equipmentModelFieldName + " = ?";

		return l_result;
	}

	@Override
	public String getSelectEquipmentQueryModel(String p_equipmentIdFieldName, String p_sourceName, String p_equipmentModelFieldName)
	{
		// Binds an equipment ID and a model; a row comes back only when that equipment has that
		// model, so an empty result means no match.
		String l_result = "SELECT " + p_equipmentIdFieldName + " FROM " + p_sourceName + " WHERE " + p_equipmentIdFieldName + " = ? AND " + p_equipmentModelFieldName + " = ?";

		return l_result;
	}

	@Override
	public String getSelectMaxDeployedTimeRuntimeCode()
	{
		// Filters by a LIKE pattern on application_name over active (use_yn = 'Y') history rows.
		// It returns one timestamp per matching row and does no aggregation itself.
		String l_result = "select h.last_update_dtts from runtimecode_mst_pp r, runtimecode_hst_pp h where r.rawid = h.runtimecode_rawid and h.use_yn = 'Y' and application_name like ?";

		return l_result;
	}

	@Override
	public String getSelectDeployedTimeRuntimeCode()
	{
		// Same filter as the previous query, but also returns application_name, so rows can be
		// told apart when the pattern matches several applications.
		String l_result = "select r.application_name, h.last_update_dtts from runtimecode_mst_pp r, runtimecode_hst_pp h where  r.rawid = h.runtimecode_rawid and h.use_yn = 'Y' and application_name like ?";

		return l_result;
	}

	/**
	 * Update and insert statements, and a few selects, have no text here, so every concrete
	 * provider must supply its own.
	 */
	@Override
	public abstract String getUpdateWCMStatus();

	@Override
	public abstract String getUpdateWCMStatusGroup();

	@Override
	public String getSelectAppListConfig()
	{
		// Takes no parameters and returns every framework_id paired with the names of its
		// APPLICATION config items.
		String l_result = "SELECT framework_id, item_name " + "  FROM framework_mst_pp fmp, " + "       framework_config_lnk_pp fclp, " + "       config_mst_pp cmp, " + "       config_class_mst_pp ccmp " + " WHERE fmp.rawid = fclp.framework_rawid " + "   AND fclp.config_class_rawid = ccmp.rawid " + "   AND ccmp.config_rawid = cmp.rawid " + "	 AND item_type = 'APPLICATION' " + "   AND fmp.rawid = fclp.framework_rawid";

		return l_result;
	}

	@Override
	public String getSelectBinaryCodeRuntimeCode()
	{
		// Matches the application name exactly with =, unlike the LIKE-based deployed-time
		// queries.
		String l_result = "select h.binary_code, h.last_update_dtts, h.code_type from runtimecode_mst_pp r, runtimecode_hst_pp h where r.rawid = h.runtimecode_rawid and h.use_yn = 'Y' and application_name = ?";

		return l_result;
	}

	@Override
	public String getSelectFrameworkTotalStatus()
	{
		// Binds framework_id and member_id, in that order.
		String l_result = "SELECT fm.server_ip, fm.priority, fm.failover_yn, fs.status " + "  FROM framework_mst_pp fm, framework_mst_status_pp fs " + " WHERE fm.rawid = fs.framework_rawid " + "   AND fm.framework_id = ? " + "   AND fm.member_id = ? ";

		return l_result;
	}

	@Override
	public String getSelectFrameworkMessageStatus()
	{
		// The member_id <> ? condition returns the other members of the same framework, not the
		// calling member.
		String l_result = "SELECT fm.member_id, fs.status, fm.priority, fm.failover_yn, fs.status, fs.act_dtts " + "FROM framework_mst_pp fm, framework_mst_status_pp fs " + "WHERE fm.rawid = fs.framework_rawid " + "AND fm.framework_id = ? " + "AND fm.member_id <> ? ";

		return l_result;
	}

	@Override
	public abstract String getSelectFrameworkDBStatus();

	@Override
	public abstract String getUpdateFrameworkStatusTotal();

	@Override
	public abstract String getUpdateFrameworkStatus();

	@Override
	public abstract String getUpdateFrameworkActDtts();

	@Override
	public abstract String getSelectFrameworkActDtts();

	@Override
	public abstract String getInsertMonitoringHST();

	@Override
	public abstract String getInsertFrameworkHST();

	@Override
	public String getSelectCustomQueueCustomSerialQueue()
	{
		// Returns every custom key and queue pair for one application.
		String l_result = "SELECT custom_key, queue_name FROM customserialqueue_mst_pp WHERE application_name = ?";

		return l_result;
	}

	@Override
	public String getSelectQueueCustomSerialQueue()
	{
		// Binds the application name and then the custom key, giving at most the queues for that
		// one key.
		String l_result = "SELECT queue_name FROM customserialqueue_mst_pp WHERE application_name = ? and custom_key = ?";

		return l_result;
	}

	@Override
	public String getSelectEquipmentModelList(String p_tableName)
	{
		// The table name is concatenated unchanged, and there is no WHERE clause, so every row is
		// returned.
		String l_result = "SELECT eqp_id, model_name FROM " + p_tableName;

		return l_result;
	}

	@Override
	public String getSelectAppBinaryCodeRutimecode()
	{
		String l_result = " select r.application_name, h.binary_code from runtimecode_mst_pp r, runtimecode_hst_pp h where r.rawid = h.runtimecode_rawid and h.use_yn = 'Y' and application_name = ?";

		return l_result;
	}

	@Override
	public String getSourceCodeBuildtimecode()
	{
		// Because of ORDER BY VERSION DESC, the first row holds the highest version.
		String l_result = "SELECT source_code FROM buildtimecode_mst_pp WHERE application_name = ? AND module_name = ? ORDER BY VERSION DESC";

		return l_result;
	}

	@Override
	public abstract String getUpdateSupervisor();

	@Override
	public String getSelectSupervisorInfo()
	{
		// Ends inside an open IN list; the caller must append the values and a closing
		// parenthesis, for example "?, ? )", before the text is valid SQL.
		String l_result = "SELECT * FROM MULTI_SUPERVISOR_MST_PP WHERE SERVER_IP in ( ";

		return l_result;
	}

	@Override
	public String getSelectMonitoringInfoBySupervisor()
	{
		// Binds the supervisor name and then its server; only the SERVER_CHANNEL and
		// CLIENT_CHANNEL failover items are returned.
		String l_result = "SELECT cm.item_name, cp.property_name, cp.property_value "
							+ "FROM config_mst_pp cm, "
							+ "config_property_mst_pp cp, "
							+ "config_class_mst_pp ccm, "
							+ "multi_supervisor_mst_pp sm, "
							+ "multi_supervisor_config_lnk_pp sclp "
							+ "WHERE sm.supervisor_name = ? AND sm.server_ip = ? AND sm.rawid = sclp.supervisor_rawid "
							+ "AND cm.item_type = 'FAILOVER' AND cm.item_name IN ( 'SERVER_CHANNEL', 'CLIENT_CHANNEL') "
							+ "AND cm.rawid = ccm.config_rawid AND ccm.rawid = cp.config_class_rawid AND sclp.config_class_rawid = cp.config_class_rawid ";

		return l_result;
	}

	@Override
	public String getSelectFailoverInfoBySupervisor()
	{
		// The computed serverip column is 0 for '*' rows and 1 for server-specific rows. Within
		// each item, shared settings therefore come before the ones for the bound server.
		String l_result = "SELECT server_ip, cm.item_type, cm.item_name, cp.property_name, cp.property_value, CASE server_ip WHEN '*' THEN 0 ELSE 1 END AS serverip "
							+ " FROM config_mst_pp cm, "
							+ "config_property_mst_pp cp, "
							+ "config_class_mst_pp ccm, "
							+ "multi_supervisor_mst_pp sm, "
							+ "multi_supervisor_config_lnk_pp sclp "
							+ "WHERE sm.supervisor_name = ? AND sm.server_ip in ( ?, '*') AND sm.rawid = sclp.supervisor_rawid "
							+ "AND cm.rawid = ccm.config_rawid AND ccm.rawid = cp.config_class_rawid "
							+ "AND sclp.config_class_rawid = cp.config_class_rawid ORDER BY item_type, item_name, serverip ";

		return l_result;
	}

	@Override
	public String getSelectFrameworkListBySupervisor()
	{
		// Binds one supervisor name. The subquery finds the frameworks linked to that supervisor's
		// '*' server entry, and the outer query returns each of their members with its status.
		String l_result = "select fm.FRAMEWORK_ID, fm.MEMBER_ID, fm.SERVER_IP, fm.SHELL_PATH, fm.PRIORITY, fm.SUPERVISOR_START_YN, fm.FAILOVER_YN, fms.PID, fms.STATUS, fms.ACT_DTTS " +
				"from framework_mst_pp fm, framework_mst_status_pp fms " +
				"where fm.rawid = fms.framework_rawid and fm.framework_id in ( " +
				"select fm.framework_id " +
				"from framework_mst_pp fm, multi_supervisor_mst_pp sm, multi_supervisor_fw_lnk_pp sfl " +
				"where sm.supervisor_name = ? and sm.server_ip = '*' and sm.rawid = sfl.supervisor_rawid " +
				"and sfl.framework_rawid = fm.rawid ) ";

		return l_result;
	}

	@Override
	public String getSelectSupervisorList()
	{
		// Returns every supervisor except those registered on the bound server.
		String l_result = "Select * From MULTI_SUPERVISOR_MST_PP Where SERVER_IP <> ?";

		return l_result;
	}

	@Override
	public String getSelectWCMListBySupervisor()
	{
		// Like the supervisor info query, this stops inside an open IN list that the caller must
		// fill and close.
		String l_result = "SELECT * FROM wcm_mst_pp WHERE framework_id in ( ";

		return l_result;
	}

	@Override
	public String getSelectWCMStatusBySupervisor()
	{
		String l_result = "Select * From WCM_MST_STATUS_PP WHERE WCM_RAWID = ?";

		return l_result;
	}

	@Override
	public String getSelectCheckWCMStatusBySupervisor()
	{
		// Also ends in an open IN list on FRAMEWORK_ID that the caller completes.
		String l_result = "SELECT WM.WORKFLOW_MODEL_NAME, WS.*  "
							+ "FROM WCM_MST_PP WM, WCM_MST_STATUS_PP WS "
							+ "WHERE WM.RAWID = WS.WCM_RAWID "
							+ "AND FRAMEWORK_ID in ( ";

		return l_result;
	}

	@Override
	public abstract String getInsertFrameworkHSTBySupervisor();

	@Override
	public String getSelectAllConfig()
	{
		// Takes four parameters: framework set, framework, member, then framework set again. The
		// fsid, fid and mid columns are 0 for '*' and 1 otherwise. With set S1, framework F1 and
		// member M1, the global '*' rows sort first and the rows for S1, F1 and M1 last, so a
		// reader that lets later rows override earlier ones keeps the most specific value.
		String l_result = "SELECT"
							+ "   framework_set_id, "
							+ "framework_id, "
							+ "member_id, "
							+ "item_type, "
							+ "item_name, "
							+ "property_name, "
							+ "property_value "
							+ ", case framework_set_id when '*' then 0 else 1 end as fsid, "
							+ "case framework_id when '*' then 0 else 1 end as fid, "
							+ "case member_id when '*' then 0 else 1 end as mid "
							+ "FROM framework_mst_pp fmp, "
							+ "framework_config_lnk_pp fclp, "
							+ "config_mst_pp cmp, "
							+ "config_class_mst_pp ccmp, "
							+ "config_property_mst_pp cpmp "
							+ "WHERE fmp.rawid = fclp.framework_rawid "
							+ "AND fclp.config_class_rawid = ccmp.rawid "
							+ "AND ccmp.config_rawid = cmp.rawid "
							+ "AND ccmp.rawid = cpmp.config_class_rawid "
							+ "AND ( "
							+ "  ( "
							+ "   fmp.framework_set_id = ? "
							+ "AND fmp.framework_id = ? "
							+ "AND (fmp.member_id in ( '*', ?)) ) "
							+ "OR ( "
							+ "   fmp.framework_set_id = ? "
							+ "AND fmp.framework_id = '*' ) "
							+ "OR ( "
							+ "   fmp.framework_set_id = '*' "
							+ "AND fmp.framework_id = '*' "
							+ "AND fmp.member_id = '*' "
							+ ") ) "
							+ "ORDER BY "
							+ "item_type, "
							+ "item_name, "
							+ "fsid, fid,mid ";

		return l_result;
	}

	@Override
	public abstract String getSelectCurrentTime();

	@Override
	public abstract String getUpdateWCMStautsByRawID();

	@Override
	public String getSelectToListBySupervisor(String p_tableName)
	{
		// The table name is inserted unchanged, and rows whose address is null are left out.
		return "SELECT EMAIL_ADDRESS FROM " + p_tableName + " WHERE  EMAIL_ADDRESS IS NOT NULL";
	}

	@Override
	public String getSelectFailoverConfig()
	{
		// Binds framework set, framework and member; only three FAILOVER items are returned,
		// sorted by item_name.
		String l_result = "select item_type, item_name, property_name, property_value " +
				"from framework_mst_pp fm, multi_supervisor_fw_lnk_pp sflp, multi_supervisor_config_lnk_pp sclp, config_mst_pp cmp, config_class_mst_pp ccmp, config_property_mst_pp cpmp " +
				"where fm.rawid = sflp.framework_rawid and sclp.supervisor_rawid = sflp.supervisor_rawid and sclp.config_rawid = cmp.rawid and sclp.config_class_rawid = ccmp.rawid " +
				"and ccmp.rawid = cpmp.config_class_rawid and fm.framework_set_id = ? and fm.framework_id = ? and fm.member_id = ? and cmp.item_type = 'FAILOVER' " +
				"and cmp.item_name in ('CLIENT_CHANNEL', 'SERVER_CHANNEL', 'SUPERVISOR') order by item_name";

		return l_result;
	}

	@Override
	public String getSelectSupervisorStatusInfo()
	{
		// Binds the supervisor name and then its server.
		String l_result = "select smsp.* from multi_supervisor_mst_status_pp smsp, multi_supervisor_mst_pp smp "
					+ "where smp.supervisor_name = ? and smp.server_ip = ? and smp.rawid = smsp.supervisor_rawid ";

		return l_result;
	}

	@Override
	public abstract String getInsertSuperviosrStatusInfo();

	@Override
	public String getSelectMySupervisorInfo()
	{
		// Binds framework set, framework and member to find the supervisor linked to that
		// framework row.
		String l_result = "select supervisor_rawid, supervisor_name from framework_mst_pp fm, multi_supervisor_mst_pp smp, multi_supervisor_fw_lnk_pp sflp "
					+ "where fm.rawid = sflp.framework_rawid and sflp.supervisor_rawid = smp.rawid and fm.framework_set_id = ? and fm.framework_id = ? and fm.member_id = ? ";

		return l_result;
	}

	@Override
	public String getSelectWCMEqpStatus()
	{
		// Binds the status rawid and then the wcm_rawid.
		String l_result = "select * from wcm_mst_status_pp where rawid = ? and wcm_rawid = ? ";

		return l_result;
	}

	@Override
	public String getConfigPropertyValue()
	{
		// Takes seven parameters in order: framework set, framework, member, framework set again,
		// item type, item name, property name. Rows sort from broadest to most specific by the
		// same fsid, fid and mid scheme as getSelectAllConfig.
		String l_result = "SELECT   property_value " + ", case framework_set_id when '*' then 0 else 1 end as fsid, case framework_id when '*' then 0 else 1 end as fid, case member_id when '*' then 0 else 1 end as mid " + "	FROM framework_mst_pp fmp, "
				+ "		framework_config_lnk_pp fclp, " + "		config_mst_pp cmp, " + "		config_class_mst_pp ccmp, " + "		config_property_mst_pp cpmp " + "	WHERE fmp.rawid = fclp.framework_rawid " + "		AND fclp.config_class_rawid = ccmp.rawid "
				+ "		AND ccmp.config_rawid = cmp.rawid " + "		AND ccmp.rawid = cpmp.config_class_rawid " + "		AND (   (    fmp.framework_set_id = ? " + "					AND fmp.framework_id = ? " + "					AND (	fmp.member_id in ( '*', ?)) "
				+ "				) " + "			OR (    fmp.framework_set_id = ? " + "					AND fmp.framework_id = '*' " + "				) " + "			OR (    fmp.framework_set_id = '*' " + "					AND fmp.framework_id = '*' " + "					AND fmp.member_id = '*' ) "
				+ "			) " + "		AND cmp.item_type=? AND cmp.item_name=?" + "		AND cpmp.property_name=? " + "		ORDER BY item_type, " + "		item_name, " + "		fsid, fid,mid ";

		return l_result;
	}
}
