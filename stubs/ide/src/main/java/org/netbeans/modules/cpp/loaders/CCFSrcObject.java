// Stand-in of the IDE host's API (native tools): CCFSrcObject as its callers use it.
package org.netbeans.modules.cpp.loaders;

public class CCFSrcObject extends org.openide.loaders.MultiDataObject {
    public CCFSrcObject(org.openide.filesystems.FileObject fo, org.openide.loaders.MultiFileLoader loader) throws org.openide.loaders.DataObjectExistsException { super(fo, loader); }
}
