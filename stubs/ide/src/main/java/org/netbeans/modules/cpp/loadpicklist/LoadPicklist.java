// Stand-in of the IDE host's API (native tools): LoadPicklist as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadPicklist {
    public org.netbeans.modules.cpp.picklist.PicklistModel clonePicklist() { return null; }
    public void copyPicklist(Object a0) {  }
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
    public org.netbeans.modules.cpp.picklist.PicklistElement getMostRecentUsedElement() { return null; }
}
