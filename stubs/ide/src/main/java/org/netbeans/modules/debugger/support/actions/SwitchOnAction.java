// Stand-in of the IDE host's API: SwitchOnAction.
package org.netbeans.modules.debugger.support.actions;

public class SwitchOnAction {
}
