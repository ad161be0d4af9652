package com.lanronia.integration;

import com.lanronia.integration.listeners.IOperationChangeListener;

import java.util.ArrayList;

/**
 * Receives the engine's round-trip events of operations and hands them on to the listeners the IDE
 * registers.
 */
public class RoundTripOperationEventsSink
{
	private static ArrayList listeners = new ArrayList();

	public static synchronized void addOperationChangeListener(IOperationChangeListener listener)
	{
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public static synchronized void removeOperationChangeListener(IOperationChangeListener listener)
	{
		listeners.remove(listener);
	}
}
