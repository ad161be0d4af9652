// Stand-in of the IDE host's API (native tools): LibrariesConfiguration, the libraries a configuration links, in order.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LibrariesConfiguration {
    private final java.util.List<LibraryItem> value = new java.util.ArrayList<>();
    public void add(Object item) { value.add((LibraryItem) item); }
    public java.util.List<LibraryItem> getValue() { return value; }
}
