// Stand-in of the IDE host's API (native tools): EngineDescriptor as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.api;

public class EngineDescriptor {
    public boolean hasCapability(Object capability) { return false; }
}
