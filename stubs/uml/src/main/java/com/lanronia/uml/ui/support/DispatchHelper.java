/*
 * Stand-in of the UML engine core, which can't be had here: the registration of event receivers with
 * the engine's dispatchers. It keeps the receivers; without the engine no event is sent to them.
 */
package com.lanronia.uml.ui.support;

import com.lanronia.uml.core.metamodel.core.foundation.IElementLifeTimeEventsSink;
import com.lanronia.uml.core.metamodel.core.foundation.IElementModifiedEventsSink;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaEventsSink;

import java.util.ArrayList;
import java.util.List;

public class DispatchHelper
{
	private static final List<Object> sinks = new ArrayList<Object>();

	public void registerDrawingAreaEvents(IDrawingAreaEventsSink sink)
	{
		sinks.add(sink);
	}

	public void registerForElementModifiedEvents(IElementModifiedEventsSink sink)
	{
		sinks.add(sink);
	}

	public void registerForLifeTimeEvents(IElementLifeTimeEventsSink sink)
	{
		sinks.add(sink);
	}
}
