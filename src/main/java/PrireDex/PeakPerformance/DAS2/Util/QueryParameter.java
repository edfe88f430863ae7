package PrireDex.PeakPerformance.DAS2.Util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The values of one query, one for every put and kept in the order of the puts: DAS2 binds them
 * to the query's ? markers in that order, so a column bound twice is put twice.
 */
public class QueryParameter {
    private final ArrayList<String> values = new ArrayList<String>();

    /**
     * The column name is not kept; only the order of the puts counts.
     */
    public void put(String p_column, String p_value) {
        values.add(p_value);
    }

    /**
     * This returns the live list, so later puts show up in it.
     */
    public Collection<String> getValues() {
        return values;
    }
}
