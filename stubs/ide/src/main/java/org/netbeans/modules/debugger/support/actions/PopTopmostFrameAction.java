// Stand-in of the IDE host's API: PopTopmostFrameAction.
package org.netbeans.modules.debugger.support.actions;

public class PopTopmostFrameAction {
}
