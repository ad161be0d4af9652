// Stand-in of the IDE host's API (native tools): NativeProject as its callers use it.
package org.netbeans.modules.cnd.api.project;

/**
 * Each method gives null or does nothing here, unlike the IDE's abstract ones, so an added
 * listener is never told and a task passed to runOnProjectReadiness never runs.
 */
public interface NativeProject {
    default org.openide.util.Lookup.Provider getProject() { return null; }
    default String getProjectRoot() { return null; }
    default java.util.List<String> getSourceRoots() { return null; }
    default java.util.List<String> getSystemMacroDefinitions() { return null; }
    default java.util.List<String> getUserMacroDefinitions() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getSystemIncludePaths() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getUserIncludePaths() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.NativeFileItem> getAllFiles() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.NativeFileItem> getStandardHeadersIndexers() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.NativeProject> getDependences() { return null; }
    default java.util.List<org.netbeans.modules.cnd.utils.FSPath> getIncludeFiles() { return null; }
    default java.util.List<org.netbeans.modules.cnd.utils.FSPath> getSystemIncludeHeaders() { return null; }
    default org.netbeans.modules.cnd.api.project.NativeFileItem findFileItem(org.openide.filesystems.FileObject fileObject) { return null; }
    default org.openide.filesystems.FileSystem getFileSystem() { return null; }
    default void fireFilesPropertiesChanged() {  }
    default void runOnProjectReadiness(org.netbeans.modules.cnd.utils.NamedRunnable task) {  }
    default void addProjectItemsListener(NativeProjectItemsListener listener) {  }
    default String getProjectDisplayName() { return null; }
    default void removeProjectItemsListener(NativeProjectItemsListener listener) {  }
}
