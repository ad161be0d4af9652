// Stand-in of the IDE host's API: FixAction.
package org.netbeans.modules.debugger.support.actions;

public class FixAction {
}
