/*
 * Keeps a lazily built GroupsTreeUI in step with a GroupsManager and with the view mode and view
 * status mode in the analytics global context. Mode changes and refresh calls schedule one shared
 * task on a single-thread request processor. Off the event thread, the task refreshes the model,
 * then reruns itself on the event thread to refresh the tree.
 */
package com.sun.tools.analytics.ui.lib;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor;
import com.sun.tools.analytics.ui.lib.grouping.GroupsTreeUI;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.RequestProcessor;

/**
 * Manages list of groups results.
 */
public final class GroupsManagerController {


	/**
	 * a listener on view mode changes
	 */
	private final class LL implements LookupListener {
		public void resultChanged(LookupEvent ev) {
			// Before the tree exists, a mode change is dropped rather than queued, so the model is
			// not refreshed either.
			if ( comp != null ){
				refreshTaks.schedule(0);
			}
		}
	}

	private GroupsTreeUI comp = null;
	private final RequestProcessor.Task refreshTaks;
	private final GroupsManager mgr;
	private final Lookup.Result<AnalyticsViewMode> viewModeResult;
	private final Lookup.Result<AnalyticsViewStatusMode> viewStatusModeResult;

	
	static {
		// Registers the accessor through which the grouping package reaches the package-private
		// getComponent and getGroupsManager of a controller.
		GroupsManagerControllerAccessor.setDefault( new GroupsManagerControllerAccessorImpl() );
	}


	private GroupsManagerController(GroupsManager aMgr){
		mgr = aMgr;
		viewModeResult = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewMode.class);
		viewModeResult.addLookupListener(new LL());
		viewStatusModeResult = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewStatusMode.class);
		viewStatusModeResult.addLookupListener(new LL());
		refreshTaks = new RequestProcessor("Refresh Groups", 1).create(new Runnable() {public void run() {
			if(SwingUtilities.isEventDispatchThread()){
				if ( comp != null ) {
					// In UI, outside of model change
					AnalyticsUIUtils.getLogger().info("executing refresh in UI\n");
					comp.refresh();
				}
			}else{
				AnalyticsUIUtils.getLogger().info("redirecting refresh in UI\n");
				// refresh the model
				try {
					// The model is reloaded off the event thread. invokeAndWait then runs this
					// same Runnable on the event thread, where the first branch refreshes the
					// tree, and blocks the single processor thread until that is done.
					mgr.refresh(true);
					// refresh the UI
					SwingUtilities.invokeAndWait( this );
				} catch (InterruptedException ex) {
					// The error is only reported, and the tree keeps showing the old model until
					// the next refresh.
					Exceptions.printStackTrace(ex);
				} catch (InvocationTargetException ex) {
					Exceptions.printStackTrace(ex);
				}
		}
		}});
		// Querying each result once is what makes the lookup start delivering change events to the
		// listeners added above.
		viewModeResult.allInstances();
		viewStatusModeResult.allInstances();
	}

	/**
	 * 
	 * @param aMgr the groups manager
	 * @return the controller 
	 */
	public static GroupsManagerController create(GroupsManager aMgr){
		return new GroupsManagerController(aMgr);
	}

	/**
	 * Schedules a refresh of the component, if it has been created.
	 */
	public void refresh(){
		AnalyticsUIUtils.getLogger().fine("post refresh\n");
		// The 500 ms delay lets several quick calls fold into one run, because scheduling a task
		// that has not started yet moves its start time.
		if ( comp != null )
			refreshTaks.schedule(500);
	}

	/**
	 * 
	 * @return the component representing the list of groups. 
	 */
	public JComponent getGroupsComponent(){
		initUI();
		GroupsTreeUI rv = comp;
		// Both getters hand out the same instance, so whichever is called last decides whether the
		// header shows.
		rv.showHeader(false);
		return rv;
	}

	/**
	 * 
	 * @return the component representing the list of groups with list details. 
	 */
	JComponent getComponent(){
		initUI();
		GroupsTreeUI rv = comp;
		rv.showHeader(true);
		return rv;
	}

	private synchronized void initUI(){
		if ( comp == null )
			comp = new GroupsTreeUI(this);
	}

	GroupsManager getGroupsManager(){
		return mgr;
	}


	private static final class GroupsManagerControllerAccessorImpl extends GroupsManagerControllerAccessor{
		@Override
		public JComponent getComponent(GroupsManagerController controller) {
			return controller.getComponent();
		}

		@Override
		public GroupsManager getGroupsManager(GroupsManagerController controller) {
			return controller.getGroupsManager();
		}

	}
}
