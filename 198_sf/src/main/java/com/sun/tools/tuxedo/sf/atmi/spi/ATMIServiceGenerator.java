package com.sun.tools.tuxedo.sf.atmi.spi;

import org.openide.filesystems.FileObject;

/**
 * Extension point that generates service code and reports whether a named service already exists
 * in a folder.
 */
public interface ATMIServiceGenerator {

    void generateService(FileObject service);

    boolean hasService(String serviceName, FileObject folder);
}
