// Stand-in of the IDE host's API (native tools): SourceFolderInfo, a source folder given to a new make project.
package org.netbeans.modules.cnd.makeproject.api;

public interface SourceFolderInfo {
    org.openide.filesystems.FileObject getFileObject();
    String getFolderName();
    boolean isAddSubfoldersSelected();
}
