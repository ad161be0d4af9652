// Stand-in of the IDE's Ant module: recognizes Ant build scripts (build.xml) as data objects
// that carry an AntProjectCookie.
package org.apache.tools.ant.module.loader;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.module.api.AntProjectCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class AntProjectDataLoader extends UniFileLoader {

    public AntProjectDataLoader() {
        super(AntProjectDataObject.class);
    }

    @Override
    protected FileObject findPrimaryFile(FileObject fo) {
        // Only a file named exactly build.xml is taken here, while the IDE's loader recognizes any
        // XML file whose content is an Ant project, whatever its name.
        return !fo.isFolder() && "build.xml".equals(fo.getNameExt()) ? fo : null;
    }

    @Override
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new AntProjectDataObject(primaryFile, this);
    }

    public static class AntProjectDataObject extends MultiDataObject implements AntProjectCookie {
        public AntProjectDataObject(FileObject fo, AntProjectDataLoader loader) throws DataObjectExistsException {
            super(fo, loader);
        }

        public File getFile() {
            return FileUtil.toFile(getPrimaryFile());
        }

        public FileObject getFileObject() {
            return getPrimaryFile();
        }
    }
}
