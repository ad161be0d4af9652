// Stand-in of the IDE host's API: ProcessDebuggerType.
package org.netbeans.modules.debugger.support;

public abstract class ProcessDebuggerType {
}
