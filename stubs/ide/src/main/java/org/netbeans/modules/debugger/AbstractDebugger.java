// Stand-in of the IDE host's API: AbstractDebugger.
package org.netbeans.modules.debugger;

public abstract class AbstractDebugger {
}
