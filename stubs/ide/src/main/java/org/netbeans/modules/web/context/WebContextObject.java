// Stand-in of the IDE host's API: the folder of a web module, with its deployment descriptor WEB-INF/web.xml.
package org.netbeans.modules.web.context;

import org.netbeans.modules.web.dd.DDDataObject;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class WebContextObject extends DataFolder {
    public WebContextObject(FileObject folder, MultiFileLoader loader) throws DataObjectExistsException {
        super(folder, loader);
    }

    /** The data object of WEB-INF/web.xml, or null when the module has none. */
    public DataObject getDeploymentDescriptor() throws DataObjectNotFoundException {
        FileObject dd = getPrimaryFile().getFileObject("WEB-INF/web.xml");
        return dd == null ? null : DataObject.find(dd);
    }

    /** The web-module support's loader: a folder holding WEB-INF/web.xml is a web module, with its WEB-INF and web.xml. */
    public static final class Loader extends MultiFileLoader {
        public Loader() {
            super(WebContextObject.class);
        }

        private static boolean isWebInf(FileObject fo) {
            return fo != null && fo.isFolder() && fo.getNameExt().equals("WEB-INF") && fo.getFileObject("web.xml") != null;
        }

        @Override
        protected FileObject findPrimaryFile(FileObject fo) {
            boolean taken = fo.isFolder() ? isWebInf(fo) || isWebInf(fo.getFileObject("WEB-INF"))
                    : fo.getNameExt().equals("web.xml") && isWebInf(fo.getParent());
            return taken ? fo : null;
        }

        @Override
        protected MultiDataObject createMultiObject(FileObject fo) throws DataObjectExistsException {
            return !fo.isFolder() ? new DDDataObject(fo, this) : isWebInf(fo) ? new WebInfObject(fo, this) : new WebContextObject(fo, this);
        }

        @Override
        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
            return new FileEntry(obj, primaryFile);
        }

        @Override
        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
            throw new UnsupportedOperationException();
        }
    }
}
