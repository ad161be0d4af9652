// Stand-in of the IDE host's API: performs a callback action.
package org.openide.util.actions;

public interface ActionPerformer {
    void performAction(SystemAction action);
}
