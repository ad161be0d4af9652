// Stand-in of the IDE host's API: the project that owns a file is the nearest enclosing project folder.
package org.netbeans.api.project;

import java.io.IOException;
import java.net.URI;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public final class FileOwnerQuery {

    private FileOwnerQuery() {
    }

    public static Project getOwner(FileObject file) {
        for (FileObject dir = file; dir != null; dir = dir.getParent()) {
            try {
                Project p = ProjectManager.getDefault().findProject(dir);
                if (p != null) {
                    return p;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public static Project getOwner(URI uri) {
        FileObject fo = FileUtil.toFileObject(new java.io.File(uri));
        return fo == null ? null : getOwner(fo);
    }
}
