// Stand-in of the IDE host's API: DebuggerImpl.
package org.netbeans.modules.debugger;

public abstract class DebuggerImpl {
}
