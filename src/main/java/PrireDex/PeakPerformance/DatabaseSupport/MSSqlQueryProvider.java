/*
 * Supplies SQL Server text for each statement that AbstractQueryProvider declares, as plain
 * strings with ? placeholders that callers bind by position. Every method builds and returns a new
 * string and touches no shared state, so calls can come in any order. The statements update
 * workflow-model status rows, update and read framework member status and heartbeat rows, mark
 * supervisors active, write and purge history, and upsert library-version rows. Times come from
 * CURRENT_TIMESTAMP on the server. Insert column lists leave out rawid, so the table has to fill
 * it.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

public class MSSqlQueryProvider extends AbstractQueryProvider {

	@Override
	public String getUpdateWCMStatus() {
		// Binds six values in order: status, updater, workflow model name, framework id, enable
		// flag and eqp id. TOP 1 keeps the subquery to one rawid, so the = comparison does not
		// raise an error when several enabled models share the name and framework.
		String l_result = "UPDATE wcm_mst_status_pp "
				+ "SET last_process_dtts = CURRENT_TIMESTAMP, "
				+ "status = ?, "
				+ "last_update_dtts = CURRENT_TIMESTAMP, "
				+ "last_update_by = ? "
				+ "WHERE wcm_rawid = (SELECT top 1 rawid FROM wcm_mst_pp WHERE workflow_model_name = ? and framework_id = ? AND enable_yn = ?) "
				+ "AND eqp_id = ?";

		return l_result;
	}

	@Override
	public String getUpdateWCMStautsByRawID() {
		// Binds status and updater, then the row's own RAWID and its wcm_rawid. Both keys must
		// match, so a RAWID paired with another wcm_rawid changes no row.
		String l_result = "update WCM_MST_STATUS_PP Set STATUS = ?, last_update_by = ?, last_update_dtts = CURRENT_TIMESTAMP Where RAWID = ? and wcm_rawid = ? ";

		return l_result;
	}
	
	
	@Override
	public String getUpdateWCMStatusGroup()
    {
    	StringBuilder l_query = new StringBuilder();  
    	
        // Fourteen placeholders in text order: update-alone flag, value written when any group row
        // is GOOD, value written when none is, framework id, worker type, LIKE pattern, eqp id,
        // outer ELSE value, updater, then model name, framework id, worker type, enable flag and
        // eqp id that pick the target row.
        l_query.append("UPDATE Wcm_Mst_Status_Pp ");
        l_query.append("SET Last_Process_Dtts = CURRENT_TIMESTAMP, ");
        l_query.append("  Status              = ");
        l_query.append("  (SELECT ");
        l_query.append("    CASE ");
        l_query.append("      WHEN (G.Update_Alone_Yn = ?) ");
        l_query.append("      THEN ");
        l_query.append("        (SELECT ");
        // Counts the group rows whose Status is the literal 'GOOD'. One such row is enough. For
        // example, two rows, one GOOD and one not, sum to 1, so the first value is written. With
        // no group rows, SUM is null, the test is not true, and the second value is written.
        l_query.append("          CASE WHEN SUM(case when S.Status= 'GOOD' then  1 else 0 end)>=1 THEN ? ELSE ? END ");
        l_query.append("        FROM Wcm_Mst_Status_Pp S ");
        l_query.append("        WHERE S.Wcm_Rawid IN ");
        l_query.append("          (SELECT Rawid ");
        l_query.append("          FROM Wcm_Mst_Pp ");
        l_query.append("          WHERE Framework_Id=? ");
        l_query.append("          AND Worker_Type = ? ");
        // Wrapping Model_Group_Name in ';' makes a bound pattern such as '%;A;%' match A only as a
        // whole list entry. 'A;B' becomes ';A;B;' and matches, while 'AB' becomes ';AB;' and does
        // not.
        l_query.append("          AND ';' + Model_Group_Name + ';' LIKE ? ");
        l_query.append("          ) ");
        l_query.append("          AND S.EQP_ID = ? ");
        l_query.append("        ) ");
        l_query.append("      ELSE ? ");
        l_query.append("    END AS STATUS ");
        l_query.append("  FROM Wcm_Mst_Pp G ");
        // The unqualified wcm_rawid refers to the row being updated, which ties G to that row.
        l_query.append("  WHERE G.rawid = wcm_rawid ");
        l_query.append("  ), ");
        l_query.append("  Last_Update_Dtts = CURRENT_TIMESTAMP, ");
        l_query.append("  Last_Update_By   = ? ");
        // This subquery has no TOP, so it must return at most one rawid for the given model,
        // framework, worker type and enable flag. Otherwise SQL Server raises an error.
        l_query.append("WHERE wcm_rawid    = ");
        l_query.append("  (SELECT rawid ");
        l_query.append("  FROM wcm_mst_pp ");
        l_query.append("  WHERE Workflow_Model_Name = ? ");
        l_query.append("  AND framework_id          = ? ");
        l_query.append("  AND Worker_Type           = ? ");
        l_query.append("  AND enable_yn             = ? ");
        l_query.append("  )");
        l_query.append("  AND EQP_ID = ?");
    	   	
    	return l_query.toString();
    }
	
	@Override
	public String getSelectFrameworkDBStatus() {
		// Returns the other members of one framework (member_id <> ?) whose act_dtts falls within
		// the last ? seconds. Binding 30 keeps rows with act_dtts later than now minus 30 seconds.
		// Rows with a null act_dtts drop out.
		String l_result = "SELECT fm.framework_id, fm.member_id, fm.priority, fm.failover_yn, fs.status "
				+ "  FROM framework_mst_pp fm, framework_mst_status_pp fs "
				+ " WHERE fm.rawid = fs.framework_rawid "
				+ "   AND fm.framework_id = ? "
				+ "   AND fm.member_id <> ? "
				+ "   AND fs.act_dtts > dateadd(second, -1 * ?, CURRENT_TIMESTAMP) ";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkStatusTotal() {
		// Binds updater, pid and status, then framework id and member id, which locate the single
		// framework_mst_pp row.
		String l_result = "UPDATE framework_mst_status_pp "
				+ "   SET last_update_dtts = CURRENT_TIMESTAMP, "
				+ "       last_update_by = ?, "
				+ "       pid = ?, "
				+ "       status = ? "
				+ " WHERE framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?) ";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkStatus() {
		// Same as getUpdateFrameworkStatusTotal without pid, so four values are bound.
		String l_result = "UPDATE framework_mst_status_pp "
				+ "   SET last_update_dtts = CURRENT_TIMESTAMP, "
				+ "       last_update_by = ?, "
				+ "       status = ? "
				+ " WHERE framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?)";

		return l_result;
	}

	@Override
	public String getUpdateFrameworkActDtts() {
		// act_dtts comes from the caller, bound second of five, and not from the server clock.
		String l_result = "UPDATE framework_mst_status_pp "
				+ "   SET last_update_dtts = CURRENT_TIMESTAMP, "
				+ "       last_update_by = ?, "
				+ "       act_dtts = ?, "
				+ "       status = ? "
				+ " WHERE framework_rawid = (SELECT rawid "
				+ "                               FROM framework_mst_pp fm "
				+ "                              WHERE fm.framework_id = ? AND fm.member_id = ?)";

		return l_result;
	}

	@Override
	public String getSelectFrameworkActDtts() {
		// with(nolock) reads the status table without waiting on writers' locks, so the rows may
		// include uncommitted changes. isnull treats a null act_dtts as 1970-01-01, so members
		// that never reported sort last in the descending order.
		String l_result = "SELECT fm.server_ip, fm.framework_id, fm.member_id, fm.shell_path, fm.supervisor_start_yn, fm.priority, fm.failover_yn, fs.pid, fs.act_dtts, fs.status "
				+ "  FROM framework_mst_pp fm, framework_mst_status_pp fs with(nolock) "
				+ " WHERE fm.rawid = fs.framework_rawid "
				+ "   AND fm.framework_id = ? "
				+ " ORDER BY isnull(act_dtts, '1970-01-01') DESC";

		return l_result;
	}

	@Override
	public String getInsertMonitoringHST() {
		// Nine values are bound: creator, server ip, then framework id and member id for the rawid
		// lookup, then item type, item id, value, usl and description. If the lookup finds no row,
		// framework_rawid is stored as null.
		String l_result = "INSERT INTO monitoring_hst_pp "
				+ "            (create_dtts, create_by, server_ip, "
				+ "             framework_rawid, act_dtts, "
				+ "             item_type, item_id, VALUE, usl, description "
				+ "            )"
				+ "      VALUES (CURRENT_TIMESTAMP, ?, ?, "
				+ "             (SELECT rawid "
				+ "                FROM framework_mst_pp fm "
				+ "               WHERE fm.framework_id = ? AND fm.member_id = ?), CURRENT_TIMESTAMP, "
				+ "             ?, ?, ?, ?, ? "
				+ "            )";

		return l_result;
	}

	@Override
	public String getInsertFrameworkHST() {
		// Five values are bound: creator, server ip, framework id, member id and message.
		String l_result = "INSERT INTO framework_hst_status_pp "
				+ "            (create_dtts, create_by, server_ip, "
				+ "             framework_rawid, act_dtts, "
				+ "             MESSAGE "
				+ "            )"
				+ "      VALUES (CURRENT_TIMESTAMP, ?, ?, "
				+ "             (SELECT rawid "
				+ "                FROM framework_mst_pp fm "
				+ "               WHERE fm.framework_id = ? AND fm.member_id = ?), CURRENT_TIMESTAMP, "
				+ "             ? "
				+ "            )";

		return l_result;
	}

    @Override
    public String getUpdateSupervisor() 
    {
        // LAST_UPDATE_BY is fixed at -1 and STATUS at 'ACTIVE', so only pid, server ip and
        // supervisor name are bound, in that order.
        String l_result = "UPDATE MULTI_SUPERVISOR_MST_STATUS_PP "
                    + "SET LAST_UPDATE_DTTS = CURRENT_TIMESTAMP, "
                    + "LAST_UPDATE_BY = -1, "
                    + "PID = ?, "
                    + "ACT_DTTS = CURRENT_TIMESTAMP, "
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
    	// Writes the same row shape as getInsertFrameworkHST and takes the same five values in the
    	// same order.
    	String l_result = "INSERT INTO FRAMEWORK_HST_STATUS_PP ("
				+ "CREATE_DTTS, CREATE_BY, SERVER_IP, FRAMEWORK_RAWID, ACT_DTTS, MESSAGE) "
                + "VALUES ("
                + "CURRENT_TIMESTAMP, ?, ?, "                
                + " (SELECT RAWID FROM FRAMEWORK_MST_PP FM WHERE FM.FRAMEWORK_ID = ? AND FM.MEMBER_ID = ?), "
                + "CURRENT_TIMESTAMP, ?"
                + ") ";
		
		return l_result;
    }
    
	@Override
	public String getSelectCurrentTime() {
		// Reads the database server's clock, not the JVM's.
		return "SELECT CURRENT_TIMESTAMP";
	}

	@Override
	public String getDeleteMonitorHst() {
		// Deletes at most the first bound count of rows older than the second bound number of
		// days, so callers can purge in batches. For example, 1000 and 7 remove up to 1000 rows
		// with Act_Dtts before now minus seven days. TOP without ORDER BY picks qualifying rows in
		// no set order.
		return "DELETE Monitoring_Hst_Pp WHERE Rawid IN (SELECT top (?) rawid FROM Monitoring_Hst_Pp WHERE Act_Dtts < DATEADD(DAY, -1 * ?, CURRENT_TIMESTAMP))";
	}
	
	@Override
	public String getDeleteFrameworkHstStatus() {
		// Same batched purge as getDeleteMonitorHst, applied to framework status history.
		return "DELETE Framework_Hst_Status_Pp WHERE Rawid IN (SELECT top (?) rawid FROM Framework_Hst_Status_Pp WHERE Act_Dtts < DATEADD(DAY, -1 * ?, CURRENT_TIMESTAMP))";
	}
   
  	@Override
    public  String getInsertSuperviosrStatusInfo()
    {
        // Binds supervisor name and server ip for the rawid lookup, then pid, status, creator and
        // updater. The act, create and last-update times come from the server clock.
        String l_result = "insert into multi_supervisor_mst_status_pp (supervisor_rawid, pid, status, act_dtts, create_dtts, craete_by, "
     		+ "last_update_dtts, last_update_by "
     		+ ") values( " 
     		+ " ( " 
     		+ "\t\tselect rawid " 
     		+ "\t\tfrom multi_supervisor_mst_pp " 
     		+ "\t\twhere supervisor_name = ? " 
     		+ "\t\tand server_ip = ? " 
     		+ "\t), " 
     		+ "?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?, "
     		+ "CURRENT_TIMESTAMP, ?) ";
             
        return l_result;
    }

	@Override
	public String getSelectFwgModeling() {
		// INNER JOIN returns nothing for a framework with no SOURCE_LNK_FWG rows. LEFT OUTER JOIN
		// keeps a link whose agent is missing from SOURCE_MST_FWG, with null name, ip and port.
		return "SELECT C.NAME, C.IP ,C.PORT FROM FRAMEWORK_MST_PP A"
				+ "\tINNER JOIN SOURCE_LNK_FWG B ON A.RAWID = B.FRAMEWORK_RAWID LEFT OUTER JOIN SOURCE_MST_FWG C ON C.RAWID = B.AGENT_RAWID "
				+ "WHERE A.RAWID = (SELECT rawid FROM framework_mst_pp WHERE framework_id = ? AND member_id = ?)";
	}

	/**
	 * Upserts on FRAMEWORK_RAWID with the same 12 bound values in the same order as the Oracle
	 * version. RAWID is left to the table, and SQL Server requires the ';' after a MERGE.
	 */
	@Override
	public String getUpdateFrameworkLibVersion() {
		// SRC is a one-row dummy source, so the ON test depends only on the bound FRAMEWORK_RAWID.
		// Values bind as that rawid, then the five update values, then the six insert values, so
		// FRAMEWORK_RAWID is bound twice.
		return "MERGE INTO FRAMEWORK_LIB_MST_PP USING (SELECT 1 AS ONE_ROW) AS SRC "
			    + "   ON (FRAMEWORK_RAWID = ?) "
			    + "   WHEN MATCHED THEN "
			    + "    UPDATE SET "
			    + "       UNIQUE_ID = ? , "
			    + "       FRAMEWORK_SET_ID = ? , "
			    + "       FRAMEWORK_ID = ? , "
			    + "       MEMBER_ID = ? , "
			    + "       UPDATE_DTTS = CURRENT_TIMESTAMP , "
			    + "       CREATE_BY = ? "
			    + "   WHEN NOT MATCHED THEN "
			    + "    INSERT (UNIQUE_ID, FRAMEWORK_RAWID, FRAMEWORK_SET_ID, FRAMEWORK_ID, MEMBER_ID, UPDATE_DTTS, CREATE_DTTS, CREATE_BY) "
			    + "   VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?);";
	}
}
