package com.lanronia.integration;

import com.lanronia.integration.listeners.IAttributeChangeListener;

import java.util.ArrayList;

/**
 * Receives the engine's round-trip events of attributes and hands them on to the listeners the IDE
 * registers.
 */
public class RoundTripAttributeEventsSink
{
	private static ArrayList listeners = new ArrayList();

	public static synchronized void addAttributeChangeListener(IAttributeChangeListener listener)
	{
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public static synchronized void removeAttributeChangeListener(IAttributeChangeListener listener)
	{
		listeners.remove(listener);
	}
}
