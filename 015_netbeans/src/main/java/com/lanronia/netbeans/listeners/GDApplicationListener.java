/*
 * Holds a processing flag that starts false. It is read and written through methods synchronized
 * on the instance, so an update made on one thread is seen by the others.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;

public class GDApplicationListener
{
	private boolean mProcessing = false;

	public GDApplicationListener()
	{
		Log.entry("Entering function GDApplicationListener::GDApplicationListener");
	}

	protected synchronized boolean isProcessing()
	{
		Log.entry("Entering function GDApplicationListener::isProcessing");
		
		return mProcessing;
	}

	protected synchronized void setProcessing(boolean value)
	{
		Log.entry("Entering function GDApplicationListener::setProcessing");
		
		mProcessing = value;
	}
}
