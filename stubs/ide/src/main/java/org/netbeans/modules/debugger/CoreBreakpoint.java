// Stand-in of the IDE host's API: CoreBreakpoint.
package org.netbeans.modules.debugger;

public class CoreBreakpoint {

    public abstract static class Event {
    }

    public abstract static class Action {
    }
}
