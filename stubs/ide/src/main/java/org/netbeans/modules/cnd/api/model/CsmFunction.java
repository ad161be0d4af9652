// Stand-in of the IDE host's API (native tools): CsmFunction as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmFunction extends org.netbeans.modules.cnd.api.model.CsmObject, org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration {
    default org.netbeans.modules.cnd.api.model.CsmFunction getDefinition() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmFunctionParameterList getParameterList() { return null; }
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmParameter> getParameters() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmType getReturnType() { return null; }
    default boolean isValid() { return false; }
}
