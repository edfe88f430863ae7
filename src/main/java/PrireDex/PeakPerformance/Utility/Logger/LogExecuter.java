package PrireDex.PeakPerformance.Utility.Logger;

import PrireDex.PeakPerformance.Utility.DateHandler;

/**
 * Writes log lines to standard output, one line a message: time, logger name, mode and message.
 */
public class LogExecuter {
    private static final String DEFAULT_LOGGER_NAME = "DEFAULT";

    /**
     * One shared instance is created when the class loads.
     */
    private static final LogExecuter logExecuter = new LogExecuter();

    public static LogExecuter getInstance() {
        return logExecuter;
    }

    public void write(String p_loggerName, String p_message, short p_mode) {
        // Fields are tab-separated, and the mode is printed as its number. Each call prints
        // exactly one line.
        System.out.println(DateHandler.getDateTimeString() + "\t" + p_loggerName + "\t" + p_mode + "\t" + p_message);
    }

    public String getDefaultLoggerName() {
        return DEFAULT_LOGGER_NAME;
    }
}
