// Stand-in of the IDE host's API: StepIntoAction.
package org.netbeans.modules.debugger.support.actions;

public class StepIntoAction {
}
