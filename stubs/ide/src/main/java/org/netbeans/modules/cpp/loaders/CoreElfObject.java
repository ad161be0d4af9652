// Stand-in of the IDE host's API (native tools): CoreElfObject as its callers use it.
package org.netbeans.modules.cpp.loaders;

public class CoreElfObject extends org.openide.loaders.MultiDataObject {
    public CoreElfObject(org.openide.filesystems.FileObject fo, org.openide.loaders.MultiFileLoader loader) throws org.openide.loaders.DataObjectExistsException { super(fo, loader); }
}
