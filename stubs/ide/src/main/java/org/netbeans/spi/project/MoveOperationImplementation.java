// Stand-in of the IDE host's API: a project's part in moving or renaming it: the files it holds and its own steps.
package org.netbeans.spi.project;

import java.io.IOException;
import java.util.List;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public interface MoveOperationImplementation {

    void notifyMoving() throws IOException;

    void notifyMoved(Project original, String originalPath, String newName) throws IOException;

    List<FileObject> getMetadataFiles();

    List<FileObject> getDataFiles();
}
