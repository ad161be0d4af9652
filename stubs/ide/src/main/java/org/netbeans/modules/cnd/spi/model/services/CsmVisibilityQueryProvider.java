// Stand-in of the IDE host's API (native tools): CsmVisibilityQueryProvider as its callers use it.
package org.netbeans.modules.cnd.spi.model.services;

public interface CsmVisibilityQueryProvider {
    default boolean isVisible(org.netbeans.modules.cnd.api.model.CsmObject object) { return false; }
}
