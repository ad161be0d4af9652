// Stand-in of the IDE host's API: AddWatchAction.
package org.netbeans.modules.debugger.support.actions;

public class AddWatchAction {
}
