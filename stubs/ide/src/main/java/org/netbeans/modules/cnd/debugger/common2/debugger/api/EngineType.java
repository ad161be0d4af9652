// Stand-in of the IDE host's API (native tools): EngineType as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.api;

public class EngineType {
    public Object getDebuggerID() { return null; }
}
