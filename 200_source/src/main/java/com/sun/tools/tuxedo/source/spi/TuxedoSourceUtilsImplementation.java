/*
 * Declares the implementation that TuxedoSourceUtils looks up in the default lookup; without one,
 * the method count is 0 and renames do nothing.
 */
package com.sun.tools.tuxedo.source.spi;

import com.sun.tools.tuxedo.source.api.TuxedoSourceUtils;

import org.openide.filesystems.FileObject;

/**
 * Implementaion of interfaces of this class are passed into
 * <code>Lookup.getDefault()</code>.
 */
public interface TuxedoSourceUtilsImplementation {
    int getServiceMethodCount(FileObject interfaceHeader);
    /**
     * TuxedoSourceUtils checks every argument for null before calling here.
     */
    void renameField(FileObject view, String structName, String oldFieldName, TuxedoSourceUtils.RenamePostProcessor postProcess);
    void renameMacro(FileObject view, String oldMacroName, TuxedoSourceUtils.RenamePostProcessor postProcess);
}
