// Stand-in of the IDE host's API (native tools): ActionDialog as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ActionDialog {
    public ActionDialog() { }
    public ActionDialog(Object a0) { }
}
