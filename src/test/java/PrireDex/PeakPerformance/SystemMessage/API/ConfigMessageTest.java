/*
 * Tests config messages in request and reply. Opening a config returns a file and a memory
 * configuration, check-in carries a configuration and a user, checkout carries a user and a report
 * time, and cancelling a checkout carries a user. Each check writes text on one instance and
 * parses it on another.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.Utility.DateHandler;

import org.junit.jupiter.api.Test;

class ConfigMessageTest {

    @Test
    void openConfigReplyCarriesBothConfigurations() {
        OpenConfig l_request = new OpenConfig();
        OpenConfig l_received = new OpenConfig();
        l_received.parse(l_request.ToString());
        l_received.setFileConfiguration("<framework><app name=\"a\"/></framework>");
        l_received.setMemoryConfiguration("<framework><app name=\"b\"/></framework>");
        // The request instance parses the reply itself, so both configurations it returns come
        // from the reply text alone.
        l_request.parse(l_received.ToReplyString());
        assertEquals("<framework><app name=\"a\"/></framework>", l_request.getFileConfiguration());
        assertEquals("<framework><app name=\"b\"/></framework>", l_request.getMemoryConfiguration());
    }

    @Test
    void checkInCarriesConfigurationAndUser() {
        CheckInConfig l_request = new CheckInConfig();
        l_request.setUserName("user01");
        // The configuration already holds the entity &amp;, which must come back as written and
        // not unescaped.
        l_request.setConfiguration("<config><item a=\"1\">x &amp; y</item></config>");
        CheckInConfig l_received = new CheckInConfig();
        l_received.parse(l_request.ToString());
        assertEquals("user01", l_received.getUserName());
        assertEquals("<config><item a=\"1\">x &amp; y</item></config>", l_received.getConfiguration());
        assertTrue(l_received.ToReplyString().contains("reply=\"Y\""));
    }

    @Test
    void checkoutAndCancelCarryTimeAndUser() {
        CheckoutConfig l_checkout = new CheckoutConfig();
        l_checkout.setUserName("user01");
        l_checkout.setReportTime("2026-01-02 15:04:05.000");
        CheckoutConfig l_received = new CheckoutConfig();
        l_received.parse(l_checkout.ToString());
        assertEquals("user01", l_received.getUserName());
        assertEquals("2026-01-02 15:04:05.000", l_received.getReportTime());

        // a request without a time is stamped with the current time on the receiving side
        l_received = new CheckoutConfig();
        // With the time attribute removed, the receiver fills in the current time, which is
        // checked only by its date part.
        l_received.parse(new CheckoutConfig().ToString().replace(" time=\"\"", ""));
        assertTrue(l_received.getReportTime().startsWith(DateHandler.getDateString("yyyy-MM-dd")), l_received.getReportTime());

        CancelCheckout l_cancel = new CancelCheckout();
        l_cancel.setUserName("user02");
        CancelCheckout l_cancelled = new CancelCheckout();
        l_cancelled.parse(l_cancel.ToString());
        assertEquals("user02", l_cancelled.getUserName());
        // The reply names the user that the receiver parsed.
        assertTrue(l_cancelled.ToReplyString().contains("user=\"user02\""));
    }
}
