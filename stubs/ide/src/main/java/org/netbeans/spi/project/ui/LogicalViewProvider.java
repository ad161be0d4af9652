// Stand-in of the IDE host's API: the node a project shows in the projects view.
package org.netbeans.spi.project.ui;

import org.openide.nodes.Node;

public interface LogicalViewProvider {

    Node createLogicalView();

    Node findPath(Node root, Object target);
}
