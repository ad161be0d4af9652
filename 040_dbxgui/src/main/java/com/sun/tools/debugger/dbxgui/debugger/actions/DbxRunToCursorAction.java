/*
 * Run-to-cursor action for dbx that keeps the inherited behaviour and changes only when it is
 * enabled; getInstance returns the shared singleton, loading its class by name once and caching
 * it.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.support.actions.RunToCursorAction;
import org.netbeans.modules.debugger.support.util.Utils;
import org.openide.nodes.Node;
import org.openide.text.Line;
import org.openide.util.SharedClassObject;

public class DbxRunToCursorAction extends RunToCursorAction {

    public static DbxRunToCursorAction getInstance(){
        return (DbxRunToCursorAction) SharedClassObject.findObject 
	    (dbxRunToCursorActionClass == null ? (dbxRunToCursorActionClass =
		classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DbxRunToCursorAction")) :
		dbxRunToCursorActionClass, true);
    }

    /** Enabled while a debugger is active and there is a current line. */
    protected boolean enable(Node[] activatedNodes) {
        AbstractDebugger d = Register.getCurrentDebugger();
        // A missing debugger is given state 1, so it takes the same disabled path as a finished
        // one.
        int state = (d != null) ? d.getState() : 1;
        if (state == 1) // finished
            return false;

        // Besides a live debugger, there must be a current editor line to run to.
        Line line = Utils.getCurrentLine();
        if (line == null) {
            return false;
        }

        return true;
    }
    static Class dbxRunToCursorActionClass;
    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
}
