// Stand-in of the IDE host's API (native tools): CsmNamespaceDefinition as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmNamespaceDefinition {
    default java.util.List<CsmOffsetableDeclaration> getDeclarations() { return null; }
    default String getName() { return null; }
}
