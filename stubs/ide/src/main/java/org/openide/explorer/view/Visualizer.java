// Stand-in of the IDE host's API: maps the objects that Swing views show back to nodes.
package org.openide.explorer.view;

import org.openide.nodes.Node;

public final class Visualizer {

    private Visualizer() {
    }

    public static Node findNode(Object visualizer) {
        if (visualizer instanceof Node) {
            return (Node) visualizer;
        }
        return ((VisualizerNode) visualizer).node;
    }
}
