// Stand-in of the IDE host's API: the names of the debugger's actions.
package org.netbeans.api.debugger;

public final class ActionsManager {

    public static final Object ACTION_KILL = "kill";

    private ActionsManager() {
    }
}
