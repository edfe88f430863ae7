package PrireDex.PeakPerformance.DAS2.DBHandler;

import PrireDex.PeakPerformance.DAS2.Util.QueryParameter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Data access on plain JDBC. The connection settings come from the classpath resource
 * das2.properties: url, user and password for the unnamed database, NAME.url, NAME.user and
 * NAME.password for a named one. The rows of each select are kept under the job's name.
 */
public class DAS2 {
    private final Connection connection;
    private final HashMap<String, PreparedStatement> statements = new HashMap<String, PreparedStatement>();
    private final HashMap<String, ResultSet> results = new HashMap<String, ResultSet>();

    public DAS2() throws IOException, SQLException {
        this("");
    }

    public DAS2(String p_name) throws IOException, SQLException {
        Properties l_settings = new Properties();
        try (InputStream l_in = DAS2.class.getResourceAsStream("/das2.properties")) {
            if (l_in == null) {
                throw new IOException("das2.properties is not on the classpath");
            }
            l_settings.load(l_in);
        }
        // An empty name reads the plain keys ("url"), and a name such as MONITOR reads
        // "MONITOR.url". A null name throws NullPointerException here.
        String l_prefix = (p_name.equals("") ? "" : p_name + ".");
        connection = DriverManager.getConnection(l_settings.getProperty(l_prefix + "url"),
                                                 l_settings.getProperty(l_prefix + "user"),
                                                 l_settings.getProperty(l_prefix + "password"));
    }

    /**
     * Runs the query with the parameter values bound to its ? markers in order; an earlier select
     * of the same job is closed.
     */
    public void select(String p_job, String p_query, QueryParameter p_params) throws SQLException {
        // Closing a statement also closes its result set, so a job's earlier rows are gone once it
        // runs a new select.
        PreparedStatement l_old = statements.remove(p_job);
        if (l_old != null) {
            l_old.close();
        }
        PreparedStatement l_statement = connection.prepareStatement(p_query);
        // The statement is registered before binding and execution, so close() still closes it if
        // either step throws.
        statements.put(p_job, l_statement);
        // JDBC parameter indices start at 1, and values are bound in the order they were put.
        int l_index = 1;
        for (String l_value : p_params.getValues()) {
            l_statement.setString(l_index++, l_value);
        }
        results.put(p_job, l_statement.executeQuery());
    }

    /**
     * Moves to the job's next row and says whether there was one.
     */
    public boolean next(String p_job) throws SQLException {
        // A job that has never been selected has no result set and throws NullPointerException
        // here.
        return results.get(p_job).next();
    }

    public DBRecord getRecord(String p_job) throws SQLException {
        // This reads the row the result set stands on, so call it only after next returned true.
        return new DBRecord(results.get(p_job));
    }

    /**
     * The statements are closed first, which closes their result sets. The connection is closed
     * last.
     */
    public void close() throws SQLException {
        for (PreparedStatement l_statement : statements.values()) {
            l_statement.close();
        }
        statements.clear();
        results.clear();
        connection.close();
    }
}
