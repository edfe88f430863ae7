/*
 * Small text helpers: a fallback for a null string, a throwable's stack trace as text, and bytes
 * as hex.
 */
package PrireDex.PeakPerformance.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HexFormat;

public class StringHandler {

    public static String replaceNull(String p_value, String p_replacement) {
        return (p_value == null ? p_replacement : p_value);
    }

    public static String getStackTrace(Throwable p_throwable) {
        StringWriter l_writer = new StringWriter();
        p_throwable.printStackTrace(new PrintWriter(l_writer));
        return l_writer.toString();
    }

    /**
     * Two hex digits a byte.
     */
    public static String toHexString(byte[] p_bytes) {
        // HexFormat.of() writes lowercase digits with no separator, so the bytes 0x0A and 0xFF
        // give "0aff".
        return HexFormat.of().formatHex(p_bytes);
    }
}
