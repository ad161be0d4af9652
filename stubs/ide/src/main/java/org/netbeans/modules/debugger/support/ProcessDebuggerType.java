// Stand-in of the IDE host's API: a debugger type that debugs a process.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.AbstractDebuggerType;

public abstract class ProcessDebuggerType extends AbstractDebuggerType {
}
