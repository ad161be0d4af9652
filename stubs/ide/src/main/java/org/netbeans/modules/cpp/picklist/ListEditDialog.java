// Stand-in of the IDE host's API (native tools): ListEditDialog as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ListEditDialog {
    public ListEditDialog() { }
    public ListEditDialog(Object a0) { }
}
