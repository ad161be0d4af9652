// Stand-in of the IDE host's API (native tools): DataRowNode as its callers use it; a leaf node for one data row.
package org.netbeans.modules.dlight.visualizers.api;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public abstract class DataRowNode extends AbstractNode {
    private final DataRow row;
    public DataRowNode(DataRow row) {
        super(Children.LEAF);
        this.row = row;
    }
    public DataRow getDataRow() { return row; }
}
