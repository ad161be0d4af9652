// Stand-in of the IDE host's API: BreakpointsRootNode.
package org.netbeans.modules.debugger.support.nodes;

public class BreakpointsRootNode {
}
