// Stand-in of the IDE host's API: the data object of compiled classes (.class files), made by its loader (registered in the default lookup).
package org.netbeans.modules.clazz;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.UniFileLoader;

public class ClassDataObject extends MultiDataObject {

    public ClassDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public static final class Loader extends UniFileLoader {

        public Loader() {
            super(ClassDataObject.class);
            for (String ext : new String[] {"class"}) {
                getExtensions().addExtension(ext);
            }
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new ClassDataObject(primaryFile, this);
        }
    }
}
