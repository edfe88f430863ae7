/*
 * Checks that a `PPFRequest` round-trips its request name and reply data. It also checks where a
 * parse failure is logged: the test redirects `System.out` to a buffer, makes `parse` fail by
 * passing no reader, and inspects the printed line.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

class PPFRequestTest {

    @Test
    void requestNameGoesOutAndReplyDataParsesBack() {
        PPFRequest l_request = new PPFRequest();
        l_request.setReqName("queueStatus");
        PPFRequest l_received = new PPFRequest();
        l_received.parse(l_request.ToString());
        assertEquals("queueStatus", l_received.getReqName());

        l_received.setData("<queue name=\"q1\" size=\"3\"/><queue name=\"q2\" size=\"0\"/>");
        // The original request parses the reply and keeps its name, now with the data attached.
        l_request.parse(l_received.ToReplyString());
        assertEquals("queueStatus", l_request.getReqName());
        assertEquals("<queue name=\"q1\" size=\"3\"/><queue name=\"q2\" size=\"0\"/>", l_request.getData());
    }

    @Test
    void failuresAreLoggedUnderTheMessagesLoggerOrTheDefault() {
        // Takes the method node from a freshly serialized request, so only the missing reader
        // makes the parse fail.
        Node l_method = new XmlReader().getNode(new PPFRequest().ToString(), "/service/method");
        PrintStream l_out = System.out;
        ByteArrayOutputStream l_printed = new ByteArrayOutputStream();
        // Auto-flush is on so that each print reaches the buffer before it is read.
        System.setOut(new PrintStream(l_printed, true));
        try {
            // parse without a reader fails inside the message
            new PPFRequest().parse(null, l_method);
            assertEquals("", l_printed.toString(), "no logger name, no log");

            PPFRequest l_request = new PPFRequest();
            l_request.setLoggerName("monitor.log");
            l_request.parse(null, l_method);
            // The log line is tab-separated and includes the logger name, the number 10, the
            // class, the method and the exception.
            assertTrue(l_printed.toString().contains("\tmonitor.log\t10\tPPFRequest\tparse\tjava.lang.NullPointerException"), l_printed.toString());

            l_printed.reset();
            new EquipmentQuery().parse(null, l_method);
            // An `EquipmentQuery` with no logger name set logs under DEFAULT instead, without the
            // class and method fields.
            assertTrue(l_printed.toString().contains("\tDEFAULT\t10\tjava.lang.NullPointerException"), l_printed.toString());
        }
        finally {
            // Restores the real console for the rest of the test run.
            System.setOut(l_out);
        }
    }
}
