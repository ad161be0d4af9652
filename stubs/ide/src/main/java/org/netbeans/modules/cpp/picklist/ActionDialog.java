// Stand-in of the IDE host's API (native tools): ActionDialog as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ActionDialog {
    protected org.openide.util.HelpCtx getHelpCtx() { return null; }
    public ActionDialog() { }
    public ActionDialog(Object a0) { }
}
