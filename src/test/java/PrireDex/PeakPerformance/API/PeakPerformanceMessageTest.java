/*
 * Tests one request and reply round trip of a system message, and a holder of a service type with
 * application names. The request is written to text and parsed by a second instance acting as the
 * receiving side. That instance writes a reply with an error, and a third instance parses the
 * reply. The test checks that target and source swap while tid, customKey and targetType carry
 * through.
 */
package PrireDex.PeakPerformance.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.SystemMessage.API.SystemAlive;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PeakPerformanceMessageTest {

    @Test
    void envelopeGoesOutParsesBackAndIsAnswered() {
        SystemAlive l_request = new SystemAlive();
        l_request.setTarget("AGENT01");
        l_request.setSource("CONSOLE");
        l_request.setUserName("user01");
        l_request.setProcessID("4711");
        // ToString writes the envelope with a tid. A second call gives different text because each
        // request takes a new tid.
        String l_text = l_request.ToString();
        XmlReader l_reader = new XmlReader();
        int l_tid = Integer.parseInt(l_reader.getAttribute(l_reader.getNode(l_text, "/service"), "tid"));
        assertEquals("@SYSTEM", l_reader.getAttribute(l_reader.getNode(l_text, "/service"), "id"));
        assertNotEquals(l_text, l_request.ToString(), "each request takes a new tid");

        // customKey and targetType as a sending side that has them fills them in
        l_text = l_text.replace("customKey=\"\"", "customKey=\"K1\"").replace("targetType=\"\"", "targetType=\"EQP\"");
        SystemAlive l_received = new SystemAlive();
        l_received.parse(l_text);
        assertEquals("AGENT01", l_received.getTarget());
        assertEquals("CONSOLE", l_received.getSource());
        assertEquals("user01", l_received.getUserName());
        assertEquals("4711", l_received.getProcessID());
        // The tid parsed from the request is kept as the tid to answer.
        assertEquals(l_tid, l_received.getReplyTID());
        assertEquals("SYSTEMALIVE", l_reader.getAttribute(l_received.getXmlData(), "id"));
        assertFalse(l_received.isReply());

        // The error holds a tab, an LF and a CRLF, and getError on the parsed reply must return
        // them unchanged.
        String l_reply = l_received.ToReplyString("queue full\n\tat Queue.take\r\nretry");
        assertTrue(l_reply.contains("customKey=\"K1\"") && l_reply.contains("targetType=\"EQP\""), l_reply);
        SystemAlive l_answer = new SystemAlive();
        l_answer.parse(l_reply);
        // In the reply, target and source are swapped: CONSOLE asked and AGENT01 answers.
        assertEquals("CONSOLE", l_answer.getTarget());
        assertEquals("AGENT01", l_answer.getSource());
        assertEquals(l_tid, l_answer.getReplyTID());
        assertTrue(l_answer.isReply());
        assertEquals("queue full\n\tat Queue.take\r\nretry", l_answer.getError());
    }

    @Test
    void requiredContextServiceKeepsTypeAndNames() {
        RequiredContextService l_service = new RequiredContextService(RequiredContextService.ServiceType.ALARM, "app1");
        l_service.addApplicationName("app2");
        assertEquals(RequiredContextService.ServiceType.ALARM, l_service.getServiceType());
        // Names keep the order they were added in, starting with the constructor's.
        assertEquals(Arrays.asList("app1", "app2"), l_service.getApplicationNameList());
    }
}
