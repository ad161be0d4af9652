// Stand-in of the IDE host's API: the IDE's well-known folders of the default file system (menus, toolbars) and of the
// user directory (projects).
package org.netbeans.core;

import java.io.IOException;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;

public final class NbPlaces {

    private static final NbPlaces DEFAULT = new NbPlaces();

    private NbPlaces() {
    }

    public static NbPlaces getDefault() {
        return DEFAULT;
    }

    public DataFolder menus() {
        return folder("Menu");
    }

    public DataFolder toolbars() {
        return folder("Toolbars");
    }

    /** The projects folder lies on disk, in the user directory's system/Projects. */
    public DataFolder projects() {
        java.io.File dir = new java.io.File(org.openide.modules.Places.getUserDirectory(), "system" + java.io.File.separator + "Projects");
        dir.mkdirs();
        return DataFolder.findFolder(FileUtil.toFileObject(dir));
    }

    /** The folder of the default file system, made if it is not there. */
    private static DataFolder folder(String name) {
        try {
            FileObject fo = FileUtil.getConfigFile(name);
            return DataFolder.findFolder(fo != null ? fo : FileUtil.getConfigRoot().createFolder(name));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot make folder " + name, e);
        }
    }
}
