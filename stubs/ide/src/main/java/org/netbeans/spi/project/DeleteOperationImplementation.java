// Stand-in of the IDE host's API: a project's part in deleting it: the files it holds and its own clean-up.
package org.netbeans.spi.project;

import java.io.IOException;
import java.util.List;
import org.openide.filesystems.FileObject;

public interface DeleteOperationImplementation {

    void notifyDeleting() throws IOException;

    void notifyDeleted() throws IOException;

    List<FileObject> getMetadataFiles();

    List<FileObject> getDataFiles();
}
