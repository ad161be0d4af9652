package com.sun.tools.tuxedo.source.editor;

import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * The outline of the service editor: operations, views and their members as a tree table.
 */
public class ServiceEditorOutlineView extends OutlineView {

    public ServiceEditorOutlineView() {
        super(NbBundle.getMessage(ServiceEditorOutlineView.class, "Service"));
    }

    /** Expands the node and all nodes under it. */
    public void expandAll(Node node) {
        expandNode(node);
        for (Node child : node.getChildren().getNodes()) {
            expandAll(child);
        }
    }
}
