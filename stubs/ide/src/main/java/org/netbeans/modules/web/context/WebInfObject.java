// Stand-in of the IDE host's API: the WEB-INF folder of a web module; its node carries the module's cookie.
package org.netbeans.modules.web.context;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;

public class WebInfObject extends DataFolder implements WebModuleCookie {
    WebInfObject(FileObject folder, MultiFileLoader loader) throws DataObjectExistsException {
        super(folder, loader);
    }

    @Override
    public WebContextObject getContext() {
        return (WebContextObject) getFolder();
    }
}
