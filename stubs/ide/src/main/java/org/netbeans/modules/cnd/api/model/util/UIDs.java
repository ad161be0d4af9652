// Stand-in of the IDE host's API (native tools): UIDs as its callers use it.
package org.netbeans.modules.cnd.api.model.util;

public class UIDs {
    public static org.netbeans.modules.cnd.api.model.CsmUID<org.netbeans.modules.cnd.api.model.CsmFunction> get(Object function) { return null; }
}
