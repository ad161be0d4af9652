// Stand-in of the IDE's J2EE application assembly: an application's data object, whose EAR is built
// beside its primary file as <name>.ear.
package com.sun.forte4j.j2ee.appasm;

import java.io.File;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class AsmDataObject extends MultiDataObject {

    public AsmDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public String getEarFilePathName(AppServer server) {
        FileObject fo = getPrimaryFile();
        return new File(FileUtil.toFile(fo.getParent()), fo.getName() + ".ear").getPath();
    }
}
