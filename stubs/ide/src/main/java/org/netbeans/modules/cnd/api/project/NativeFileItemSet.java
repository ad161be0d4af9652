// Stand-in of the IDE host's API (native tools): NativeFileItemSet as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class NativeFileItemSet {
    public void add(Object item) {  }
    public java.util.List<NativeFileItem> getItems() { return null; }
    public boolean isEmpty() { return false; }
    public void remove(Object item) {  }
}
