// Stand-in of the IDE host's API: DebuggerModule.
package org.netbeans.modules.debugger.support;

public class DebuggerModule {
}
