/*
 * Pairs one service type, fixed at construction, with a list of application names. The constructor
 * seeds the list with one name and addApplicationName appends more, with no check for duplicates
 * or null.
 */
package PrireDex.PeakPerformance.API;

import java.util.ArrayList;

public class RequiredContextService
{
	public enum ServiceType
	{
		CONTEXT,
		ALARM,
		SUMMARY,
		TIME_SUMMARY,
		PERSISTENCE,
		METROLOGY,
		NORMALIZATION,
		APPLICATION
	};

	private final ServiceType				serviceType;

	private final ArrayList<String>	applicationName	= new ArrayList<String>();

	public RequiredContextService(ServiceType p_serviceType, String p_applicationName)
	{
		serviceType = p_serviceType;
		applicationName.add(p_applicationName);
	}

	public ServiceType getServiceType()
	{
		return serviceType;
	}

	/**
	 * Returns the list object itself rather than a copy, so a caller that changes it changes this
	 * object's list too.
	 */
	public ArrayList<String> getApplicationNameList()
	{
		return applicationName;
	}

	public void addApplicationName(String p_applicationName)
	{
		applicationName.add(p_applicationName);
	}
}
