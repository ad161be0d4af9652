// Stand-in of the IDE host's API (native tools): CsmModelListener as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmModelListener {
    default void modelChanged(CsmChangeEvent e) { }
    default void projectOpened(CsmProject project) { }
    default void projectClosed(CsmProject project) { }
}
