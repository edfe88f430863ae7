/*
 * Tests equipment queries against the database named in das2.properties, and a message that reads
 * through its own DAS2. Before all tests an equipment table is filled: rows with eqp_id MODEL list
 * the models, and the other rows tie an equipment id to a model. The model and equipment queries
 * run on the receiving side with query(null), and their replies are compared as text.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.DAS2.DBHandler.DAS2;
import PrireDex.PeakPerformance.DAS2.Util.QueryParameter;
import PrireDex.PeakPerformance.DatabaseSupport.IQueryProvider;
import PrireDex.PeakPerformance.DatabaseSupport.QueryManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EquipmentQueryTest {

    /**
     * A message class that reads the equipment table through its own DAS2.
     */
    static class EquipmentCount extends PeakPerformanceMessage {
        EquipmentCount() {
            super("@MONITOR", "EQUIPMENTCOUNT");
        }

        /**
         * The two values put under the same column name stay two values and are bound to the two
         * markers in order.
         */
        List<String> modelsOf(String p_eqpId, String p_otherEqpId) throws Exception {
            List<String> l_models = new ArrayList<String>();
            // The DAS2 comes from the message, so its database follows setDAS2Name. It is closed
            // here once the rows are read.
            DAS2 l_das = getDAS2();
            QueryParameter l_params = new QueryParameter();
            l_params.put("eqp_id", p_eqpId);
            l_params.put("eqp_id", p_otherEqpId);
            l_das.select("MODELS", "SELECT model_name FROM equipment WHERE eqp_id = ? OR eqp_id = ? ORDER BY model_name", l_params);
            while (l_das.next("MODELS")) {
                // Column names match without regard to case, so MODEL_NAME finds model_name.
                l_models.add(l_das.getRecord("MODELS").getValue("MODEL_NAME"));
            }
            l_das.close();
            return l_models;
        }
    }

    @BeforeAll
    static void createEquipment() throws Exception {
        // The query manager holds its state between calls, so its type is set before any query
        // runs.
        QueryManager.getInstance().initialize(IQueryProvider.QueryType.ORACLE, null);
        Properties l_settings = new Properties();
        // These are the same url, user and password keys that DAS2 reads for its unnamed database.
        try (InputStream l_in = EquipmentQueryTest.class.getResourceAsStream("/das2.properties")) {
            l_settings.load(l_in);
        }
        try (Connection l_connection = DriverManager.getConnection(l_settings.getProperty("url"), l_settings.getProperty("user"), l_settings.getProperty("password"));
             Statement l_statement = l_connection.createStatement()) {
            // The table is dropped first so that a database kept between runs starts from the same
            // rows.
            l_statement.execute("DROP TABLE IF EXISTS equipment");
            l_statement.execute("CREATE TABLE equipment (eqp_id VARCHAR(64), model_name VARCHAR(64))");
            // The MODEL rows name three models: PL has two units, Resist has one and Spare has
            // none.
            l_statement.execute("INSERT INTO equipment VALUES ('MODEL', 'PL'), ('MODEL', 'Resist'), ('MODEL', 'Spare'),"
                                + " ('PL01', 'PL'), ('PL02', 'PL'), ('RS01', 'Resist')");
        }
    }

    private static String request(String p_model) {
        return "<service id=\"@MONITOR\" target=\"@MONITOR\" source=\"CONSOLE\" tid=\"5\">"
               + "<method id=\"EQUIPMENTQUERY\"><equipmentmodel name=\"" + p_model + "\"/></method></service>";
    }

    private static String equipmentOf(String p_request) throws Exception {
        EquipmentQuery l_query = new EquipmentQuery();
        l_query.parse(p_request);
        l_query.query(null);
        String l_reply = l_query.ToReplyString();
        // Only the text from the equipment element up to the method's end tag is compared.
        return l_reply.substring(l_reply.indexOf("<equipment"), l_reply.indexOf("</method>"));
    }

    @Test
    void modelQueryListsTheModels() throws Exception {
        EquipmentModelQuery l_query = new EquipmentModelQuery();
        l_query.query(null);
        String l_reply = l_query.ToReplyString();
        assertEquals("<models><item name=\"PL\"/><item name=\"Resist\"/><item name=\"Spare\"/></models>",
                     l_reply.substring(l_reply.indexOf("<models>"), l_reply.indexOf("</method>")));

        EquipmentModelQuery l_asker = new EquipmentModelQuery();
        l_asker.parse(l_reply);
        // Parsing the reply and writing it again gives the same text.
        assertEquals(l_reply, l_asker.ToReplyString());
    }

    @Test
    void equipmentQueryListsTheModelsEquipment() throws Exception {
        assertEquals("<equipment><item name=\"PL01\"/><item name=\"PL02\"/></equipment>", equipmentOf(request("PL")));
        // A model with no equipment gives an empty element, and an unknown model throws.
        assertEquals("<equipment/>", equipmentOf(request("Spare")));
        assertThrows(Exception.class, () -> equipmentOf(request("Unknown")));

        // a request this class writes reaches the receiving side with its model
        EquipmentQuery l_received = new EquipmentQuery();
        l_received.parse(request("Resist"));
        // ToString on a parsed request carries the model on, so the receiving side answers with
        // RS01.
        assertEquals("<equipment><item name=\"RS01\"/></equipment>", equipmentOf(l_received.ToString()));
    }

    @Test
    void messageReadsTheNamedDatabaseThroughItsDAS2() throws Exception {
        EquipmentCount l_message = new EquipmentCount();
        // MODEL bound twice matches the three model rows, sorted by name.
        assertEquals(List.of("PL", "Resist", "Spare"), l_message.modelsOf("MODEL", "MODEL"));
        l_message.setDAS2Name("MONITOR");
        // Under MONITOR the table is found with the same rows, so PL01 and RS01 give PL and
        // Resist.
        assertEquals(List.of("PL", "Resist"), l_message.modelsOf("PL01", "RS01"));
        l_message.setDAS2Name("NOSUCHDB");
        // A name with no settings in das2.properties fails on connecting.
        assertThrows(Exception.class, () -> l_message.modelsOf("PL01", "RS01"));
    }
}
