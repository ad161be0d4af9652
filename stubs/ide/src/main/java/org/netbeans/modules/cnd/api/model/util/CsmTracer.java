// Stand-in of the IDE host's API (native tools): CsmTracer as its callers use it.
package org.netbeans.modules.cnd.api.model.util;

public class CsmTracer {
    public Object dumpModelChangeEvent(Object event) { return null; }
}
