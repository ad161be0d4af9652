// Stand-in of the IDE host's API (native tools): DataRowNode as its callers use it.
package org.netbeans.modules.dlight.visualizers.api;

public abstract class DataRowNode {
    public String getDisplayName() { return null; }
    public java.awt.Image getIcon(int type) { return null; }
    public java.awt.Image getOpenedIcon(int type) { return null; }
    public javax.swing.Action getPreferredAction() { return null; }
    public javax.swing.Action[] getActions(boolean context) { return null; }
    public DataRowNode() { }
    public DataRowNode(Object a0) { }
    public org.netbeans.modules.dlight.api.storage.DataRow getDataRow() { return null; }
}
