// Stand-in of the IDE host's API (native tools): CsmUID as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmUID<T> {
    default void debugNoAsk(Object debuggerInfo) {  }
    default void debugTarget(Object target, boolean a1, boolean a2) {  }
    default CsmFunction getObject() { return null; }
}
