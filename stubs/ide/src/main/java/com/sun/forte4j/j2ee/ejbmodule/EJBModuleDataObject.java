// Stand-in of the IDE's J2EE EJB module: a module's data object, whose archive is written beside its primary file
// (or in the folder given) as <name>.ejbjar, a jar holding the primary file.
package com.sun.forte4j.j2ee.ejbmodule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class EJBModuleDataObject extends MultiDataObject {

    public EJBModuleDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public FileObject writeEJBJar(boolean compile, AppServer server, FileObject folder, ClassClosure closure)
            throws IOException {
        FileObject primary = getPrimaryFile();
        FileObject target = folder == null ? primary.getParent() : folder;
        FileObject jar = target.getFileObject(primary.getName(), "ejbjar");
        if (jar == null)
            jar = target.createData(primary.getName(), "ejbjar");
        FileLock lock = jar.lock();
        try (OutputStream out = jar.getOutputStream(lock); JarOutputStream jo = new JarOutputStream(out);
                InputStream in = primary.getInputStream()) {
            jo.putNextEntry(new JarEntry(primary.getNameExt()));
            in.transferTo(jo);
        } finally {
            lock.releaseLock();
        }
        return jar;
    }
}
