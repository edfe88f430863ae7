/*
 * Sets up the query manager, then builds a `StartAppManager` request, parses its text as the
 * receiving side would, and prints the request and the reply. It then reads connection settings
 * from a classpath resource, creates and fills an equipment table, and runs a model query and an
 * equipment query. `QueryManager` is initialized before any query runs.
 */
package example;

import PrireDex.PeakPerformance.DatabaseSupport.IQueryProvider;
import PrireDex.PeakPerformance.DatabaseSupport.QueryManager;
import PrireDex.PeakPerformance.SystemMessage.API.EquipmentModelQuery;
import PrireDex.PeakPerformance.SystemMessage.API.EquipmentQuery;
import PrireDex.PeakPerformance.SystemMessage.API.StartAppManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/**
 * What a caller of the library does: send and answer a command, and answer two equipment queries
 * from the database that stubs/das2.properties names.
 */
public class Example {
    public static void main(String[] p_args) throws Exception {
        QueryManager.getInstance().initialize(IQueryProvider.QueryType.ORACLE, null);

        StartAppManager l_request = new StartAppManager();
        l_request.setTarget("AGENT01");
        l_request.setSource("CONSOLE");
        l_request.setApplicationName("sample.app");
        l_request.setQueueID("queue1");
        String l_requestText = l_request.ToString();

        // the receiving side
        StartAppManager l_received = new StartAppManager();
        l_received.parse(l_requestText);
        System.out.println("request: " + l_requestText);
        System.out.println("reply:   " + l_received.ToReplyString());

        Properties l_settings = new Properties();
        // `getResourceAsStream` returns null when the resource is missing, and loading from null
        // throws `NullPointerException`.
        try (InputStream l_in = Example.class.getResourceAsStream("/das2.properties")) {
            l_settings.load(l_in);
        }
        try (Connection l_connection = DriverManager.getConnection(l_settings.getProperty("url"), l_settings.getProperty("user"), l_settings.getProperty("password"));
             Statement l_statement = l_connection.createStatement()) {
            // Needs a database where no equipment table exists yet; otherwise this statement
            // throws and `main` stops.
            l_statement.execute("CREATE TABLE equipment (eqp_id VARCHAR(64), model_name VARCHAR(64))");
            // Two rows use eqp_id 'MODEL', one per model name. PL01 and PL02 have model PL, and
            // RS01 has Resist.
            l_statement.execute("INSERT INTO equipment VALUES ('MODEL', 'PL'), ('MODEL', 'Resist'), ('PL01', 'PL'), ('PL02', 'PL'), ('RS01', 'Resist')");
        }

        EquipmentModelQuery l_models = new EquipmentModelQuery();
        l_models.query(null);
        System.out.println("models:    " + l_models.ToReplyString());

        EquipmentQuery l_equipment = new EquipmentQuery();
        // The equipment query takes its model name, PL, from the parsed request text rather than
        // from a setter.
        l_equipment.parse("<service id=\"@MONITOR\" target=\"@MONITOR\" source=\"CONSOLE\" tid=\"1\">"
                          + "<method id=\"EQUIPMENTQUERY\"><equipmentmodel name=\"PL\"/></method></service>");
        l_equipment.query(null);
        System.out.println("equipment: " + l_equipment.ToReplyString());
    }
}
