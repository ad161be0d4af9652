// Stand-in of the IDE host's API: the mark of a line in the editor: the current line, the current PC or a call site.
package org.netbeans.modules.debugger.support;

import org.openide.text.Line;

public class DebuggerAnnotation {
    private Line line;

    public synchronized void attachLine(Line l) {
        line = l;
    }

    public synchronized void detachLine() {
        line = null;
    }

    public synchronized Line getLine() {
        return line;
    }

    public static class CurrentPC extends DebuggerAnnotation {
    }

    public static class CallSite extends DebuggerAnnotation {
    }
}
