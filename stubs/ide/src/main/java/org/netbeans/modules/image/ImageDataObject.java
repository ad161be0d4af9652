// Stand-in of the IDE host's API: the data object of images (.gif, .png, .jpg, .jpeg files), made by its loader (registered in the default lookup).
package org.netbeans.modules.image;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.UniFileLoader;

public class ImageDataObject extends MultiDataObject {

    public ImageDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public static final class Loader extends UniFileLoader {

        public Loader() {
            super(ImageDataObject.class);
            for (String ext : new String[] {"gif", "png", "jpg", "jpeg"}) {
                getExtensions().addExtension(ext);
            }
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new ImageDataObject(primaryFile, this);
        }
    }
}
