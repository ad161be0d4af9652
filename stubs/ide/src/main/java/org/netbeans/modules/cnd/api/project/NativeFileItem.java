// Stand-in of the IDE host's API (native tools): NativeFileItem as its callers use it.
package org.netbeans.modules.cnd.api.project;

/**
 * Methods default to null or false here, unlike the IDE's abstract ones; its Language enum also
 * has FORTRAN.
 */
public interface NativeFileItem {
    default Language getLanguage() { return null; }
    default LanguageFlavor getLanguageFlavor() { return null; }
    default String getAbsolutePath() { return null; }
    default String getName() { return null; }
    default boolean isExcluded() { return false; }
    default java.util.List<String> getSystemMacroDefinitions() { return null; }
    default java.util.List<String> getUserMacroDefinitions() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getSystemIncludePaths() { return null; }
    default java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> getUserIncludePaths() { return null; }
    default java.util.List<org.netbeans.modules.cnd.utils.FSPath> getIncludeFiles() { return null; }
    default java.util.List<org.netbeans.modules.cnd.utils.FSPath> getSystemIncludeHeaders() { return null; }
    default org.netbeans.modules.cnd.api.project.NativeProject getNativeProject() { return null; }
    default org.openide.filesystems.FileObject getFileObject() { return null; }
    public static enum Language {
        C, CPP, C_HEADER, OTHER
    }
    public static enum LanguageFlavor {
        CPP11, CPP14, CPP98, UNKNOWN
    }
}
