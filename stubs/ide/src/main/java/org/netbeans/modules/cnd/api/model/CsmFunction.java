// Stand-in of the IDE host's API (native tools): CsmFunction as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmFunction extends org.netbeans.modules.cnd.api.model.CsmObject, org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration {
    default Object getDefinition() { return null; }
    default int getParameterList() { return 0; }
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmParameter> getParameters() { return null; }
    default int getReturnType() { return 0; }
    default boolean isValid() { return false; }
}
