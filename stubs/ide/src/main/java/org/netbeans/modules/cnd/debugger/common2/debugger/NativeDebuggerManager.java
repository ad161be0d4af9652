// Stand-in of the IDE host's API (native tools): NativeDebuggerManager as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger;

public class NativeDebuggerManager {
    public static org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineType debuggerType(Object configuration) { return null; }
    public static org.netbeans.modules.cnd.api.model.CsmUID<org.netbeans.modules.cnd.api.model.CsmFunction> get() { return null; }
}
