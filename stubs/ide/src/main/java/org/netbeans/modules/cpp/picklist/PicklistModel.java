// Stand-in of the IDE host's API (native tools): PicklistModel as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class PicklistModel {
    public Object getElementAt(int a0) { return null; }
    public java.awt.Dimension getSize() { return null; }
}
