// Stand-in of the IDE host's API (native tools): DataRowNode as its callers use it.
package org.netbeans.modules.dlight.visualizers.api;

public abstract class DataRowNode {
    public DataRowNode() { }
    public DataRowNode(Object a0) { }
    public org.netbeans.modules.dlight.api.storage.DataRow getDataRow() { return null; }
}
