// Stand-in of the IDE host's API (native tools): NativeProjectItemsListener as its callers use it.
package org.netbeans.modules.cnd.api.project;

public interface NativeProjectItemsListener {
    default void fileOperationsFinished(Object project) {  }
    default void fileOperationsStarted(Object project) {  }
    default void fileRenamed(String oldPath, Object newFileItem) {  }
    default void filesAdded(Object fileItems) {  }
    default void filesPropertiesChanged(Object fileItems) {  }
    default void filesRemoved(Object fileItems) {  }
}
