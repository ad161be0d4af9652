/*
 * Creates a rename plugin for a View or FML field when the rename target's lookup holds a
 * ViewOrFmlFieldRenameParameters object. Any other refactoring or target yields null, so the
 * framework skips this factory.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.source.impl.LookupProvider;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;
import org.openide.util.Lookup;

public class ViewOrFmlFieldRenameHandlingFactory implements RefactoringPluginFactory {

    @Override
    public RefactoringPlugin createInstance(AbstractRefactoring refactoring) {
        if (!(refactoring instanceof RenameRefactoring)) {
            return null;
        }

        RenameRefactoring rename = (RenameRefactoring) refactoring;
        
        CsmObject refObj  = TuxSrcUtil.getRefactoringObject (refactoring);
        if (!(refObj instanceof LookupProvider)) {
            return null;
        }

        Lookup lookup = ((LookupProvider) refObj).getLookup();
        // The parameters object carries the file, the old name and the post-processor that the
        // plugin later uses to perform and undo the rename.
        ViewOrFmlFieldRenameParameters parameters = lookup.lookup(ViewOrFmlFieldRenameParameters.class);
        if (parameters != null) {
            return new ViewOrFmlFieldRenamePlugin(rename, parameters);
        }

        return null;
    }
}
