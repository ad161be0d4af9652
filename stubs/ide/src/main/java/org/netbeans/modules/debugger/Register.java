// Stand-in of the IDE host's API: the debugger implementations that modules register, and the core.
package org.netbeans.modules.debugger;

import java.util.ArrayList;
import java.util.List;
import org.openide.debugger.Debugger;
import org.openide.util.Lookup;

public final class Register {
    private static final List<DebuggerImpl> IMPLS = new ArrayList<>();

    private Register() {
    }

    public static synchronized void registerDebuggerImpl(DebuggerImpl impl) {
        if (!IMPLS.contains(impl)) {
            IMPLS.add(impl);
        }
    }

    public static synchronized void unregisterDebuggerImpl(DebuggerImpl impl) {
        if (!IMPLS.remove(impl)) {
            throw new IllegalArgumentException("Not registered: " + impl);
        }
    }

    public static synchronized DebuggerImpl[] getDebuggerImpls() {
        return IMPLS.toArray(new DebuggerImpl[0]);
    }

    /** The core debugger registered as the IDE's Debugger service. */
    public static CoreDebugger getCoreDebugger() {
        Debugger d = Lookup.getDefault().lookup(Debugger.class);
        return d instanceof CoreDebugger ? (CoreDebugger) d : null;
    }

    public static AbstractDebugger getCurrentDebugger() {
        CoreDebugger core = getCoreDebugger();
        return core == null ? null : core.getCurrentDebugger();
    }
}
