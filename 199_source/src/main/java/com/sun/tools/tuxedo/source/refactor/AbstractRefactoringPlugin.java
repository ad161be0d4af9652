package com.sun.tools.tuxedo.source.refactor;

import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;

/**
 * Base of the Tuxedo refactoring plug-ins: no checks and nothing to cancel, only prepare is left.
 */
public abstract class AbstractRefactoringPlugin implements RefactoringPlugin {

    @Override
    public Problem preCheck() {
        return null;
    }

    @Override
    public Problem checkParameters() {
        return null;
    }

    @Override
    public Problem fastCheckParameters() {
        return null;
    }

    @Override
    public void cancelRequest() {
    }
}
