// Stand-in of the IDE host's API (native tools): CsmModelAccessor as its callers use it.
package org.netbeans.modules.cnd.api.model;

public class CsmModelAccessor {
    public static Object getModel() { return null; }
}
