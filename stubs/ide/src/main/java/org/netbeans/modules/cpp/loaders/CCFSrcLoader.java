// Stand-in of the IDE host's API (native tools): the loader of C, C++ and Fortran sources (CCFSrcObjects). The
// IDE host registers it; a program that needs it lists it in META-INF/services/org.openide.loaders.DataLoader.
package org.netbeans.modules.cpp.loaders;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class CCFSrcLoader extends UniFileLoader {
    public CCFSrcLoader() {
        super(CCFSrcObject.class);
        for (String ext : new String[] {"c", "cc", "cpp", "C", "h", "hh", "f", "f90"}) {
            getExtensions().addExtension(ext);
        }
    }

    @Override
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
        return new CCFSrcObject(primaryFile, this);
    }
}
