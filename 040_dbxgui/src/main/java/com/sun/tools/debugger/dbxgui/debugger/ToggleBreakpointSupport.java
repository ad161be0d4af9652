/*
 * Toggles a line breakpoint for the current dbx debugger. toggleBreakpoint first asks that
 * debugger whether a breakpoint event sits on the line, then falls back to findBreakpoint, which
 * scans the global Debugger's breakpoint list, and removes whichever breakpoint it finds. Only
 * when both come up empty does it create and set a new LineBreakpoint. The Debugger class object
 * is loaded by name once and cached in a static field shared across calls.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpoint;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.text.Line;
import org.openide.util.Lookup;

/** In general, we support line breakpoints.
 */
public final class ToggleBreakpointSupport {
    
    public static void toggleBreakpoint (Line line) {
        DbxDebugger dbxDebugger = DbxDebuggerImpl.getCurrentDebugger ();
        // With no current dbx session the call does nothing, so no breakpoint is created or
        // removed.
        if (dbxDebugger == null) // Should we issue a message here?
            return;
        
        // Am I in breakpoint?
        IpeBreakpointEvent ibe = dbxDebugger.locateBreakpoint (line);
        if (ibe != null)
            ibe.getBreakpoint ().remove ();
        else {
          Breakpoint bp;
          if ((bp = findBreakpoint (line)) != null)
              bp.remove ();
          else {
              LineBreakpoint lb = new LineBreakpoint (line);
              lb.setLine (line);
              lb.set ();
          }
        }
    }

    /**
     * Returns the first visible CoreBreakpoint whose event is an IpeBreakpointEvent whose handler
     * matches the line, or null if none does; hidden breakpoints and breakpoints of other kinds
     * are skipped.
     */
    private final static Breakpoint findBreakpoint (Line l) {
        Debugger debugger = null;
        if (debuggerClass == null) {
            debuggerClass = classForName ("org.openide.debugger.Debugger");
            debugger = (Debugger) Lookup.getDefault().lookup (debuggerClass);
        }
        else
            debugger = (Debugger) Lookup.getDefault().lookup (debuggerClass);

        Breakpoint b[] = debugger.getBreakpoints ();
        int          i, k = b.length;
        for (i = 0; i < k; i++) {
            if (b [i].isHidden ())
                continue;
            if (!(b[i] instanceof CoreBreakpoint))
                continue;
            CoreBreakpoint.Event ev = ((CoreBreakpoint) b [i]).getEvent ();
            if (!(ev instanceof IpeBreakpointEvent))
                continue;
            IpeBreakpointEvent ibe = (IpeBreakpointEvent) ev;
            if (ibe == null)
                continue;
            if (ibe.getHandler().matchesLine (l))
                return b [i];
        }
        return null;
    }
    static Class debuggerClass;
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } 
        catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
