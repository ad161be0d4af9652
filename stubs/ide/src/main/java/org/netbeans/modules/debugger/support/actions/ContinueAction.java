// Stand-in of the IDE host's API: ContinueAction.
package org.netbeans.modules.debugger.support.actions;

public class ContinueAction {
}
