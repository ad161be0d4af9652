// Stand-in of the IDE host's API: DebuggerSupport.
package org.netbeans.modules.debugger.support;

public abstract class DebuggerSupport {
}
