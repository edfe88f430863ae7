/*
 * Header-only system-service message with method SYSTEMALIVE that adds no fields of its own.
 */
package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;

public class SystemAlive extends PeakPerformanceMessage { 
	public SystemAlive () {
		super("SYSTEMALIVE");
		serviceID="@SYSTEM";
	}
}
