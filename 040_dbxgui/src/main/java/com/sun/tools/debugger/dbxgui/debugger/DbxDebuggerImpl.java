/*
 * Plugs the dbx debugger into the IDE's debugger framework. It lists the breakpoint event kinds
 * the platform supports, instantiates DbxDebugger reflectively and provides the attach panel for
 * connect actions. It also locates the active DbxDebugger through the global Lookup. The Lookup
 * path only returns a debugger when the registered core debugger is the multisession
 * EnterpriseDebugger and its current session is a DbxDebugger; every other case yields null.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.AccessBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.CondBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.DebuggerBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ExceptionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FaultBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FunctionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.InstructionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LoadObjBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ObjectBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ProcessBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.SignalBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.SysCallBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.TimerBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.VariableBreakpoint;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.ConnectSupport;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.DebuggerImplSupport;

// Installable debugger implementation.
public final class DbxDebuggerImpl extends DebuggerImplSupport implements ConnectSupport {

    private static DbxDebugger debugger = null;

    /**
     * On Linux the list has 12 event kinds, and ExceptionBreakpoint, FaultBreakpoint,
     * SysCallBreakpoint and DebuggerBreakpoint are left out. Every other platform gets all 16.
     * Both lists keep the shared kinds in the same relative order.
     */
    protected CoreBreakpoint.Event[] initEvents() {
	if (IpeUtils.isLinux()) {  // On linux, remove some breakpoints
	    return new CoreBreakpoint.Event[] {
		new LineBreakpoint(), 
		new FunctionBreakpoint(), 
		new ClassMethodBreakpoint(),
		new AccessBreakpoint(), 
		new CondBreakpoint(), 
		new ObjectBreakpoint(),
		new TimerBreakpoint(), 
		new SignalBreakpoint(), 
		new LoadObjBreakpoint(), 
		new InstructionBreakpoint(), 
		new VariableBreakpoint(), 
		new ProcessBreakpoint()
	    };
	} else {
	    return new CoreBreakpoint.Event[] {
		new LineBreakpoint(), 
		new FunctionBreakpoint(), 
		new ClassMethodBreakpoint(),
		new AccessBreakpoint(), 
		new CondBreakpoint(), 
		new ObjectBreakpoint(),
		new TimerBreakpoint(), 
		new SignalBreakpoint(), 
		new ExceptionBreakpoint(), 
		new FaultBreakpoint(), 
		new SysCallBreakpoint(),
		new LoadObjBreakpoint(), 
		new InstructionBreakpoint(), 
		new VariableBreakpoint(), 
		new ProcessBreakpoint(),
		new DebuggerBreakpoint()
	    };
	}
    }

    public static DbxDebugger getCurrentDebugger() {
        // The Class for org.openide.debugger.Debugger is resolved once and cached in
        // coreDebuggerClass by the assignment inside the conditional. Later calls reuse it, and a
        // missing class raises NoClassDefFoundError from classForName.
        org.openide.debugger.Debugger coreDebugger = (org.openide.debugger.Debugger)org.openide.util.Lookup.getDefault().lookup (coreDebuggerClass == null ? coreDebuggerClass = classForName ("org.openide.debugger.Debugger") : coreDebuggerClass);
        // A core debugger of any other type, or none at all, makes the method return null, so
        // callers must null-check the result.
        if (coreDebugger instanceof org.netbeans.modules.debugger.multisession.EnterpriseDebugger) {
            org.netbeans.modules.debugger.AbstractDebugger debugger2 = ((org.netbeans.modules.debugger.multisession.EnterpriseDebugger)coreDebugger).getCurrentDebugger ();
            // Even under EnterpriseDebugger, a current session run by a different AbstractDebugger
            // kind gives null rather than a cast failure.
            if (debugger2 instanceof DbxDebugger)
                return (DbxDebugger)debugger2;
            else
                return null;
        }
        else
            return null;
    }

    /**
     * Lazily filled cache used only by getCurrentDebugger.
     */
    static Class coreDebuggerClass;
    
    public String getDisplayName() {
        // The display name comes from the DbxDebugger resource text under key
        // CTL_Debugger_version.
        return DbxDebugger.getText("CTL_Debugger_version");
    }

    public boolean supportsConnectAction () {
        return true;
    }
    
    public boolean supportsExpressions() {
        return true;
    }
    
    /**
     * Loading by name means DbxDebugger needs a public no-argument constructor.
     */
    public org.netbeans.modules.debugger.AbstractDebugger createDebugger() {
        try {
            Class c = java.lang.Class.forName("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger");
            AbstractDebugger ad = (AbstractDebugger)c.newInstance();
            // ExternalStart is notified only after instantiation succeeds, so a failed creation
            // never reports a started debugger.
            com.sun.tools.debugger.dbxgui.capture.ExternalStart.debuggerStarted ();
            return ad;
        } catch(Exception e) {
            // Any failure is printed and turned into a null return, so the framework receives no
            // debugger instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    public javax.swing.JComponent getConnectPanel() {
        // The connect panel is the shared instance from AttachProcessDialog.getInstance.
        return AttachProcessDialog.getInstance();
    }

    // Loads a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName(String name) {
        // The caught exception is kept so that its message can be reused by the throw after the
        // try block. NoClassDefFoundError is unchecked, so callers such as the Lookup expression
        // need no throws clause.
        ClassNotFoundException e;
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException exc) {
            e = exc;
        }
        throw new NoClassDefFoundError (e.getMessage ());
    }

}
