package com.sun.tools.tuxedo.sf.atmi.spi;

import org.openide.filesystems.FileObject;

/**
 * Extension point that generates client code for the given service file.
 */
public interface ATMIClientGenerator {
    void generateClient(FileObject service);
}
