// Stand-in of the IDE host's API: the root of the breakpoints view: the core's breakpoints in the order its comparator gives.
package org.netbeans.modules.debugger.support.nodes;

import java.util.Arrays;
import java.util.Comparator;
import org.openide.debugger.Breakpoint;

public final class BreakpointsRootNode {
    private static Comparator<Object> comparator;

    private BreakpointsRootNode() {
    }

    public static synchronized void setBreakpointsComparator(Comparator<Object> c) {
        comparator = c;
    }

    /** The breakpoints in the view's order. */
    public static synchronized Breakpoint[] sort(Breakpoint[] breakpoints) {
        Breakpoint[] r = breakpoints.clone();
        if (comparator != null) {
            Arrays.sort(r, comparator);
        }
        return r;
    }
}
