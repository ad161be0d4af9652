package com.lanronia.integration;

import com.lanronia.uml.ui.support.DispatchHelper;

/**
 * Makes the integration's default event sinks and registers them with the engine's dispatchers.
 * GDProSupport.initializeSinkManager calls registerForProcessorEvents once a product exists.
 * The engine's dispatchers take the drawing-area and life-time sinks.
 */
public class DefaultSinkManager
{
	private DefaultDrawingAreaEventsSink drawingAreaSink;
	private DefaultElementLifeTimeEventsSink lifeTimeSink;
	private DefaultSCMEventsSink scmSink;

	public synchronized void registerForProcessorEvents()
	{
		DispatchHelper helper = new DispatchHelper();
		if (drawingAreaSink == null)
		{
			drawingAreaSink = new DefaultDrawingAreaEventsSink();
			helper.registerDrawingAreaEvents(drawingAreaSink);
		}
		if (lifeTimeSink == null)
		{
			lifeTimeSink = new DefaultElementLifeTimeEventsSink();
			helper.registerForLifeTimeEvents(lifeTimeSink);
		}
	}

	/**
	 * Makes and registers the sinks anew, after the engine was bootstrapped again.
	 */
	public synchronized void initializeAll()
	{
		purge();
		registerForProcessorEvents();
	}

	/**
	 * Drops the sinks.
	 */
	public synchronized void purge()
	{
		drawingAreaSink = null;
		lifeTimeSink = null;
		scmSink = null;
	}

	/**
	 * The SCM sink reads the product's preferences when it is made, so it is made on first use.
	 */
	public synchronized DefaultSCMEventsSink getSCMEventsSink()
	{
		if (scmSink == null)
			scmSink = new DefaultSCMEventsSink();
		return scmSink;
	}
}
