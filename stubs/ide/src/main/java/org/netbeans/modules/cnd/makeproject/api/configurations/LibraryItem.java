// Stand-in of the IDE host's API (native tools): LibraryItem, a library a configuration links; toString gives its
// link-line form.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LibraryItem {
    public int getType() { return 0; }
    /** A library file by its path. */
    public static class LibFileItem extends LibraryItem {
        private String path;
        public LibFileItem() { }
        public LibFileItem(String path) { this.path = path; }
        @Override
        public String toString() { return path; }
    }
    /** A library by its name, linked as -lNAME. */
    public static class LibItem extends LibraryItem {
        private String libName;
        public LibItem() { }
        public LibItem(String libName) { this.libName = libName; }
        public Object getLibName() { return libName; }
        @Override
        public String toString() { return "-l" + libName; } // NOI18N
    }
    /** The output of another make project. */
    public static class ProjectItem extends LibraryItem {
        private Object artifact;
        public ProjectItem() { }
        public ProjectItem(Object artifact) { this.artifact = artifact; }
        @Override
        public String toString() { return String.valueOf(artifact); }
    }
}
