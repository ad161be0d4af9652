// Stand-in of the IDE host's API: DebuggerNode.
package org.netbeans.modules.debugger.support.nodes;

public class DebuggerNode {
}
