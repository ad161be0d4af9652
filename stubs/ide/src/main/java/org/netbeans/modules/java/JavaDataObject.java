// Stand-in of the IDE host's API: the data object of Java sources (.java files), made by its loader (registered in the default lookup).
package org.netbeans.modules.java;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.UniFileLoader;

public class JavaDataObject extends MultiDataObject {

    public JavaDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public static final class Loader extends UniFileLoader {

        public Loader() {
            super(JavaDataObject.class);
            for (String ext : new String[] {"java"}) {
                getExtensions().addExtension(ext);
            }
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new JavaDataObject(primaryFile, this);
        }
    }
}
