// Stand-in of the IDE host's API (native tools): LoadPicklist as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadPicklist {
    public Object clonePicklist() { return null; }
    public void copyPicklist(Object a0) {  }
    public static Object getInstance() { return null; }
    public org.netbeans.modules.cpp.picklist.PicklistElement getMostRecentUsedElement() { return null; }
}
