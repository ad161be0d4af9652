/*
 * Stand-in of the UML engine core, which can't be had here: the round-trip controller of a product. It
 * keeps the source changes it is handed while round trip is live (mode 0, as it starts; 2 is off); bringing them
 * into a model is the engine's work, and no model exists here.
 */
package com.lanronia.uml.ui.support.applicationmanager;

import java.util.ArrayList;
import java.util.List;

public class RoundTripController implements IRoundTripController
{
	private int mode = 0;
	private final List<Object> sourceEvents = new ArrayList<Object>();

	public synchronized void setMode(int mode)
	{
		this.mode = mode;
	}

	public synchronized void handleSourceEvent(Object event)
	{
		if (mode == 0)
			sourceEvents.add(event);
	}

	/**
	 * The source changes handed in so far, oldest first.
	 */
	public synchronized List<Object> getSourceEvents()
	{
		return new ArrayList<Object>(sourceEvents);
	}
}
