// Stand-in of the IDE host's API (native tools): CsmRenameExtraObjectsProvider as its callers use it.
package org.netbeans.modules.cnd.refactoring.spi;

public interface CsmRenameExtraObjectsProvider {
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmObject> getExtraObjects(org.netbeans.modules.cnd.api.model.CsmObject orig) { return null; }
}
