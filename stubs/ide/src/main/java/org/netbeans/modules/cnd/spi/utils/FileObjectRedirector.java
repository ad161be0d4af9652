// Stand-in of the IDE host's API (native tools): FileObjectRedirector as its callers use it.
package org.netbeans.modules.cnd.spi.utils;

public interface FileObjectRedirector {
    default org.openide.filesystems.FileObject redirect(org.openide.filesystems.FileObject fo) { return null; }
}
