/*
 * Creates a component rename plugin when a rename refactoring targets a model object that exposes
 * a Lookup through LookupProvider. The plugin is built only if that lookup holds both a
 * TuxedoSCAComponent and a CsmFile. The file's FileObject is passed as the implementation header
 * that is renamed together with the component. Anything else yields null, leaving the refactoring
 * to other factories.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.source.impl.LookupProvider;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;
import org.openide.util.Lookup;

/**Handles component rename.
 * 
 */
public class ComponentRenameHandlingFactory implements RefactoringPluginFactory {

    public RefactoringPlugin createInstance(AbstractRefactoring refactoring) {
        if (refactoring instanceof RenameRefactoring) {
            RenameRefactoring renameRefactoring = (RenameRefactoring) refactoring;
            CsmObject csmObject = TuxSrcUtil.getRefactoringObject(refactoring);
            // instanceof also rejects a null object, so no separate null check is needed.
            if (csmObject instanceof LookupProvider) {
                LookupProvider lp = (LookupProvider) csmObject;
                Lookup lookup = lp.getLookup();
                TuxedoSCAComponent component = lookup.lookup(TuxedoSCAComponent.class);
                CsmFile csmFile = lookup.lookup(CsmFile.class);
                // Both lookups must succeed; a component without its file, or a file without its
                // component, produces no plugin.
                if (component != null && csmFile != null) {
                    return new ComponentRenamePlugin(renameRefactoring, csmFile.getFileObject(), component);
                }
            }
        }
        return null;
    }
    
}
