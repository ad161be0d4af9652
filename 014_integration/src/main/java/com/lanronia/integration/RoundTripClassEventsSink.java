package com.lanronia.integration;

import com.lanronia.integration.listeners.IClassChangeListener;

import java.util.ArrayList;

/**
 * Receives the engine's round-trip events of classs and hands them on to the listeners the IDE
 * registers.
 */
public class RoundTripClassEventsSink
{
	private static ArrayList listeners = new ArrayList();

	public static synchronized void addClassChangeListener(IClassChangeListener listener)
	{
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public static synchronized void removeClassChangeListener(IClassChangeListener listener)
	{
		listeners.remove(listener);
	}
}
