/*
 * Tests a message object that reads an XML service envelope. It checks the header attributes of
 * the service and method elements, the attributes of the data element, a clone that shares no
 * values with its source, data stored under a message key, and a user message built around its
 * payload. Each test first stores text with setMessage and then calls parseHeader or parseData
 * before it reads the getters.
 */
package PrireDex.PeakPerformance.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import org.junit.jupiter.api.Test;

class DefaultObjectMessageTest {
    /**
     * The service element carries id, target, source, tid, _pid and customKey, the method element
     * carries id, preProcess and reply, and the data element carries a and b.
     */
    private static final String MESSAGE = "<service id=\"SVC\" _pid=\"p1\" target=\"B\" source=\"A\" tid=\"7\" customKey=\"ck\">"
                                          + "<method id=\"M1\" preProcess=\"pp\" reply=\"Y\"><data a=\"1\" b=\"2\"/></method></service>";

    /**
     * A clone that returns a new instance, so the test can tell a cloned object value from the
     * same one shared.
     */
    static class Sample extends AbstractCloneObject {
        @Override
        protected Object clone() {
            return new Sample();
        }
    }

    @Test
    void readsHeaderAndDataAndClonesWithoutSharing() {
        DefaultObjectMessage l_message = new DefaultObjectMessage();
        l_message.setMessage(MESSAGE);
        l_message.parseHeader();
        assertEquals("SVC", l_message.getServiceID());
        assertEquals("B", l_message.getTarget());
        assertEquals("A", l_message.getSource());
        // The tid attribute "7" comes back as the int 7.
        assertEquals(7, l_message.getTid());
        assertEquals("p1", l_message.getPid());
        assertEquals("ck", l_message.getCustomKey());
        assertEquals("M1", l_message.getMethodID());
        assertEquals("pp", l_message.getPreProcess());
        // The method's reply="Y" reads as true.
        assertTrue(l_message.isReply());

        l_message.parseData();
        assertEquals("1", l_message.getData("a"));
        assertEquals("2", l_message.getData("b"));

        Sample l_sample = new Sample();
        l_message.setData("sample", l_sample);
        // The copy is changed after cloning. The original still gives "1" for a, and the copy's
        // object value is a new Sample made through its clone, not the same instance.
        DefaultObjectMessage l_copy = (DefaultObjectMessage) l_message.clone();
        l_copy.setData("a", "changed");
        assertEquals("1", l_message.getData("a"));
        assertTrue(l_copy.getObjectData("sample") instanceof Sample);
        assertNotSame(l_sample, l_copy.getObjectData("sample"));
    }

    @Test
    void parseDataByKeyStoresAttributesOfWholeMessageAndBareData() {
        DefaultObjectMessage l_message = new DefaultObjectMessage();
        l_message.setMessage("whole", MESSAGE);
        l_message.setMessage("bare", "<data c=\"3\"/>");
        // With a key, each data attribute is stored under the key, a dot and its name, so a in the
        // message under "whole" becomes "whole.a". A bare data element with no service around it
        // is read as well.
        l_message.parseData("whole");
        l_message.parseData("bare");
        assertEquals("1", l_message.getData("whole.a"));
        assertEquals("2", l_message.getData("whole.b"));
        assertEquals("3", l_message.getData("bare.c"));

        // a key with no stored message has no data to store, and no failure
        l_message.parseData("missing");
    }

    @Test
    void userMessageGoesToItsTargetWithUserDataAsCData() {
        String l_userData = "<order id=\"1\">a & b</order>";
        // The user data holds markup and a raw &. It must sit unescaped inside a CDATA section and
        // read back whole as the text of the method element.
        String l_text = UserMessage.buildUserMessage("SVC", "p1", "user01", "A", "B", 42, "M1", "", l_userData);
        DefaultObjectMessage l_message = new DefaultObjectMessage();
        l_message.setMessage(l_text);
        l_message.parseHeader();
        assertEquals("B", l_message.getTarget());
        assertEquals("A", l_message.getSource());
        assertEquals(42, l_message.getTid());
        assertEquals("M1", l_message.getMethodID());
        assertTrue(l_text.contains("<![CDATA[" + l_userData + "]]>"), l_text);
        assertEquals(l_userData, XmlReader.getNodeText(new XmlReader().getNode(l_text, "/service/method")));
    }
}
