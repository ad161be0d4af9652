// Stand-in of the IDE host's API: a debugger type that tells which data objects it can debug.
package org.netbeans.modules.debugger;

import org.openide.debugger.DebuggerType;
import org.openide.loaders.DataObject;

public abstract class AbstractDebuggerType extends DebuggerType {
    public abstract boolean supportsDebuggingOf(DataObject obj);
}
