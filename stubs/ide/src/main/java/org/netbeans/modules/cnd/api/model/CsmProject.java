// Stand-in of the IDE host's API (native tools): CsmProject as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmProject {
    default CsmNamespace getGlobalNamespace() { return null; }
    default Object getPlatformProject() { return null; }
    default java.util.Collection<CsmOffsetableDeclaration> findDeclarations(CharSequence uniqueName) { return java.util.Collections.emptyList(); }
    default void waitParse() {  }
    default java.util.Collection<CsmFile> getAllFiles() { return java.util.Collections.emptyList(); }
}
