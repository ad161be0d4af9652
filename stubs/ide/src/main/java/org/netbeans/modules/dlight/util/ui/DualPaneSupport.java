// Stand-in of the IDE host's API (native tools): DualPaneSupport as its callers use it; a master component beside the rendering of its selected item.
package org.netbeans.modules.dlight.util.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class DualPaneSupport<T> extends JPanel {
    private final JPanel detail = new JPanel(new BorderLayout());

    private DualPaneSupport(JComponent master) {
        super(new BorderLayout());
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, master, detail), BorderLayout.CENTER);
    }

    public static <T> DualPaneSupport<T> forExplorerManager(JComponent master, final ExplorerManager manager, final Renderer<T> renderer, final DataAdapter<Node, T> adapter) {
        final DualPaneSupport<T> support = new DualPaneSupport<>(master);
        manager.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                Node[] nodes = manager.getSelectedNodes();
                T data = nodes.length == 0 ? null : adapter.convert(nodes[0]);
                support.detail.removeAll();
                if (data == null) {
                    renderer.reset();
                } else {
                    support.detail.add(renderer.render(data), BorderLayout.CENTER);
                }
                support.detail.revalidate();
                support.detail.repaint();
            }
        });
        return support;
    }

    public abstract static class DataAdapter<S, T> {
        public abstract T convert(S obj);
    }
}
