package com.sun.tools.tuxedo.sf.atmi.spi;

import org.openide.filesystems.FileObject;

/**
 * Lists field table and view files in a folder, with separate lookups for the plain and the 32
 * variants.
 */
public abstract class TuxedoSideFilesListProvider {
    public abstract FileObject[] getFieldTables(FileObject folder);
    public abstract FileObject[] getFieldTables32(FileObject folder);
    public abstract FileObject[] getViews(FileObject folder);
    public abstract FileObject[] getViews32(FileObject folder);
}
