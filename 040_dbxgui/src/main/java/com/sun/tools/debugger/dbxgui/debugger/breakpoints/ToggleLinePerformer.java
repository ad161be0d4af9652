/*
 * Binds the shared toggle-breakpoint action to the C/C++ editor that was activated and toggles a
 * breakpoint on that editor's current line. When an editor is activated, performActivation
 * installs a performer on the action; firing the action maps the component's line number to a Line
 * and calls toggleLine. toggleLine removes a breakpoint already on that line, found first through
 * the current dbx debugger and then in the IDE debugger's list, or else sets a new LineBreakpoint.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import org.netbeans.modules.cpp.loaders.CppEditorActivationPerformer;
import org.netbeans.modules.cpp.loaders.CppEditorSupport;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.actions.ToggleBreakpointAction;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.text.Line;
import org.openide.util.Lookup;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;

public final class ToggleLinePerformer implements CppEditorActivationPerformer {

    /**
     * Class objects cached on first use through loadClass, so later activations skip
     * Class.forName.
     */
    static Class debuggerClass;
    static Class toggleBreakpointActionClass;

    public final void performActivation(final CppEditorSupport.CppEditorComponent component) {

        final CppEditorSupport support = component.getSupport ();

        try {
            // The debugger is looked up once per activation and captured by the performer created
            // below.
            final Debugger debugger = 
            (Debugger) Lookup.getDefault().lookup((debuggerClass==null ? (debuggerClass = loadClass ("org.openide.debugger.Debugger")) : debuggerClass));

            ToggleBreakpointAction action = (ToggleBreakpointAction) SystemAction.get ((toggleBreakpointActionClass==null ? (toggleBreakpointActionClass = loadClass ("org.netbeans.modules.debugger.support.actions.ToggleBreakpointAction")) : toggleBreakpointActionClass));
            // SystemAction.get returns one shared action, so each activation replaces the
            // performer and the action works on the editor activated last.
            action.setActionPerformer (new ActionPerformer () {
              public void performAction (SystemAction action) {
                // The line number is read when the action fires, not at activation, so it reflects
                // the component's state at that moment.
                int l = component.getLineNumber ();
                Line ll = support.getLineSet ().getCurrent (l);

                ToggleLinePerformer.this.toggleLine (debugger, ll);
              }
            });
        } catch(Exception e){
        }
    }
    

    private final void toggleLine (Debugger d, Line ll) {
        // Timing started here is stopped on each early return; only the path that sets a new
        // breakpoint records it through readTime.
        if (UsageTracking.enabled) UsageTracking.startTiming ("togglebrp");
	// If there is a running debugger, simply toggle the line.
    	DbxDebugger dd = DbxDebuggerImpl.getCurrentDebugger();
        // Without a current dbx session no breakpoint is changed; the user gets an information
        // message instead.
        if (dd == null) {
	    String msg = IpeBreakpointEvent.getText ("ERR_no_set_til_session");
	    NotifyDescriptor n = null;
 	    n = new NotifyDescriptor.Message(msg, NotifyDescriptor.INFORMATION_MESSAGE);
	    DialogDisplayer.getDefault().notify(n);
            if (UsageTracking.enabled) UsageTracking.stopTiming ("togglebrp");
            return;
        }
        // Holding the lock keeps two toggles from interleaving their look-up and their remove or
        // create steps, which could otherwise set two breakpoints on one line.
        synchronized (this) {
        // first try to locate a breakpoint at line
        IpeBreakpointEvent bpt = dd.locateBreakpoint (ll);
        if (bpt != null) {
	    // There is an IPE breakpoint at this line.
	    org.openide.debugger.Breakpoint enclosing = bpt.getBreakpoint ();
	    // The event is removed through the Breakpoint that owns it.
	    enclosing.remove ();
            if (UsageTracking.enabled) UsageTracking.stopTiming ("togglebrp");
	    return;
	}
        // The false argument limits the search to breakpoints that are not hidden.
        Breakpoint breakpoint = findBreakpoint (d, ll, false);
        
        if (breakpoint != null) {
            breakpoint.remove();
            if (UsageTracking.enabled) UsageTracking.stopTiming ("togglebrp");
	    return;
        }
        // Nothing matched in either search, so the toggle sets a new line breakpoint.
        LineBreakpoint lb = new LineBreakpoint ();
        lb.setLine (ll);
        lb.set ();
        }
        if (UsageTracking.enabled) UsageTracking.readTime ("togglebrp", "Debugger: Toggle Breakpoint", true, null, true);
    }

    /**
     * Returns the first breakpoint whose hidden flag equals hidden and whose event is an
     * IpeBreakpointEvent with a handler matching l. Other event types and events with a null
     * handler are skipped, and an empty list or no match gives null.
     */
    private static final Breakpoint findBreakpoint (
    Debugger d, Line l, boolean hidden) {
      Breakpoint[] b = d.getBreakpoints ();
      int k = b.length;
      int i;
      for (i = 0; i < k; i++) {
        if ((hidden == b [i].isHidden ()) && 
            (b [i] instanceof CoreBreakpoint)
        ) {
        
            CoreBreakpoint.Event ev = ((CoreBreakpoint)b [i]).getEvent ();
            if (ev instanceof IpeBreakpointEvent) {
                IpeBreakpointEvent ibe = (IpeBreakpointEvent) ev;
                if (ibe.getHandler() != null && ibe.getHandler().matchesLine(l)) {
                    return b [i];
                }
            }
        }
      }
      return null;
    }
    
  
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the caching
     * expressions can call this inline without handling a checked exception.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

}
