/*
 * Property change listener whose handler only logs its entry and does not read the event. Each
 * instance creates its own GDEventUtilities.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.GDEventUtilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DataFolderChanges implements PropertyChangeListener
{
	private GDEventUtilities	mEventUtil = new GDEventUtilities();

	public DataFolderChanges()
	{
		Log.entry("Entering function DataFolderChanges::DataFolderChanges");
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function DataFolderChanges::propertyChange");
		
	}

}
