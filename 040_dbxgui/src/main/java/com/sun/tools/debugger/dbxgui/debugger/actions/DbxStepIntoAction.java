/*
 * Step-into action that calls traceInto on the registered current debugger and shows any
 * DebuggerException message in an error dialog instead of letting it propagate. Enablement follows
 * the other dbx actions, and getInstance returns the shared singleton whose class is cached after
 * the first load by name.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.support.actions.StepIntoAction;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.debugger.DebuggerException;
import org.openide.nodes.Node;
import org.openide.util.SharedClassObject;

/** Step into action.
 */

public class DbxStepIntoAction extends StepIntoAction {

    public static DbxStepIntoAction getInstance(){
        return (DbxStepIntoAction) SharedClassObject.findObject 
	    (dbxStepIntoActionClass == null ? (dbxStepIntoActionClass =
		classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DbxStepIntoAction")) :
		dbxStepIntoActionClass, true);
    }

    /** Enabled while a debugger is active. */
    protected boolean enable(Node[] activatedNodes) {
        AbstractDebugger d = Register.getCurrentDebugger();
        // No debugger maps to state 1, so the action is enabled for any debugger that is not
        // finished and disabled otherwise.
        int state = (d != null) ? d.getState() : 1;
        return state != 1;
    }

    /** Step into, reporting failures in a dialog. */
    protected void performAction(Node[] activatedNodes) {
       AbstractDebugger de = Register.getCurrentDebugger();
       // The debugger is read again when the action runs; with none registered, the step is
       // skipped silently.
       if (de == null) {
           return;
       }
            try {
                de.traceInto();
            }
            catch (DebuggerException e) {
                DialogDisplayer.getDefault().notify
		    (new NotifyDescriptor.Message (e.getMessage (), NotifyDescriptor.ERROR_MESSAGE));
            }
    }
    static Class dbxStepIntoActionClass;
    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
}
