/*
 * Builds an APPLYSWITCHOVERCONFIG message for the @SYSTEM service, aimed at the STANDBY target
 * through the inherited setters, with no fields of its own.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;

/**
 * Change switchOver config request
 */
public class ApplySwitchOverConfig extends PeakPerformanceMessage
{
	public ApplySwitchOverConfig()
	{
		super("APPLYSWITCHOVERCONFIG");
        setServiceID("@SYSTEM");
        setTarget("STANDBY");
	}
}
