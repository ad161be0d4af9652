// Stand-in of the IDE host's API: a panel that makes the info a debugger starts from.
package org.netbeans.modules.debugger.support;

public interface DebuggerInfoProducer {
}
