// Stand-in of the IDE host's API (native tools): NativeFileItem as its callers use it.
package org.netbeans.modules.cnd.api.project;

public interface NativeFileItem {
    default org.openide.filesystems.FileObject getFileObject() { return null; }
    public static enum Language {
        C, CPP, C_HEADER, OTHER
    }
    public static enum LanguageFlavor {
        CPP11, CPP14, CPP98, UNKNOWN
    }
}
