/*
 * Checks that failover report messages keep their report data through a send-and-receive round
 * trip. Each test fills a request through its common setters by reflection in `fill`, serializes
 * it, and patches in the sender-side fields with `addSenderFields`. It then parses the text into a
 * fresh instance of the same class and checks that instance's reply with `assertReport`. The
 * parameterized test uses the current time and a shifted default time zone, so it always restores
 * the zone. The other test uses a fixed report time.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.Utility.Xml.XmlReader;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class FailoverReportTest {
    /**
     * The '<' and '&' must be escaped in the XML and come back unchanged as the reason element's
     * text.
     */
    private static final String REASON = "disk < 10% & rising";
    private static final XmlReader READER = new XmlReader();

    /**
     * Each case pairs a constructor with a check of the flag that `addSenderFields` switches on;
     * `SystemDown` is checked through `getSyncMessage` rather than `isWait`.
     */
    static Stream<Arguments> requestsStampedWithNow() {
        return Stream.of(
            Arguments.of((Supplier<PeakPerformanceMessage>) ActiveChange::new, (Predicate<PeakPerformanceMessage>) p_m -> ((ActiveChange) p_m).isWait()),
            Arguments.of((Supplier<PeakPerformanceMessage>) StandbyChange::new, (Predicate<PeakPerformanceMessage>) p_m -> ((StandbyChange) p_m).isWait()),
            Arguments.of((Supplier<PeakPerformanceMessage>) ForceSystemDown::new, (Predicate<PeakPerformanceMessage>) p_m -> ((ForceSystemDown) p_m).isWait()),
            Arguments.of((Supplier<PeakPerformanceMessage>) SystemDown::new, (Predicate<PeakPerformanceMessage>) p_m -> ((SystemDown) p_m).getSyncMessage()));
    }

    /**
     * Fills the setters that every report class has.
     */
    private static void fill(PeakPerformanceMessage p_message) throws Exception {
        String[][] l_values = { { "setUserID", "user01" }, { "setHostAddress", "host-a" }, { "setHostName", "host01" },
                                { "setReasonId", "R1" }, { "setReason", REASON } };
        for (String[] l_value : l_values) {
            // The setter is looked up by name with one `String` parameter, so a class lacking any
            // of these five setters fails the test with `NoSuchMethodException`.
            p_message.getClass().getMethod(l_value[0], String.class).invoke(p_message, l_value[1]);
        }
    }

    /**
     * Adds what a sending side fills in beyond the setters: client, framework and member ids, and
     * the wait and sync flags.
     */
    private static String addSenderFields(String p_text, String p_methodID) {
        // Works by exact text replacement on the serialized form, so it depends on empty
        // attributes being written as `=""` and the flag as `syncMessage="N"`. A pattern that is
        // not found is left as is, and the later assertions then fail.
        return p_text.replace("<client address=\"\"", "<client address=\"client01\"")
                     .replace("frameworkID=\"\"", "frameworkID=\"FW1\"").replace("memberID=\"\"", "memberID=\"M1\"")
                     .replace("syncMessage=\"N\"", "syncMessage=\"Y\"")
                     .replace("<method id=\"" + p_methodID + "\"", "<method id=\"" + p_methodID + "\" wait=\"Y\"");
    }

    /**
     * The path is relative to the report element; an empty path reads an attribute of the report
     * element itself.
     */
    private static String attribute(String p_xml, String p_path, String p_name) {
        return READER.getAttribute(READER.getNode(p_xml, "/service/method/report" + p_path), p_name);
    }

    /**
     * `p_client` and `p_ids` say whether the reply is expected to carry the client address and the
     * framework and member ids, or leave them empty.
     */
    private static void assertReport(String p_reply, String p_time, boolean p_client, boolean p_ids) {
        assertEquals(p_time, attribute(p_reply, "", "time"));
        assertEquals("user01", attribute(p_reply, "/user", "id"));
        assertEquals(p_client ? "client01" : "", attribute(p_reply, "/client", "address"));
        assertEquals("host-a", attribute(p_reply, "/host", "address"));
        assertEquals("host01", attribute(p_reply, "/host", "name"));
        assertEquals(p_ids ? "FW1" : "", attribute(p_reply, "/host", "frameworkID"));
        assertEquals(p_ids ? "M1" : "", attribute(p_reply, "/host", "memberID"));
        assertEquals("R1", attribute(p_reply, "/reason", "id"));
        assertEquals(REASON, XmlReader.getNodeText(READER.getNode(p_reply, "/service/method/report/reason")));
    }

    @ParameterizedTest
    @MethodSource("requestsStampedWithNow")
    void reportSurvivesTheTripWithTheTimeOnA24HourClock(Supplier<PeakPerformanceMessage> p_new, Predicate<PeakPerformanceMessage> p_flag) throws Exception {
        TimeZone l_zone = TimeZone.getDefault();
        // a zone where it is now 15 o'clock, so a 12-hour clock would write 03
        long l_now = System.currentTimeMillis();
        // Hours of UTC now, subtracted from 15, gives the offset that makes local time 15. For
        // example, at 04 UTC the offset is 11, giving GMT+11.
        int l_offset = 15 - (int) (l_now / 3600000 % 24);
        // At 00 UTC the offset would be 15, which is out of range, so 24 is subtracted, giving
        // GMT-9. That is still 15 o'clock, on the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", l_offset > 14 ? l_offset - 24 : l_offset)));
        try {
            PeakPerformanceMessage l_request = p_new.get();
            fill(l_request);
            String l_text = addSenderFields(l_request.ToString(), l_request.getName());
            String l_time = attribute(l_text, "", "time");
            // Parsed in the shifted default zone with `HH`. A time written on a 12-hour clock as
            // 03 would land 12 hours away and fail the 5-second tolerance.
            long l_sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(l_time).getTime();
            assertTrue(Math.abs(l_sent - l_now) < 5000, l_time);

            // A second instance from the same supplier plays the receiving side.
            PeakPerformanceMessage l_received = p_new.get();
            l_received.parse(l_text);
            assertTrue(p_flag.test(l_received));
            assertReport(l_received.ToReplyString(), l_time, true, true);
        }
        finally {
            // Restores the zone so later tests in the same JVM see the original default.
            TimeZone.setDefault(l_zone);
        }
    }

    @Test
    void takeOverAndCancelSwitchOverReportsSurviveTheTrip() throws Exception {
        SystemTakeOver l_takeOver = new SystemTakeOver();
        fill(l_takeOver);
        l_takeOver.setReportTime("2026-01-02 15:04:05");
        SystemTakeOver l_takenOver = new SystemTakeOver();
        l_takenOver.parse(addSenderFields(l_takeOver.ToString(), "TAKEOVER"));
        // The take-over reply leaves the client address empty even though the sender filled it in.
        assertReport(l_takenOver.ToReplyString(), "2026-01-02 15:04:05", false, true);

        // the request carries no report: the answering side's reply does
        CancelSwitchOver l_cancel = new CancelSwitchOver();
        fill(l_cancel);
        l_cancel.setReportTime("2026-01-02 15:04:05");
        l_cancel.setClusterKey("C1");
        CancelSwitchOver l_cancelled = new CancelSwitchOver();
        // Unlike the take-over case, this parses the request's reply text.
        l_cancelled.parse(addSenderFields(l_cancel.ToReplyString(), "CANCELSWITCHOVER"));
        assertTrue(l_cancelled.getSyncMessage());
        assertEquals("C1", l_cancelled.getClusterKey());
        // This reply has a client address but empty framework and member ids.
        assertReport(l_cancelled.ToReplyString(), "2026-01-02 15:04:05", true, false);
    }
}
