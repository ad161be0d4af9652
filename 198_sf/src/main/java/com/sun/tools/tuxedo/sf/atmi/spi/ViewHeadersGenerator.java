package com.sun.tools.tuxedo.sf.atmi.spi;

import org.openide.filesystems.FileObject;

/**
 * Creates a header in folder for views and returns it; need32 selects the 32 variant.
 */
public interface ViewHeadersGenerator {
    FileObject createHeader(FileObject folder, boolean need32);

}
