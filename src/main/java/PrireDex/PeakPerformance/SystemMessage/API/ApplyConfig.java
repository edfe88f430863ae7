/*
 * Defines the APPLYCONFIG message addressed to the @SYSTEM service, with no fields or behaviour of
 * its own.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;

public class ApplyConfig extends PeakPerformanceMessage
{
    public ApplyConfig()
    {
        super("APPLYCONFIG");
        this.serviceID = "@SYSTEM";
    }
}
