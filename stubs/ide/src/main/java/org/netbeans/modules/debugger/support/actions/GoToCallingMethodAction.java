// Stand-in of the IDE host's API: GoToCallingMethodAction.
package org.netbeans.modules.debugger.support.actions;

public class GoToCallingMethodAction {
}
