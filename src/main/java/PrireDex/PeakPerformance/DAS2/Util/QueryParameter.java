package PrireDex.PeakPerformance.DAS2.Util;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The values of one query by column, kept in the order of the puts: DAS2 binds them to the
 * query's ? markers in that order.
 */
public class QueryParameter {
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();

    public void put(String p_column, String p_value) {
        parameters.put(p_column, p_value);
    }

    public Collection<String> getValues() {
        return parameters.values();
    }
}
