/*
 * Decides whether a rename refactoring concerns a component interface header, given either as the
 * header file or as the class named after it, and if so creates the plugin that renames the header
 * files and updates the metadata.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;

/**
 * Creates plugin that takes care actions when you rename component interface
 * header
 */
public class InterfaceHeaderRenameHandlingFactory implements RefactoringPluginFactory {

    @Override
    public RefactoringPlugin createInstance(final AbstractRefactoring refactoring) {
        if (refactoring instanceof RenameRefactoring) {
            // The file test is tried first; when it fails, the object may instead be the class
            // named after its interface header, and the header is then taken from fileRef.
            final CsmObject csmObject = TuxSrcUtil.getRefactoringObject(refactoring);
            AtomicReference<CsmClass> classRef = new AtomicReference<CsmClass>();
            if (ExtraObjectUtils.isInterdaceHeaderFile(csmObject, classRef)) {
                // The cast holds because isInterdaceHeaderFile returns true only for file objects.
                final CsmFile containingFile = (CsmFile) csmObject;
                return new InterfaceHeaderRenamePlugin((RenameRefactoring) refactoring, containingFile);
            } else {
                AtomicReference<CsmFile> fileRef = new AtomicReference<CsmFile>();
                if (ExtraObjectUtils.isInterfaceHeaderClass(csmObject, fileRef)) {
                    final CsmFile containingFile = fileRef.get();
                    return new InterfaceHeaderRenamePlugin((RenameRefactoring) refactoring, containingFile);
                }
            }
        }
        // Null means this factory adds no plugin to the refactoring.
        return null;
    }
}
