// Stand-in of the IDE host's API: what a main-project action does, and whether it can for a project.
package org.netbeans.spi.project.ui.support;

import org.netbeans.api.project.Project;

public interface ProjectActionPerformer {

    boolean enable(Project project);

    void perform(Project project);
}
