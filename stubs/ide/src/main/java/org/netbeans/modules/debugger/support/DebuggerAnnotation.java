// Stand-in of the IDE host's API: DebuggerAnnotation.
package org.netbeans.modules.debugger.support;

public class DebuggerAnnotation {

    public static class CurrentPC {
    }

    public static class CallSite {
    }
}
