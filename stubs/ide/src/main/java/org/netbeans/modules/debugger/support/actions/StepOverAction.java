// Stand-in of the IDE host's API: StepOverAction.
package org.netbeans.modules.debugger.support.actions;

public class StepOverAction {
}
