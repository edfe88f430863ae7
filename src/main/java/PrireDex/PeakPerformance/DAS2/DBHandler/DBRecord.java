package PrireDex.PeakPerformance.DAS2.DBHandler;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

/**
 * One row of a result, its values as text by column name, matched without regard to case.
 */
public class DBRecord {
    private final HashMap<String, String> values = new HashMap<String, String>();

    /**
     * Keys are labels, so a column alias counts as the name. When two columns share a label, the
     * later one wins. Locale.ROOT keeps the upper-casing independent of the default locale.
     */
    DBRecord(ResultSet p_resultSet) throws SQLException {
        ResultSetMetaData l_metaData = p_resultSet.getMetaData();
        for (int i = 1; i <= l_metaData.getColumnCount(); i++) {
            values.put(l_metaData.getColumnLabel(i).toUpperCase(Locale.ROOT), p_resultSet.getString(i));
        }
    }

    /**
     * The row's value of that column, null for SQL NULL or a column the row does not have.
     */
    public String getValue(String p_column) {
        // The lookup is upper-cased the same way as the keys, so "model_name" and "MODEL_NAME"
        // find the same value.
        return values.get(p_column.toUpperCase(Locale.ROOT));
    }
}
