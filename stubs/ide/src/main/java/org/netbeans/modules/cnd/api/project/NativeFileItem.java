// Stand-in of the IDE host's API (native tools): NativeFileItem as its callers use it.
package org.netbeans.modules.cnd.api.project;

public interface NativeFileItem {
    Object Language = null;
    Object LanguageFlavor = null;
    default org.openide.filesystems.FileObject getFileObject() { return null; }
    public static class Language {
    }
    public static class LanguageFlavor {
    }
}
