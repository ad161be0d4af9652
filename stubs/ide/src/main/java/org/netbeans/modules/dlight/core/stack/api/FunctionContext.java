// Stand-in of the IDE host's API (native tools): FunctionContext as its callers use it.
package org.netbeans.modules.dlight.core.stack.api;

public interface FunctionContext {
    default org.openide.util.Lookup getLookup() { return null; }
}
