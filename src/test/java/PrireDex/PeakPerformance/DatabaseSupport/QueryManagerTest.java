/*
 * Tests a manager that hands out SQL text for the chosen database type, and runs two of its
 * statements on in-memory H2 databases in SQL Server and Oracle modes. initialize picks a built-in
 * provider by type, or for CUSTOM loads a provider by class name, and the getters then return that
 * provider's SQL. The state set through getInstance holds between calls, so each test initializes
 * it before reading any SQL.
 */
package PrireDex.PeakPerformance.DatabaseSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class QueryManagerTest {

    @Test
    void handsOutTheChosenProvidersStatements() {
        QueryManager l_manager = QueryManager.getInstance();
        l_manager.initialize(IQueryProvider.QueryType.MSSQL, null);
        assertEquals("SELECT CURRENT_TIMESTAMP", l_manager.getSelectCurrentTime());
        l_manager.initialize(IQueryProvider.QueryType.ORACLE, null);
        assertEquals("SELECT SYSTIMESTAMP FROM DUAL", l_manager.getSelectCurrentTime());
        // The CUSTOM provider named here is the SQL Server provider's class, so the SQL matches
        // the MSSQL case while the type reports CUSTOM.
        l_manager.initialize(IQueryProvider.QueryType.CUSTOM, MSSqlQueryProvider.class.getName());
        assertEquals(IQueryProvider.QueryType.CUSTOM, l_manager.getQueryType());
        assertEquals("SELECT CURRENT_TIMESTAMP", l_manager.getSelectCurrentTime());

        // an unknown class leaves the earlier provider in place
        l_manager.initialize(IQueryProvider.QueryType.ORACLE, null);
        // The class cannot be loaded. The type still switches to CUSTOM, but the Oracle SQL set by
        // the call before stays in use.
        l_manager.initialize(IQueryProvider.QueryType.CUSTOM, "no.such.QueryProvider");
        assertEquals(IQueryProvider.QueryType.CUSTOM, l_manager.getQueryType());
        assertEquals("SELECT SYSTIMESTAMP FROM DUAL", l_manager.getSelectCurrentTime());
    }

    @Test
    void sqlServerUpsertInsertsThenUpdatesTheFrameworkLibraryRow() throws Exception {
        QueryManager.getInstance().initialize(IQueryProvider.QueryType.MSSQL, null);
        String l_upsert = QueryManager.getInstance().getUpdateFrameworkLibVersion();
        // The MSSQLServer mode makes H2 accept SQL Server syntax, so the provider's upsert runs as
        // written.
        try (Connection l_connection = DriverManager.getConnection("jdbc:h2:mem:mssql;MODE=MSSQLServer", "sa", "");
             Statement l_statement = l_connection.createStatement()) {
            l_statement.execute("CREATE TABLE FRAMEWORK_LIB_MST_PP (RAWID BIGINT IDENTITY PRIMARY KEY, UNIQUE_ID VARCHAR(64),"
                                + " FRAMEWORK_RAWID BIGINT, FRAMEWORK_SET_ID VARCHAR(64), FRAMEWORK_ID VARCHAR(64), MEMBER_ID VARCHAR(64),"
                                + " UPDATE_DTTS DATETIME, CREATE_DTTS DATETIME, CREATE_BY VARCHAR(64))");
            for (String l_uniqueId : new String[] { "lib-1.0", "lib-1.1" }) {
                try (PreparedStatement l_merge = l_connection.prepareStatement(l_upsert)) {
                    // Twelve values in marker order: the same six values twice, first with the
                    // framework rawid ahead of the unique id and then with the unique id ahead of
                    // it.
                    Object[] l_values = { 7, l_uniqueId, "SET1", "FW1", "0", "admin", l_uniqueId, 7, "SET1", "FW1", "0", "admin" };
                    for (int i = 0; i < l_values.length; i++) {
                        l_merge.setObject(i + 1, l_values[i]);
                    }
                    // Each run changes exactly one row. The first run inserts it, and the second,
                    // with the same set, framework and member, updates it.
                    assertEquals(1, l_merge.executeUpdate());
                }
            }
            try (ResultSet l_rows = l_statement.executeQuery("SELECT COUNT(*), MAX(UNIQUE_ID), MAX(FRAMEWORK_ID) FROM FRAMEWORK_LIB_MST_PP")) {
                l_rows.next();
                // One row holding the second unique id shows that lib-1.1 replaced lib-1.0 instead
                // of adding a row.
                assertEquals(1, l_rows.getInt(1));
                assertEquals("lib-1.1", l_rows.getString(2));
                assertEquals("FW1", l_rows.getString(3));
            }
        }
    }

    @Test
    void failoverSettingsListTheServersOwnRowAfterTheDefault() throws Exception {
        QueryManager.getInstance().initialize(IQueryProvider.QueryType.ORACLE, null);
        try (Connection l_connection = DriverManager.getConnection("jdbc:h2:mem:failover;MODE=Oracle", "sa", "");
             Statement l_statement = l_connection.createStatement()) {
            // Supervisor rows link through config class rows to one FAILOVER config and its
            // timeout property: host-a's class 11 holds 30, and the '*' default's class 12 holds
            // 10.
            l_statement.execute("CREATE TABLE multi_supervisor_mst_pp (rawid INT, supervisor_name VARCHAR(20), server_ip VARCHAR(20))");
            l_statement.execute("CREATE TABLE multi_supervisor_config_lnk_pp (supervisor_rawid INT, config_class_rawid INT)");
            l_statement.execute("CREATE TABLE config_mst_pp (rawid INT, item_type VARCHAR(20), item_name VARCHAR(20))");
            l_statement.execute("CREATE TABLE config_class_mst_pp (rawid INT, config_rawid INT)");
            l_statement.execute("CREATE TABLE config_property_mst_pp (config_class_rawid INT, property_name VARCHAR(20), property_value VARCHAR(20))");
            // the server's own row is stored before the '*' default
            l_statement.execute("INSERT INTO multi_supervisor_mst_pp VALUES (1, 'SUP', 'host-a'), (2, 'SUP', '*')");
            l_statement.execute("INSERT INTO multi_supervisor_config_lnk_pp VALUES (1, 11), (2, 12)");
            l_statement.execute("INSERT INTO config_mst_pp VALUES (100, 'FAILOVER', 'wait')");
            l_statement.execute("INSERT INTO config_class_mst_pp VALUES (11, 100), (12, 100)");
            l_statement.execute("INSERT INTO config_property_mst_pp VALUES (11, 'timeout', '30'), (12, 'timeout', '10')");
            // Markers in order: the supervisor name, then this server's address.
            try (PreparedStatement l_select = l_connection.prepareStatement(QueryManager.getInstance().getSelectFailoverInfoBySupervisor())) {
                l_select.setString(1, "SUP");
                l_select.setString(2, "host-a");
                StringBuilder l_values = new StringBuilder();
                try (ResultSet l_rows = l_select.executeQuery()) {
                    while (l_rows.next()) {
                        l_values.append(l_rows.getString("server_ip")).append('=').append(l_rows.getString("property_value")).append(' ');
                    }
                }
                // Both the '*' default and host-a's own row come back with the default first, even
                // though the own row was inserted first, so the query sets the order, not storage.
                assertEquals("*=10 host-a=30 ", l_values.toString());
            }
        }
    }
}
