// Stand-in of the IDE host's API (native tools): LibrariesConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LibrariesConfiguration {
    public void add(Object a0) {  }
    public java.util.List<LibraryItem> getValue() { return null; }
}
