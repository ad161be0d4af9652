// Stand-in of the IDE host's API: DebuggerWindow.
package org.netbeans.modules.debugger.support.nodes;

public class DebuggerWindow {
}
