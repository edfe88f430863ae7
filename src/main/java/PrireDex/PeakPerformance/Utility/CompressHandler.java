/*
 * Compresses a byte array into one in-memory GZIP stream.
 */
package PrireDex.PeakPerformance.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class CompressHandler {

    /**
     * GZIP compression of the whole array.
     */
    public static byte[] compress(byte[] p_data) throws IOException {
        ByteArrayOutputStream l_out = new ByteArrayOutputStream();
        try (GZIPOutputStream l_gzip = new GZIPOutputStream(l_out)) {
            l_gzip.write(p_data);
        }
        // Read only after the try has closed the GZIP stream, which writes its trailer on close.
        return l_out.toByteArray();
    }
}
