// Stand-in of the IDE host's API (native tools): CsmListeners as its callers use it.
package org.netbeans.modules.cnd.api.model;

public class CsmListeners {
    private static final CsmListeners INSTANCE = new CsmListeners();
    public void addModelListener(Object listener) {  }
    public static CsmListeners getDefault() { return INSTANCE; }
    public void removeModelListener(Object listener) {  }
}
