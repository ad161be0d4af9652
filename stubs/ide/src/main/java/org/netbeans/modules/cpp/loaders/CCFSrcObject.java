// Stand-in of the IDE host's API (native tools): CCFSrcObject as its callers use it; a C, C++ or Fortran
// source. Its constructor lets a subclass add its cookies in init(); by default that is the source's editor.
package org.netbeans.modules.cpp.loaders;

public class CCFSrcObject extends org.openide.loaders.MultiDataObject {
    public CCFSrcObject(org.openide.filesystems.FileObject fo, org.openide.loaders.MultiFileLoader loader) throws org.openide.loaders.DataObjectExistsException { super(fo, loader); init(); }

    protected void init() {
        getCookieSet().add(new CppEditorSupport(this));
    }
}
