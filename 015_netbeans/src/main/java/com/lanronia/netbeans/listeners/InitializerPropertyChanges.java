/*
 * Property change listener that logs its construction and each event's arrival without reading the
 * event.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class InitializerPropertyChanges implements PropertyChangeListener
{
	public InitializerPropertyChanges()
	{
		Log.entry("Entering function InitializerPropertyChanges::InitializerPropertyChanges");
	}

	public void propertyChange(PropertyChangeEvent propertyChangeEvent)
	{
		Log.entry("Entering function InitializerPropertyChanges::propertyChange");		
	}
}
