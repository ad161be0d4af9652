// Stand-in of the IDE host's API: StepOutAction.
package org.netbeans.modules.debugger.support.actions;

public class StepOutAction {
}
