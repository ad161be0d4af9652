// Stand-in of the IDE host's API: DebuggerImplSupport.
package org.netbeans.modules.debugger.support;

public abstract class DebuggerImplSupport {
}
