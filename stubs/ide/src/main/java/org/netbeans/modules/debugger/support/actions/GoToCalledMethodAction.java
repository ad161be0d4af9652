// Stand-in of the IDE host's API: GoToCalledMethodAction.
package org.netbeans.modules.debugger.support.actions;

public class GoToCalledMethodAction {
}
