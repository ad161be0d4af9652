// Stand-in of the IDE host's API: a project of the old project system: a folder under the projects folder whose
// project cookie opens it (makes it the current project).
package org.netbeans.modules.projects;

import java.io.IOException;
import org.openide.cookies.ProjectCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class ProjectDataObject extends DataFolder {

    private static final UniFileLoader LOADER = new UniFileLoader(ProjectDataObject.class) {
        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new ProjectDataObject(primaryFile);
        }
    };

    ProjectDataObject(FileObject folder) throws DataObjectExistsException {
        super(folder, LOADER);
        getCookieSet().add(new ProjectCookie() {
        });
    }

    /** Makes the folder of a new project, named name, in the projects folder given. */
    public static ProjectDataObject createProject(DataFolder projectsFolder, String name) throws IOException {
        return new ProjectDataObject(projectsFolder.getPrimaryFile().createFolder(name));
    }
}
