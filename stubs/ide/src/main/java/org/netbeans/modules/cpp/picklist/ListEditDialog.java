// Stand-in of the IDE host's API (native tools): ListEditDialog as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ListEditDialog {
    public ListEditDialog() { }
    public ListEditDialog(Object a0) { }
    public int getHeight() { return 0; }
    public java.awt.Point getLocation() { return null; }
    public java.awt.Dimension getSize() { return null; }
    public int getWidth() { return 0; }
    public void setBounds(Object a0) {  }
    public void setLocation(Object a0) {  }
    public void setSize(Object a0) {  }
}
