/*
 * Property change listener that stores a type string when constructed. Its handler only logs its
 * entry and reads neither the event nor that string.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class JavaPropertyChanges implements PropertyChangeListener
{
	String mType = "";

	public JavaPropertyChanges(String type)
	{
		Log.entry("Entering function JavaPropertyChanges::JavaPropertyChanges");
		
		mType = type;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function JavaPropertyChanges::propertyChange");
		
	}
}
