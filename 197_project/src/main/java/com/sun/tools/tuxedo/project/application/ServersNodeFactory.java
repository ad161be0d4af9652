/*
 * Builds the SCA application's child nodes from its subproject provider. Each server project the
 * provider lists becomes a ServerNode, and the node list is fixed when it is created, so it does
 * not follow later changes to the set.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.project.server.TuxedoServerProject;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.Node;

/** The SCA application's logical view: a node for each of its server projects. */
public class ServersNodeFactory implements NodeFactory {

    public NodeList<?> createNodes(Project p) {
        List<Node> nodes = new ArrayList<Node>();
        for (Project server : p.getLookup().lookup(SubprojectProvider.class).getSubprojects()) {
            // The cast holds because the application's provider lists only server projects.
            nodes.add(new ServerNode((TuxedoServerProject) server));
        }
        return NodeFactorySupport.fixedNodeList(nodes.toArray(new Node[nodes.size()]));
    }
}
