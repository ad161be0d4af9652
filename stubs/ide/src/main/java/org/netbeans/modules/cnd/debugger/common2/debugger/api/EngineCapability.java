// Stand-in of the IDE host's API (native tools): EngineCapability as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.api;

public enum EngineCapability {
    DERIVE_EXECUTABLE
}
