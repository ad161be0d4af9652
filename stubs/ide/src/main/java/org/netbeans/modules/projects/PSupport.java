// Stand-in of the IDE host's API: the old project system's support: where projects live and opening one.
package org.netbeans.modules.projects;

import org.netbeans.core.NbPlaces;
import org.openide.cookies.ProjectCookie;
import org.openide.loaders.DataFolder;

public final class PSupport {

    private final ProjectDataObject project;

    public PSupport(ProjectDataObject project) {
        this.project = project;
    }

    public static DataFolder getProjectsFolder() {
        return NbPlaces.getDefault().projects();
    }

    /** Makes the project of the cookie the current one. */
    public static void openProject(ProjectCookie project) {
        CurrentProjectNode.getDefault().setProject(project);
    }
}
