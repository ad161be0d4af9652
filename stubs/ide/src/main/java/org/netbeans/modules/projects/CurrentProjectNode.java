// Stand-in of the IDE host's API: the node of the current project of the old project system; it tells its
// listeners when another project becomes current.
package org.netbeans.modules.projects;

import org.openide.cookies.ProjectCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public final class CurrentProjectNode extends AbstractNode {

    public static final String PROP_PROJECT = "project";

    private static final CurrentProjectNode DEFAULT = new CurrentProjectNode();

    private ProjectCookie project;

    private CurrentProjectNode() {
        super(Children.LEAF);
    }

    public static CurrentProjectNode getDefault() {
        return DEFAULT;
    }

    void setProject(ProjectCookie project) {
        ProjectCookie old = this.project;
        this.project = project;
        firePropertyChange(PROP_PROJECT, old, project);
    }
}
