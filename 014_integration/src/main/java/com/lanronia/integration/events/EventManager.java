package com.lanronia.integration.events;

/**
 * Whether a round trip is running: while it is, the source listeners ignore the changes it makes.
 */
public class EventManager
{
	private static boolean roundTripActive = false;

	public static boolean isRoundTripActive()
	{
		return roundTripActive;
	}

	public static void setRoundTripActive(boolean active)
	{
		roundTripActive = active;
	}
}
