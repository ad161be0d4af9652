// Stand-in of the IDE host's API (native tools): NativeProject as its callers use it.
package org.netbeans.modules.cnd.api.project;

public interface NativeProject {
    default void addProjectItemsListener(Object a0) {  }
    default String getProjectDisplayName() { return null; }
    default void removeProjectItemsListener(Object a0) {  }
}
