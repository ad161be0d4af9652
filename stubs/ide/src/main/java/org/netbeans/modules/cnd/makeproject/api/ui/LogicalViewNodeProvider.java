// Stand-in of the IDE host's API (native tools): LogicalViewNodeProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui;

public interface LogicalViewNodeProvider {
    default org.openide.nodes.AbstractNode getLogicalViewNode(org.netbeans.api.project.Project project) { return null; }
}
