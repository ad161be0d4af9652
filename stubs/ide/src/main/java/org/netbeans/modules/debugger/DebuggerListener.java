// Stand-in of the IDE host's API: DebuggerListener.
package org.netbeans.modules.debugger;

public interface DebuggerListener {
}
