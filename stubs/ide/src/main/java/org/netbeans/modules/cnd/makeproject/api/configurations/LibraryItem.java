// Stand-in of the IDE host's API (native tools): LibraryItem as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LibraryItem {
    public boolean getType() { return false; }
    public static class LibFileItem {
    }
    public static class LibItem {
    }
    public static class ProjectItem {
    }
}
