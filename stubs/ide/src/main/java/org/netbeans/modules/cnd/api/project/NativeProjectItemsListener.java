// Stand-in of the IDE host's API (native tools): NativeProjectItemsListener as its callers use it.
package org.netbeans.modules.cnd.api.project;

public interface NativeProjectItemsListener {
    default void fileOperationsFinished(Object a0) {  }
    default void fileOperationsStarted(Object a0) {  }
    default void fileRenamed(String a0, Object a1) {  }
    default void filesAdded(Object a0) {  }
    default void filesPropertiesChanged(Object a0) {  }
    default void filesRemoved(Object a0) {  }
}
