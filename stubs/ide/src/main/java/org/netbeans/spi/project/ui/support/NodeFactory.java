// Stand-in of the IDE host's API: registered in a layer folder, it gives some of a project node's children.
package org.netbeans.spi.project.ui.support;

import org.netbeans.api.project.Project;

public interface NodeFactory {

    NodeList<?> createNodes(Project project);
}
