/*
 * Checks the maintenance messages for applications, connectivities and loggers. Each test sets
 * commands or actions on a request and serializes it with `ToString`. It parses that into a second
 * instance, adds per-name reply data, then parses `ToReplyString` into a third instance and reads
 * it back. Applications and connectivities share `checkCommandRules`, which receives the setters
 * and a name lookup as method references. That helper leaves the same final state in both classes,
 * so the later assertions rely on it.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class MaintenanceTest {

    /**
     * The command rules that applications and connectivities share; leaves "a1" with LOAD/START
     * and "a2" with STOP/UNLOAD.
     */
    private static void checkCommandRules(BiPredicate<String, String> p_first, BiPredicate<String, String> p_second,
                                          Predicate<String> p_hasName) {
        // Each command is accepted as a first command for "a1". The last one, lower-case "load",
        // is what "a1" keeps, and it reads back unchanged, case included.
        for (String l_command : Arrays.asList("LIST", "UNLOAD", "START", "STOP", "load")) {
            assertTrue(p_first.test("a1", l_command), l_command);
        }
        // RUNNING and STARTED are refused as commands, and "a3" never becomes a name.
        assertFalse(p_first.test("a3", "RUNNING"));
        assertFalse(p_first.test("a3", "STARTED"));
        assertFalse(p_hasName.test("a3"), "a refused command adds no entry");

        // The first command of "a1" is "load" at this point, not STOP, so UNLOAD is refused.
        assertFalse(p_second.test("a1", "UNLOAD"), "UNLOAD needs STOP first");
        assertTrue(p_second.test("a1", "START"));
        assertTrue(p_first.test("a2", "STOP"));
        assertFalse(p_second.test("a2", "START"), "START needs LOAD first");
        assertTrue(p_second.test("a2", "UNLOAD"));
        // An empty second command is accepted. START is then set again so that "a1" ends with
        // START.
        assertTrue(p_second.test("a1", ""));
        assertTrue(p_second.test("a1", "START"));
    }

    /**
     * Sorts the array in place so the comparison does not depend on the order the message returns
     * names in.
     */
    private static List<String> sorted(String[] p_names) {
        Arrays.sort(p_names);
        return Arrays.asList(p_names);
    }

    @Test
    void applicationCommandsRequestAndReply() {
        MaintenanceApplication l_request = new MaintenanceApplication();
        checkCommandRules(l_request::setFirstCommand, l_request::setSecondCommand,
                          p_name -> Arrays.asList(l_request.getApplicationNameList()).contains(p_name));

        MaintenanceApplication l_received = new MaintenanceApplication();
        l_received.parse(l_request.ToString());
        assertEquals(Arrays.asList("a1", "a2"), sorted(l_received.getApplicationNameList()));
        assertEquals("load", l_received.getFirstCommand("a1"));
        assertEquals("START", l_received.getSecondCommand("a1"));
        assertEquals("STOP", l_received.getFirstCommand("a2"));
        assertEquals("UNLOAD", l_received.getSecondCommand("a2"));

        l_received.setAppReplyInfo("a1", MaintenanceApplication.RESULT_STARTED, MaintenanceApplication.STATUS_RUNNING, "");
        // An empty result is allowed; the error text travels alongside the status.
        l_received.setAppReplyInfo("a2", "", MaintenanceApplication.STATUS_STOP, "still busy");
        MaintenanceApplication l_answer = new MaintenanceApplication();
        l_answer.parse(l_received.ToReplyString());
        assertEquals("STARTED", l_answer.getResult("a1"));
        assertEquals("RUNNING", l_answer.getStatus("a1"));
        assertEquals("STOP", l_answer.getStatus("a2"));
        assertEquals("still busy", l_answer.getError("a2"));
    }

    @Test
    void connectivityCommandsRequestAndReply() {
        MaintenanceConnectivity l_request = new MaintenanceConnectivity();
        checkCommandRules(l_request::setFirstCommand, l_request::setSecondCommand,
                          p_name -> Arrays.asList(l_request.getConnectivityNameList()).contains(p_name));

        MaintenanceConnectivity l_received = new MaintenanceConnectivity();
        l_received.parse(l_request.ToString());
        assertEquals(Arrays.asList("a1", "a2"), sorted(l_received.getConnectivityNameList()));
        assertEquals("START", l_received.getSecondCommand("a1"));
        assertEquals("STOP", l_received.getFirstCommand("a2"));

        l_received.setConnReplyInfo("a1", MaintenanceConnectivity.RESULT_LOADED, MaintenanceConnectivity.STATUS_STARTING, "");
        l_received.setConnReplyInfo("a2", "", MaintenanceConnectivity.STATUS_STOPPING, "port in use");
        MaintenanceConnectivity l_answer = new MaintenanceConnectivity();
        l_answer.parse(l_received.ToReplyString());
        assertEquals("LOADED", l_answer.getResult("a1"));
        assertEquals("STARTING", l_answer.getStatus("a1"));
        assertEquals("port in use", l_answer.getError("a2"));
    }

    @Test
    void loggerActionsRequestAndReplyWithCurrentConfiguration() {
        MaintenanceLogger l_request = new MaintenanceLogger();
        // Lower-case "current" is accepted and, as the last action set, is what "system.log"
        // keeps.
        for (String l_action : Arrays.asList("OPEN", "CLOSE", "REFRESH", "LIST", "current")) {
            assertTrue(l_request.setAction("system.log", l_action), l_action);
        }
        // START is not a logger action, so it is refused.
        assertFalse(l_request.setAction("other.log", "START"));
        assertTrue(l_request.setAction("trace.log", MaintenanceLogger.OPEN));

        MaintenanceLogger l_received = new MaintenanceLogger();
        l_received.parse(l_request.ToString());
        assertEquals(Arrays.asList("system.log", "trace.log"), sorted(l_received.getLogNameList()));
        assertEquals("current", l_received.getAction("system.log"));
        assertEquals("OPEN", l_received.getAction("trace.log"));

        l_received.setLogReplyInfo("system.log", "OK", "<logger level=\"DEBUG\"><file path=\"system.log\"/></logger>", "");
        // The configuration given here does not come back, because "trace.log" was asked to OPEN,
        // not for its current configuration.
        l_received.setLogReplyInfo("trace.log", "FAIL", "<ignored/>", "no such file");
        MaintenanceLogger l_answer = new MaintenanceLogger();
        l_answer.parse(l_received.ToReplyString());
        assertEquals("OK", l_answer.getResult("system.log"));
        assertEquals("<logger level=\"DEBUG\"><file path=\"system.log\"/></logger>", l_answer.getLogConfig("system.log"));
        assertEquals("FAIL", l_answer.getResult("trace.log"));
        assertEquals("no such file", l_answer.getError("trace.log"));
        assertEquals("", l_answer.getLogConfig("trace.log"), "only a CURRENT reply carries the configuration");
    }
}
