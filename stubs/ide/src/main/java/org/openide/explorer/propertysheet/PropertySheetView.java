// Stand-in of the IDE host's API: a property sheet that shows the explorer manager's selected nodes.
package org.openide.explorer.propertysheet;

import java.beans.PropertyChangeListener;
import org.openide.explorer.ExplorerManager;

public class PropertySheetView extends PropertySheet {

    private transient ExplorerManager manager;
    private final transient PropertyChangeListener listener = e -> {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
            setNodes(manager.getSelectedNodes());
        }
    };

    public PropertySheetView() {
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ExplorerManager m = ExplorerManager.find(this);
        if (m != manager) {
            if (manager != null) {
                manager.removePropertyChangeListener(listener);
            }
            manager = m;
            manager.addPropertyChangeListener(listener);
            setNodes(manager.getSelectedNodes());
        }
    }
}
