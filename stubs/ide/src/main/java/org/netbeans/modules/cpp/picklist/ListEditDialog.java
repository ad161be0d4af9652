// Stand-in of the IDE host's API (native tools): ListEditDialog as its callers use it; the modal dialog that edits a picklist.
package org.netbeans.modules.cpp.picklist;

import java.awt.Frame;
import javax.swing.JDialog;

public abstract class ListEditDialog extends JDialog {
    public ListEditDialog(Frame owner) { super(owner, true); }
    protected void handleOK() { dispose(); }
    protected void handleCancel() { dispose(); }
}
