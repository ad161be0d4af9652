// Stand-in of the IDE host's API (native tools): CsmMethod as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmMethod {
    default Object getContainingFile() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmFunction getDefinition() { return null; }
    default int getEndOffset() { return 0; }
    default String getName() { return null; }
    default void getParameterList() {  }
    default java.util.List<org.netbeans.modules.cnd.api.model.CsmParameter> getParameters() { return null; }
    default Object getReturnType() { return null; }
    default int getStartOffset() { return 0; }
    default CharSequence getUniqueName() { return null; }
}
