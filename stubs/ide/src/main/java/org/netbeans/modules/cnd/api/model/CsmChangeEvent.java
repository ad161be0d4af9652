// Stand-in of the IDE host's API (native tools): CsmChangeEvent as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmChangeEvent {
    default java.util.Map<CsmOffsetableDeclaration,CsmOffsetableDeclaration> getChangedDeclarations() { return null; }
    default java.util.Collection<CsmFile> getChangedFiles() { return null; }
    default java.util.Collection<CsmProject> getChangedProjects() { return null; }
    default java.util.Collection<CsmOffsetableDeclaration> getNewDeclarations() { return null; }
    default java.util.List<CsmOffsetableDeclaration> getRemovedDeclarations() { return null; }
}
