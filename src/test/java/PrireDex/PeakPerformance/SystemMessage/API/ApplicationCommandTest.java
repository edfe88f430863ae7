/*
 * Tests request and reply round trips of application and logger commands, and the name a
 * revoke-workflow message writes. A helper sends each request to a receiving instance and parses
 * that instance's reply on an asking instance. The tests check that the names set on a request
 * come back in the parsed reply. The revoke test checks that the written name is the workflow name
 * when one is set, and otherwise a service id and target joined by a colon.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;
import PrireDex.PeakPerformance.API.Workflow.RevokeWorkflow;

import org.junit.jupiter.api.Test;

class ApplicationCommandTest {

    /**
     * Sends the request to a new instance as the receiving side and returns its answer parsed on a
     * third instance, as the asking side reads it.
     */
    private static <T extends PeakPerformanceMessage> T answer(PeakPerformanceMessage p_request, T p_receiver, T p_asker) {
        p_request.setTarget("AGENT01");
        p_receiver.parse(p_request.ToString());
        // ToReplyString with no argument produces the reply, and isReply confirms that the asker
        // read it as one.
        p_asker.parse(p_receiver.ToReplyString());
        assertTrue(p_asker.isReply());
        return p_asker;
    }

    @Test
    void requestParseAndReplyCarryTheNames() {
        StartAppManager l_start = new StartAppManager();
        l_start.setApplicationName("sample.app");
        l_start.setQueueID("queue1");
        // The asker's values come only from the reply text, so this checks that the reply repeats
        // the names the receiver parsed from the request.
        l_start = answer(l_start, new StartAppManager(), new StartAppManager());
        assertEquals("sample.app", l_start.getApplicationName());
        assertEquals("queue1", l_start.getQueueID());

        CompleteAppManager l_complete = new CompleteAppManager();
        l_complete.setApplicationName("sample.app");
        assertEquals("sample.app", answer(l_complete, new CompleteAppManager(), new CompleteAppManager()).getApplicationName());

        RefreshThread l_refresh = new RefreshThread();
        l_refresh.setAppName("sample.app");
        l_refresh.setQueueName("queue2");
        l_refresh = answer(l_refresh, new RefreshThread(), new RefreshThread());
        assertEquals("sample.app", l_refresh.getAppName());
        assertEquals("queue2", l_refresh.getQueueName());

        ClearApplicationQueue l_clear = new ClearApplicationQueue();
        l_clear.setAppName("sample.app");
        l_clear.setQueueName("queue3");
        l_clear = answer(l_clear, new ClearApplicationQueue(), new ClearApplicationQueue());
        assertEquals("sample.app", l_clear.getAppName());
        assertEquals("queue3", l_clear.getQueueName());

        ReloadLogger l_reload = new ReloadLogger();
        l_reload.setLoggerName("system.log");
        assertEquals("system.log", answer(l_reload, new ReloadLogger(), new ReloadLogger()).getLoggerName());
    }

    @Test
    void revokeWorkflowNamesTheWorkflowOrServiceAndTarget() {
        RevokeWorkflow l_revoke = new RevokeWorkflow();
        l_revoke.setTarget("EQP01");
        // A new instance with only a target set writes the name USER:EQP01.
        assertTrue(l_revoke.ToString().contains("<revokeworkflow name=\"USER:EQP01\"/>"));
        l_revoke.setWorkflowName("wf1");
        assertTrue(l_revoke.ToString().contains("<revokeworkflow name=\"wf1\"/>"));
        assertTrue(l_revoke.ToReplyString().contains("<revokeworkflow name=\"wf1\"/>"));

        // the receiving side answers with the name it parsed, the fallback name too
        l_revoke.setWorkflowName("wf.rework");
        // The receiver answers with the name it parsed, here one that contains a dot.
        RevokeWorkflow l_receiver = new RevokeWorkflow();
        l_receiver.parse(l_revoke.ToString());
        assertTrue(l_receiver.ToReplyString().contains("<revokeworkflow name=\"wf.rework\"/>"));
        RevokeWorkflow l_fallback = new RevokeWorkflow();
        l_fallback.setServiceID("SVC1");
        l_fallback.setTarget("EQP01");
        l_receiver = new RevokeWorkflow();
        // With service SVC1 and no workflow name set, the fallback SVC1:EQP01 goes through parsing
        // and back into the reply.
        l_receiver.parse(l_fallback.ToString());
        assertTrue(l_receiver.ToReplyString().contains("<revokeworkflow name=\"SVC1:EQP01\"/>"));
    }
}
