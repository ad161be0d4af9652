// Stand-in of the IDE host's API (native tools): LoadPicklist as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadPicklist {
    private static final LoadPicklist INSTANCE = new LoadPicklist();
    public Object addElement(Object element) { return null; }
    public void addPicklistDataListener(Object listener) {  }
    public org.netbeans.modules.cpp.picklist.PicklistModel clonePicklist() { return null; }
    public void copyPicklist(Object picklist) {  }
    public static LoadPicklist getInstance() { return INSTANCE; }
    public org.netbeans.modules.cpp.picklist.PicklistElement getMostRecentUsedElement() { return null; }
    public int getSize() { return 0; }
    public void savePicklist() {  }
}
