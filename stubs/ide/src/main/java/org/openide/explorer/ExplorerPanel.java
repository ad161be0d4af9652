// Stand-in of the IDE host's API: a window that holds explorer views; its activated nodes follow the selection.
package org.openide.explorer;

import java.awt.BorderLayout;
import org.openide.windows.TopComponent;

public class ExplorerPanel extends TopComponent implements ExplorerManager.Provider {

    private final ExplorerManager manager;

    public ExplorerPanel() {
        this(new ExplorerManager());
    }

    public ExplorerPanel(ExplorerManager manager) {
        this.manager = manager;
        setLayout(new BorderLayout());
        manager.addPropertyChangeListener(e -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
                setActivatedNodes(manager.getSelectedNodes());
            }
        });
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }
}
