// Stand-in of the IDE host's API: recognizes project folders and loads and saves their projects.
package org.netbeans.spi.project;

import java.io.IOException;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public interface ProjectFactory {

    boolean isProject(FileObject projectDirectory);

    Project loadProject(FileObject projectDirectory, ProjectState state) throws IOException;

    void saveProject(Project project) throws IOException;
}
