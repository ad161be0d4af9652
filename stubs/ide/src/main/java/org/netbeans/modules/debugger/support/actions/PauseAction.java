// Stand-in of the IDE host's API: PauseAction.
package org.netbeans.modules.debugger.support.actions;

public class PauseAction {
}
