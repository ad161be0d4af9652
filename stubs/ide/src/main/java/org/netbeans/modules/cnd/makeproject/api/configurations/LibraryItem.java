// Stand-in of the IDE host's API (native tools): LibraryItem as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LibraryItem {
    public int getType() { return 0; }
    public static class LibFileItem {
        public LibFileItem() { }
        public LibFileItem(String a0) { }
    }
    public static class LibItem extends LibraryItem {
        public LibItem() { }
        public LibItem(String a0) { }
        public Object getLibName() { return null; }
    }
    public static class ProjectItem {
        public ProjectItem() { }
        public ProjectItem(Object a0) { }
    }
}
