// Stand-in of the IDE host's API: a kind of debugger, a service that starts sessions for an ExecInfo;
// the types are the default lookup's.
package org.openide.debugger;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import org.openide.execution.ExecInfo;
import org.openide.util.Lookup;

public abstract class DebuggerType extends org.openide.ServiceType {

    public abstract void startDebugger(ExecInfo info, boolean stopOnMain) throws DebuggerException;

    /** Debugs the data object's file as its class. */
    public void startDebugger(org.openide.loaders.DataObject obj, boolean stopOnMain) throws DebuggerException {
        startDebugger(new ExecInfo(obj.getPrimaryFile().getPackageName('.')), stopOnMain);
    }

    public static Enumeration<? extends DebuggerType> debuggerTypes() {
        return Collections.enumeration(Lookup.getDefault().lookupAll(DebuggerType.class));
    }

    public static DebuggerType getDefault() {
        Iterator<? extends DebuggerType> it = Lookup.getDefault().lookupAll(DebuggerType.class).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
