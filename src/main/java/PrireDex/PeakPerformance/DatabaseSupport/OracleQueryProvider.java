/*
 * Supplies Oracle SQL text for each statement that AbstractQueryProvider declares, as strings with
 * ? placeholders that the caller binds by position. Methods keep no state, so calls can come in
 * any order. Times come from SYSTIMESTAMP or SYSDATE. Inserts fill rawid from named sequences
 * through NEXTVAL, so those sequences must exist. The method names are the same as in the SQL
 * Server provider in this package, but bind counts are not always equal.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

public class OracleQueryProvider extends AbstractQueryProvider {

	@Override
	public String getUpdateWCMStatus() {
		// rownum = 1 limits the subquery to one rawid, so the = comparison does not fail when
		// several enabled models match. Six values are bound: status, updater, model name,
		// framework id, enable flag and eqp id.
		String l_result = "UPDATE wcm_mst_status_pp "
				+ "SET last_process_dtts = SYSTIMESTAMP, "
				+ "status = ?, "
				+ "last_update_dtts = SYSTIMESTAMP, "
				+ "last_update_by = ? "
				+ "WHERE wcm_rawid = (SELECT rawid FROM wcm_mst_pp WHERE workflow_model_name = ? and framework_id = ? AND enable_yn =? AND rownum = 1) "
				+ "AND eqp_id = ?";

		return l_result;
	}

	@Override
	public String getUpdateWCMStautsByRawID() {
		// Both RAWID and wcm_rawid must match for the row to change.
		String l_result = "update WCM_MST_STATUS_PP set STATUS = ?, last_update_by = ?, last_update_dtts = SYSTIMESTAMP where RAWID = ? and wcm_rawid = ? ";

		return l_result;
	}
	
	@Override
	public String getUpdateWCMStatusGroup()
    {
    	StringBuilder l_query = new StringBuilder();  
    	
    	// Fifteen placeholders in text order: update-alone flag, the status value counted as a
    	// match, the values written when any or no group row matches, framework id, worker type,
    	// LIKE pattern, eqp id, outer ELSE value, updater, then model name, framework id, worker
    	// type, enable flag and eqp id for the target row.
    	l_query.append("UPDATE Wcm_Mst_Status_Pp M ");
		l_query.append("SET M.Last_Process_Dtts = Systimestamp, ");
		l_query.append("  M.Status              = ");
		l_query.append("  (SELECT ");
		l_query.append("    CASE ");
		l_query.append("      WHEN (G.Update_Alone_Yn = ?) ");
		l_query.append("      THEN ");
		l_query.append("        (SELECT ");
		// DECODE gives 1 for each group row whose Status equals the bound value. For example,
		// statuses X, Y and X with X bound sum to 2, so the THEN value is written. With no group
		// rows, SUM is null and the ELSE value is written.
		l_query.append("          CASE WHEN SUM(DECODE(S.Status, ?, 1, 0))>=1 THEN ? ELSE ? END ");
		l_query.append("        FROM Wcm_Mst_Status_Pp S ");
		l_query.append("        WHERE S.Wcm_Rawid IN ");
		l_query.append("          (SELECT Rawid ");
		l_query.append("          FROM Wcm_Mst_Pp ");
		l_query.append("          WHERE Framework_Id=? ");
		l_query.append("          AND Worker_Type = ? ");
		// Wrapping the list in ';' makes a pattern such as '%;A;%' match the entry A in 'A;B' but
		// not 'AB'.
		l_query.append("          AND ';' || Model_Group_Name || ';' LIKE ? ");
		l_query.append("          ) ");
		l_query.append("          AND S.EQP_ID = ? ");
		l_query.append("        ) ");
		l_query.append("      ELSE ? ");
		l_query.append("    END AS STATUS ");
		l_query.append("  FROM Wcm_Mst_Pp G ");
		// M.wcm_rawid ties G to the row being updated.
		l_query.append("  WHERE G.rawid = M.wcm_rawid ");
		l_query.append("  ), ");
		l_query.append("  M.Last_Update_Dtts = Systimestamp, ");
		l_query.append("  M.Last_Update_By   = ? ");
		// This subquery has no rownum limit, so it must return at most one rawid. Otherwise Oracle
		// raises an error.
		l_query.append("WHERE M.wcm_rawid    = ");
		l_query.append("  (SELECT rawid ");
		l_query.append("  FROM wcm_mst_pp ");
		l_query.append("  WHERE Workflow_Model_Name = ? ");
		l_query.append("  AND framework_id          = ? ");
		l_query.append("  AND Worker_Type           = ? ");
		l_query.append("  AND enable_yn             = ? ");
		l_query.append("  )");
		l_query.append("  AND M.EQP_ID = ? ");
    	   	
    	return l_query.toString();
    }

	@Override
	public String getSelectFrameworkDBStatus() {
		// ? / 86400 turns a number of seconds into a fraction of a day for date arithmetic.
		// Binding 30 keeps members whose act_dtts is later than SYSDATE minus 30 seconds.
		String l_result = "SELECT fm.framework_id, fm.member_id, fm.priority, fm.failover_yn, fs.status "
				+ "  FROM framework_mst_pp fm, framework_mst_status_pp fs "
				+ " WHERE fm.rawid = fs.framework_rawid "
				+ "   AND fm.framework_id = ? "
				+ "   AND fm.member_id <> ? "
				+ "   AND fs.act_dtts > (SYSDATE - ? / 86400) ";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkStatusTotal() {
		// Binds updater, pid and status, then framework id and member id for the rawid lookup.
		String l_result = "UPDATE framework_mst_status_pp fs "
				+ "   SET fs.last_update_dtts = SYSTIMESTAMP, "
				+ "       fs.last_update_by = ?, "
				+ "       fs.pid = ?, "
				+ "       fs.status = ? "
				+ " WHERE fs.framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?) ";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkStatus() {
		// Four values are bound: updater, status, framework id and member id.
		String l_result = "UPDATE framework_mst_status_pp fs "
				+ "   SET fs.last_update_dtts = SYSTIMESTAMP, "
				+ "       fs.last_update_by = ?, "
				+ "       fs.status = ? "
				+ " WHERE fs.framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?)";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkActDtts() {
		// act_dtts is bound second, from the caller, and not taken from the server clock.
		String l_result = "UPDATE framework_mst_status_pp fs "
				+ "   SET fs.last_update_dtts = SYSTIMESTAMP, "
				+ "       fs.last_update_by = ?, "
				+ "       fs.act_dtts = ?, "
				+ "       fs.status = ? "
				+ " WHERE fs.framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?)";

		return l_result;
	}

	@Override
	public String getSelectFrameworkActDtts() {
		// nvl treats a null act_dtts as 1970-01-01, which puts members that never reported last in
		// descending order.
		String l_result = "SELECT fm.server_ip, fm.framework_id, fm.member_id, fm.shell_path, fm.supervisor_start_yn, fm.priority, fm.failover_yn, fs.pid, fs.act_dtts, fs.status "
				+ "  FROM framework_mst_pp fm, framework_mst_status_pp fs "
				+ " WHERE fm.rawid = fs.framework_rawid "
				+ "   AND fm.framework_id = ? "
				+ " ORDER BY nvl(act_dtts, to_date('1970-01-01','YYYY-MM-DD')) DESC";

		return l_result;
	}

	@Override
	public String getInsertMonitoringHST() {
		// rawid comes from seq_monitoring_hst_pp, so nine values are bound: creator, server ip,
		// framework id, member id, item type, item id, value, usl and description.
		String l_result = "INSERT INTO monitoring_hst_pp "
				+ "            (rawid, create_dtts, create_by, server_ip, "
				+ "             framework_rawid, act_dtts, "
				+ "             item_type, item_id, VALUE, usl, description "
				+ "            )"
				+ "      VALUES (seq_monitoring_hst_pp.NEXTVAL, SYSTIMESTAMP, ?, ?, "
				+ "             (SELECT rawid "
				+ "                FROM framework_mst_pp fm "
				+ "               WHERE fm.framework_id = ? AND fm.member_id = ?), SYSTIMESTAMP, "
				+ "             ?, ?, ?, ?, ? "
				+ "            )";

		return l_result;
	}

	@Override
	public String getInsertFrameworkHST() {
		// rawid comes from seq_framework_hst_status_pp. Five values are bound: creator, server ip,
		// framework id, member id and message.
		String l_result = "INSERT INTO framework_hst_status_pp "
				+ "            (rawid, create_dtts, create_by, server_ip, "
				+ "             framework_rawid, act_dtts, "
				+ "             MESSAGE "
				+ "            )"
				+ "      VALUES (seq_framework_hst_status_pp.NEXTVAL, SYSTIMESTAMP, ?, ?, "
				+ "             (SELECT rawid "
				+ "                FROM framework_mst_pp fm "
				+ "               WHERE fm.framework_id = ? AND fm.member_id = ?), SYSTIMESTAMP, "
				+ "             ? "
				+ "            )";

		return l_result;
	}

    @Override
    public String getUpdateSupervisor()
    {
        // Only pid, server ip and supervisor name are bound. Updater and status are fixed at -1
        // and 'ACTIVE'.
        String l_result = "UPDATE MULTI_SUPERVISOR_MST_STATUS_PP "
                + "SET LAST_UPDATE_DTTS = SYSTIMESTAMP, "
                + "LAST_UPDATE_BY = -1, "
                + "PID = ?, "
                + "ACT_DTTS = SYSTIMESTAMP, "
                + "STATUS = 'ACTIVE' "
                + "WHERE SUPERVISOR_RAWID = ( "
                + "SELECT RAWID "
                + "FROM MULTI_SUPERVISOR_MST_PP "
                + "WHERE SERVER_IP = ? AND SUPERVISOR_NAME = ? "
                + ") ";
        
        return l_result;   
    }

    @Override
    public String getInsertFrameworkHSTBySupervisor() 
    {
    	// Draws rawid from the same sequence as getInsertFrameworkHST, so both inserts share one
    	// series of keys.
    	String l_result = "INSERT INTO FRAMEWORK_HST_STATUS_PP ("
    			+ "RAWID, CREATE_DTTS, CREATE_BY, SERVER_IP, FRAMEWORK_RAWID, ACT_DTTS, MESSAGE) "
                + "VALUES ("
    			+ "SEQ_FRAMEWORK_HST_STATUS_PP.NEXTVAL, "
                + "SYSTIMESTAMP, ?, ?, "                
                + " (SELECT RAWID FROM FRAMEWORK_MST_PP FM WHERE FM.FRAMEWORK_ID = ? AND FM.MEMBER_ID = ?), "
                + "systimestamp, ?"
                + ") ";
		
		return l_result;
    }

	@Override
	public String getSelectCurrentTime() {
		// DUAL gives Oracle the single row it needs for a SELECT that has no table of its own.
		return "SELECT SYSTIMESTAMP FROM DUAL";
	}

	@Override
	public String getDeleteMonitorHst() {
		// Rownum <= ? caps how many rows one call deletes, and SYSDATE - ? subtracts whole days.
		// For example, 1000 and 7 remove up to 1000 rows older than seven days, so callers can
		// purge in batches.
		return "DELETE Monitoring_Hst_Pp WHERE Rownum <= ? AND act_dtts  < (SYSDATE - ?)";
	}

	@Override
	public String getDeleteFrameworkHstStatus() {
		// Same capped purge as getDeleteMonitorHst, applied to framework status history.
		return "DELETE Framework_Hst_Status_Pp WHERE Rownum <= ? AND act_dtts  < (SYSDATE - ?)";
	}

	@Override
	public String getInsertSuperviosrStatusInfo() {
        // There is no column list, so the values fill the table's columns by position. The order
        // is: sequence rawid, supervisor rawid looked up by name and server ip, pid, status, two
        // server timestamps, creator, a third timestamp and updater.
        String l_result = "insert into multi_supervisor_mst_status_pp values( seq_multi_super_mst_status_pp.NEXTVAL, ( "
     		+ "\t\tselect rawid "
     		+ "\t\tfrom multi_supervisor_mst_pp "
     		+ "\t\twhere supervisor_name = ? "
     		+ "\t\tand server_ip = ? "
     		+ "\t), "
     		+ "?, ?, systimestamp, systimestamp, ?, "
     		+ "systimestamp, ?) ";
             
        return l_result;
	}
	
	@Override
	public String getSelectFwgModeling() {
		// INNER JOIN returns nothing for a framework with no link rows. LEFT OUTER JOIN keeps a
		// link whose agent is missing, with null name, ip and port.
		return "SELECT C.NAME, C.IP ,C.PORT FROM FRAMEWORK_MST_PP A"
				+ "\tINNER JOIN SOURCE_LNK_FWG B ON A.RAWID = B.FRAMEWORK_RAWID LEFT OUTER JOIN SOURCE_MST_FWG C ON C.RAWID = B.AGENT_RAWID "
				+ "WHERE A.RAWID = (SELECT rawid FROM framework_mst_pp WHERE framework_id = ? AND member_id = ?)";
	}

	@Override
	public String getUpdateFrameworkLibVersion() {
		// USING DUAL gives MERGE one source row, so the ON test depends only on the bound
		// FRAMEWORK_RAWID. New rows take RAWID from SEQ_FRAMEWORK_LIB_MST_PP. Values bind as
		// rawid, five update values, then six insert values.
		return "MERGE INTO FRAMEWORK_LIB_MST_PP USING DUAL "
			    + "   ON (FRAMEWORK_RAWID = ?) "
			    + "   WHEN MATCHED THEN "
			    + "    UPDATE SET "
			    + "       UNIQUE_ID = ? , "
			    + "       FRAMEWORK_SET_ID = ? , "
			    + "       FRAMEWORK_ID = ? , "
			    + "       MEMBER_ID = ? , "
			    + "       UPDATE_DTTS = SYSTIMESTAMP , "
			    + "       CREATE_BY = ? "
			    + "   WHEN NOT MATCHED THEN "
			    + "    INSERT (RAWID, UNIQUE_ID, FRAMEWORK_RAWID, FRAMEWORK_SET_ID, FRAMEWORK_ID, MEMBER_ID, UPDATE_DTTS, CREATE_DTTS, CREATE_BY) "
			    + "   VALUES (SEQ_FRAMEWORK_LIB_MST_PP.NEXTVAL, ?, ?, ?, ?, ?, SYSTIMESTAMP, SYSTIMESTAMP, ?)";
	}
}
