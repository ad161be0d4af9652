// Stand-in of the IDE host's API: SecondaryDebuggerSupport.
package org.netbeans.modules.debugger.support;

public abstract class SecondaryDebuggerSupport {
}
