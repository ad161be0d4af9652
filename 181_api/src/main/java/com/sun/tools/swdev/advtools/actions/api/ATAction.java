/*
 * Defines a tool action that opens or collects experiments, runs and pauses, and reports its
 * Status and experiment list changes to registered ATActionStatusListener objects.
 */
package com.sun.tools.swdev.advtools.actions.api;

import java.util.List;
import java.util.Map;

public interface ATAction {
	
	/**
	 * These are the states an action reports. Listeners receive the previous value when the state
	 * changes.
	 */
	public enum Status { 
	    NotStarted, Initializing, Ready, Collecting, Paused, Finished
	}
	
	public boolean openExperiment();
	public boolean openExperiments( java.util.List experiments );
	
	public void collect( Map parameters );
	
	public java.util.List getExperiments();
	
	public void run();
	public void pause(boolean pause);
	
	public Status getStatus();

        public String getName();
	public void addChangeStatusListener( ATActionStatusListener listener );
	public void removeChangeStatusListener( ATActionStatusListener listener );
}
