// Stand-in of the IDE host's API: RunToCursorAction.
package org.netbeans.modules.debugger.support.actions;

public class RunToCursorAction {
}
