/*
 * Sends the COMPLETETAKEOVER command to the @SYSTEM service with no body of its own; all building
 * and parsing is inherited.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;

public class CompleteTakeOver extends PeakPerformanceMessage
{
    public CompleteTakeOver()
    {
        super("COMPLETETAKEOVER");
        serviceID = "@SYSTEM";
    }
}
// End of File
