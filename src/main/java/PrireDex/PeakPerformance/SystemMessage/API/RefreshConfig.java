package PrireDex.PeakPerformance.SystemMessage.API;

import PrireDex.PeakPerformance.API.PeakPerformanceMessage;

public class RefreshConfig extends PeakPerformanceMessage { 
	public RefreshConfig () {
		super("REFRESHCONFIG");
		serviceID="@SYSTEM";
	}
}
