// Stand-in of the IDE host's API: a project node's children joined from the NodeFactory instances of a layer folder.
package org.netbeans.spi.project.ui.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.event.ChangeListener;
import org.netbeans.api.project.Project;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

public final class NodeFactorySupport {

    private NodeFactorySupport() {
    }

    public static Children createCompositeChildren(Project project, String folderPath) {
        List<Node> nodes = new ArrayList<>();
        for (NodeFactory factory : Lookups.forPath(folderPath).lookupAll(NodeFactory.class)) {
            nodes.addAll(nodesOf(factory.createNodes(project)));
        }
        // Built once: later changes of a NodeList or of the folder's factories never reach these
        // children, unlike NetBeans, whose composite children follow them.
        return new Children.Array(nodes);
    }

    private static <K> List<Node> nodesOf(NodeList<K> list) {
        list.addNotify();
        List<Node> nodes = new ArrayList<>();
        for (K key : list.keys()) {
            Node n = list.node(key);
            if (n != null) {
                nodes.add(n);
            }
        }
        return nodes;
    }

    public static NodeList<Node> fixedNodeList(final Node... nodes) {
        return new NodeList<Node>() {
            public List<Node> keys() {
                return Arrays.asList(nodes);
            }

            public Node node(Node key) {
                return key;
            }

            public void addNotify() {
            }

            public void removeNotify() {
            }

            public void addChangeListener(ChangeListener listener) {
            }

            public void removeChangeListener(ChangeListener listener) {
            }
        };
    }
}
