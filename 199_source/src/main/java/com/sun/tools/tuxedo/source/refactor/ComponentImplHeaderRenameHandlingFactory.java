/*
 * Creates a rename plugin only when a rename refactoring targets a C/C++ model file that
 * TuxSrcUtil identifies as an implementation header; every other refactoring gets no plugin. The
 * checks run in this order: refactoring type, then the model object's kind, then the file's role.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;
import org.openide.filesystems.FileObject;

/**Handles implementation header file rename.
 * 
 */
public class ComponentImplHeaderRenameHandlingFactory implements RefactoringPluginFactory {

    public RefactoringPlugin createInstance(AbstractRefactoring refactoring) {
        if (refactoring instanceof RenameRefactoring) {
            CsmObject csmObject = TuxSrcUtil.getRefactoringObject(refactoring);
            // The kind check has to pass before the cast below; any other object falls through to
            // the null return.
            if (CsmKindUtilities.isFile(csmObject)) {
                CsmFile csmFile = (CsmFile) csmObject;
                FileObject fileObject = csmFile.getFileObject();
                if (TuxSrcUtil.isImplementationHeaderFile(fileObject)) {
                    return new ComponentImplHeaderRenamePlugin((RenameRefactoring) refactoring, csmFile);
                }
            }
        }
        // Returning null tells the framework that this factory adds nothing to the refactoring.
        return null;
    }
    
}
