/*
 * Provides the analytics global context as one proxy over six single-slot lookups: view mode,
 * groups manager, results manager, view status, visited status and history status.
 * createGlobalContext seeds four slots with defaults and returns a proxy that delegates to
 * getLookup. The static setters find every registered instance of this class through the default
 * lookup and replace the object in one slot, which notifies listeners on that type.
 */
package com.sun.tools.analytics.ui.lib.context;

import com.sun.tools.analytics.model.context.AnalyticsHistoryStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsVisitedStatusMode;
import com.sun.tools.analytics.model.context.spi.AnalyticsGlobalContextProvider;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;

import java.util.Collections;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Analytics Actions context implementation
 */
@ServiceProvider(service=AnalyticsGlobalContextProvider.class)
public final class AnalyticsGlobalContextImpl extends AnalyticsGlobalContextProvider implements Lookup.Provider {

	/**
	 * indices in the arrays of contents and lookups
	 */
	private static final int VIEW_MODE = 0;
	/**
	 * Each index picks the same slot in ics and lookups, and SIZE is the last index plus one, here
	 * 5 + 1 = 6.
	 */
	private static final int GROUP_MANAGER = 1;
	private static final int RESULTS_MANAGER = 2;
	private static final int VIEW_STATUS_MODE = 3;
	private static final int VISITED_STATUS_MODE = 4;
	private static final int HISTORY_STATUS_MODE = 5;
	private static final int SIZE = HISTORY_STATUS_MODE + 1 ;
	
	/** current instance contents */
	private final InstanceContent[] ics = new InstanceContent[SIZE];
	/** current lookups*/
	private final Lookup[] lookups = new AbstractLookup[SIZE];

	public AnalyticsGlobalContextImpl() {
		for(int i=0; i<SIZE; i++){
			// Every content is built with the same notifier, and each lookup reads only the
			// content at its own index.
			ics[i] = new InstanceContent(notifier);
			lookups[i] = new AbstractLookup(ics[i]);
		}
	}

	/**
	 * 
	 * @return global context
	 */
	public Lookup createGlobalContext(){
		initializeDefaultContext();
		return Lookups.proxy(this);
	}

	/**
	 * Fills the contexts with their default values.
	 */
	private void initializeDefaultContext() {
		// The groups and results managers get no default and stay empty until setGroupsManager or
		// setResultsManager is called.
		ics[VIEW_MODE].add(AnalyticsViewMode.PRIMARY_ISSUES);
		ics[VIEW_STATUS_MODE].add(getCurrentSuppressState());
		ics[VISITED_STATUS_MODE].add(AnalyticsVisitedStatusMode.SHOW_REVIEWED_AND_UNVISITED_ISSUES);
		ics[HISTORY_STATUS_MODE].add(AnalyticsHistoryStatusMode.SHOW_ISSUES);
	}
	
	public Lookup getLookup(){
		// Each call builds a fresh ProxyLookup that merges the results of all six slots.
		return new ProxyLookup(lookups);
	}



	public static void setVisitedStatusMode(AnalyticsVisitedStatusMode newMode){
		setNewObjectInLookup(newMode,   VISITED_STATUS_MODE);
	}

	public static void setHistoryStatusMode(AnalyticsHistoryStatusMode newMode){
		setNewObjectInLookup(newMode,   HISTORY_STATUS_MODE);
	}

	public static void setViewStatusMode(AnalyticsViewStatusMode newMode){
		setNewObjectInLookup(newMode,   VIEW_STATUS_MODE);
	}
	
		
	public static void setViewMode(AnalyticsViewMode newMode){
		setNewObjectInLookup(newMode,   VIEW_MODE);
	}

	public static void setGroupsManager(GroupsManager mgr){
		setNewObjectInLookup(mgr, GROUP_MANAGER);
	}
	
	public static void setResultsManager(ResultsManager mgr){
		setNewObjectInLookup(mgr, RESULTS_MANAGER);
	}
	

	/**
	 * 
	 * @param obj new object
	 * @param index index of the content where to set
	 */
	private static void setNewObjectInLookup(Object obj, int index){
		// If no instance of this class is registered, the new value is dropped without notice, and
		// other provider types are skipped.
		for( AnalyticsGlobalContextProvider agc : Lookup.getDefault().lookupAll(AnalyticsGlobalContextProvider.class) ){
			if ( agc instanceof AnalyticsGlobalContextImpl ){
				AnalyticsGlobalContextImpl g = (AnalyticsGlobalContextImpl) agc;
				// set replaces the whole slot, so afterwards it holds only this one object.
				g.ics[index].set(Collections.singleton(obj), null);
			}
		}
	}
	
	private static final String SUPPRESSED_ISSUES_STATUS = "SuppressedIssuesStatus";
	private static final boolean SUPPRESSED_ISSUES_STATUS_DEFAULT = false;
	/**
	 * A stored true gives SHOW_ALL_ISSUES, while an unset key falls back to false and so to
	 * VISIBLE_ISSUES_ONLY. The preference is read only when defaults are seeded, so a later change
	 * needs setViewStatusMode to take effect.
	 */
	private static AnalyticsViewStatusMode getCurrentSuppressState(){
		return AnalyticsUIUtils.getPrefs().getBoolean(SUPPRESSED_ISSUES_STATUS, SUPPRESSED_ISSUES_STATUS_DEFAULT) ? 
				AnalyticsViewStatusMode.SHOW_ALL_ISSUES : AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY;
	}

}
