/*
 * Wraps a header FileObject as a Cpp interface and caches its name with extension, which
 * same-package code can read or reset after the header is renamed.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.cpp.CppInterface;

import org.netbeans.modules.cnd.utils.CndUtils;
import org.openide.filesystems.FileObject;

/**
 * Object model node corresponding to a Cpp interface; implementation.
 */
public final class CppInterfaceImpl implements CppInterface {
    private FileObject fo;
    private String fileName;

    public CppInterfaceImpl(final FileObject fo) {        
        CndUtils.assertNotNull(fo, "Null file object");
        this.fo = fo;
        this.fileName = fo.getNameExt();
    }

    @Override
    public FileObject interfaceHeaderFile() {
        return this.fo;
    }

    /**
     * Replaces the file and its cached name together, so getFileName keeps matching
     * interfaceHeaderFile.
     */
    void setNewInterfaceHeaderFile(final FileObject fo) {
        this.fo = fo;
        this.fileName = fo.getNameExt();
    }

    String getFileName() {
        return fileName;
    }

}
