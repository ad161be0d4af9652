// Stand-in of the IDE host's API (native tools): CsmRenameExtraObjectsProvider as its callers use it.
package org.netbeans.modules.cnd.refactoring.spi;

public interface CsmRenameExtraObjectsProvider {
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmObject> getExtraObjects(org.netbeans.modules.cnd.api.model.CsmObject orig) { return null; }
    java.util.Collection<org.netbeans.modules.cnd.api.model.xref.CsmReference> getExtraFileReferences(java.util.Collection<? extends org.netbeans.modules.cnd.api.model.CsmObject> targetObjects, org.netbeans.modules.cnd.api.model.CsmFile csmFile, java.util.Set<org.netbeans.modules.cnd.api.model.xref.CsmReferenceKind> kinds);
    boolean needsRefactorRename(org.netbeans.modules.cnd.api.model.CsmFile file);
}
