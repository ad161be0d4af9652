// Stand-in of the IDE host's API: the folder of a web module, with its deployment descriptor WEB-INF/web.xml.
package org.netbeans.modules.web.context;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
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
}
