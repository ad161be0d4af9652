// Stand-in of the IDE host's API (native tools): LogicalFolderItemsInfo as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface LogicalFolderItemsInfo {
    default String getItemPath() { return null; }
    default String getLogicalFolderName() { return null; }
}
