/*
 * Checks the two sync messages, `RequestSync` and `DoSync`. Text data must survive XML
 * serialization, and the byte data must come out as a framed block. `frame` builds the expected
 * block independently: `RequestSync` returns it directly from `ToByte`. `DoSync` gzip-compresses
 * it and writes it as hex into its byte-string form.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

class SyncMessageTest {
    /**
     * Contains "]]>", which cannot sit inside a single CDATA section, so the round trip proves the
     * message splits or escapes it.
     */
    private static final String SYNC_TEXT = "<row a=\"1\"/> & ]]> end";
    /**
     * Includes a zero and a 0xff byte to show the bytes pass through unchanged.
     */
    private static final byte[] SYNC_BYTES = { 1, 2, 3, 0, (byte) 0xff };

    /**
     * '=' + the id's length as text in 8 bytes + the id + the sync bytes.
     */
    private static byte[] frame(String p_id) {
        ByteArrayOutputStream l_frame = new ByteArrayOutputStream();
        l_frame.write('=');
        // The length is written as decimal digits and padded with zero bytes to 8. For
        // "AGENT01:REQUESTSYNC:sample.app:q1:", that is "34" followed by 6 zero bytes.
        l_frame.writeBytes(String.valueOf(p_id.length()).getBytes());
        l_frame.writeBytes(new byte[8 - String.valueOf(p_id.length()).length()]);
        l_frame.writeBytes(p_id.getBytes());
        l_frame.writeBytes(SYNC_BYTES);
        return l_frame.toByteArray();
    }

    @Test
    void requestSyncCarriesTextAsCDataAndFramesItsBytes() {
        RequestSync l_request = new RequestSync();
        l_request.setTarget("AGENT01");
        l_request.setApplicationName("sample.app");
        l_request.setQueueID("q1");
        l_request.setSyncData(SYNC_TEXT);
        l_request.setSyncByteData(SYNC_BYTES);
        assertArrayEquals(frame("AGENT01:REQUESTSYNC:sample.app:q1:"), l_request.ToByte());

        RequestSync l_received = new RequestSync();
        l_received.parse(l_request.ToString());
        assertEquals("sample.app", l_received.getApplicationName());
        assertEquals("q1", l_received.getQueueID());
        assertEquals(SYNC_TEXT, l_received.getSyncData());
    }

    @Test
    void doSyncCarriesTextAsCDataAndItsCompressedFrameAsHex() throws Exception {
        DoSync l_request = new DoSync();
        l_request.setTarget("AGENT01");
        l_request.setApplicationName("sample.app");
        l_request.setQueueID("q1");
        l_request.setSyncData(SYNC_TEXT);
        DoSync l_received = new DoSync();
        l_received.parse(l_request.ToString());
        assertEquals(SYNC_TEXT, l_received.getSyncData());

        l_request.setSyncByteData(SYNC_BYTES);
        String l_text = l_request.ToByteString();
        XmlReader l_reader = new XmlReader();
        // The byte-string form marks the application element with isByte="Y".
        assertEquals("Y", l_reader.getAttribute(l_reader.getNode(l_text, "/service/method/application"), "isByte"));
        l_received.parse(l_text);
        // After parsing, the sync data holds hex text; decoding it and gunzipping must give the
        // same frame, built with the DOSYNC name.
        byte[] l_compressed = HexFormat.of().parseHex(l_received.getSyncData());
        try (GZIPInputStream l_in = new GZIPInputStream(new ByteArrayInputStream(l_compressed))) {
            assertArrayEquals(frame("AGENT01:DOSYNC:sample.app:q1:"), l_in.readAllBytes());
        }
    }
}
