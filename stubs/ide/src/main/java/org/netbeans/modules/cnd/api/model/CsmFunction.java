// Stand-in of the IDE host's API (native tools): CsmFunction as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmFunction extends CsmOffsetableDeclaration, CsmScope {
    default CsmFunctionDefinition getDefinition() { return null; }
    default CsmFunctionParameterList getParameterList() { return null; }
    default java.util.Collection<CsmParameter> getParameters() { return null; }
    default CsmType getReturnType() { return null; }
    default boolean isValid() { return false; }
}
