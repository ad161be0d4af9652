// Stand-in of the IDE host's API: ToolbarView.
package org.netbeans.modules.debugger.support.nodes;

public interface ToolbarView {
}
