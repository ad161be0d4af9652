/*
 * Supplies rename text for C/C++ refactoring when the rename concerns a Tuxedo SCA component,
 * keeping the component's implementation header and class named with an "Impl" suffix. The
 * component and the implementation class are found in the lookup carried by the refactoring
 * source. All other references fall back to CsmRenameExtraObjectsWorker.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.source.refactor.CsmRenameExtraObjectsWorker;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.xref.CsmReference;
import org.netbeans.modules.cnd.refactoring.spi.CsmRefactoringNameProvider;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class TuxedoRefactoringNameProvider implements CsmRefactoringNameProvider {
    
    @Override
    public String getRefactoredName(CsmObject object, String current) {
        return RenameServiceAction.convertFakeNameIfPossible(object, current);
    }

    /**
     * The component rules apply only to a rename whose source offers a LookupProvider holding a
     * TuxedoSCAComponent; any other case, or a reference that matches neither rule, goes to the
     * generic worker.
     */
    public String getReplaceText(CsmReference ref, String newText, AbstractRefactoring refactoring) {
        LookupProvider lookupProvider = refactoring.getRefactoringSource().lookup(LookupProvider.class);
        if (refactoring instanceof RenameRefactoring) {
            RenameRefactoring renameRefactoring = (RenameRefactoring) refactoring;
            if (lookupProvider != null) {
                Lookup lookup = lookupProvider.getLookup();
                TuxedoSCAComponent component = lookup.lookup(TuxedoSCAComponent.class);
                if (component != null) {
                    CsmObject refObj = ref.getReferencedObject();
                    if (CsmKindUtilities.isFile(refObj)) {
                        CsmFile csmFile = (CsmFile) refObj;
                        FileObject implementationHeader = TuxSrcUtil.getImplementationHeader(component);
                        // The suffix goes after the last occurrence of the new name, e.g. newName
                        // "Foo" and newText "\"Foo.h\"" give pos 1 and "\"FooImpl.h\""; an
                        // occurrence only at index 0 is not rewritten and falls through.
                        if (implementationHeader != null && implementationHeader.equals(csmFile.getFileObject())) {
                            String newName = renameRefactoring.getNewName();
                            int pos = newText.lastIndexOf(newName);
                            if (pos > 0) {
                                return newText.substring(0, pos) + newName + "Impl" + newText.substring(pos + newName.length());
                            }
                        }
                    }
                    CsmClass implClass = lookup.lookup(CsmClass.class);
                    // A reference to the component's implementation class gets "Impl" appended to
                    // the whole new text.
                    if (implClass != null && implClass.equals(refObj)) {
                        return newText + "Impl";
                    }
                }
            }
        }
        return CsmRenameExtraObjectsWorker.getReplaceText(ref, newText);
    }

    public String getReplaceDescription(CsmReference ref, AbstractRefactoring refactoring) {
        return null;
    }

}
