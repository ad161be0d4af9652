// Stand-in of the IDE host's API: AbstractDebuggerType.
package org.netbeans.modules.debugger;

public abstract class AbstractDebuggerType {
}
