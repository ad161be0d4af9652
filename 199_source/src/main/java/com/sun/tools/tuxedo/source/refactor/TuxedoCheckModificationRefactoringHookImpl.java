package com.sun.tools.tuxedo.source.refactor;

import org.netbeans.modules.cnd.api.model.CsmObject;

/**
 * Put into the context of a refactoring started from the service editor: names the declaration
 * whose modification the refactoring starts from.
 */
public class TuxedoCheckModificationRefactoringHookImpl {

    private final CsmObject declaration;

    public TuxedoCheckModificationRefactoringHookImpl(CsmObject declaration) {
        this.declaration = declaration;
    }
}
