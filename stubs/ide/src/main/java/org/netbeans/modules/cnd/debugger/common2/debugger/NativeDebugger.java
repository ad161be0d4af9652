// Stand-in of the IDE host's API (native tools): NativeDebugger as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger;

public class NativeDebugger {
    public NativeDebuggerInfo getNDI() { return null; }
}
