// Stand-in of the IDE host's API: DebuggerInfoProducer.
package org.netbeans.modules.debugger.support;

public interface DebuggerInfoProducer {
}
