// Stand-in of the IDE host's API (native tools): CsmMethod as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmMethod {
    default void getContainingFile() {  }
    default org.netbeans.modules.cnd.api.model.CsmFunction getDefinition() { return null; }
    default Object getEndOffset() { return null; }
    default Object getName() { return null; }
    default void getParameterList() {  }
    default java.util.List<org.netbeans.modules.cnd.api.model.CsmParameter> getParameters() { return null; }
    default Object getReturnType() { return null; }
    default Object getStartOffset() { return null; }
    default Object getUniqueName() { return null; }
}
