// Stand-in of the IDE host's API: the changes that refactorings prepared, carried out together.
package org.netbeans.modules.refactoring.api;

import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;

public final class RefactoringSession {

    final RefactoringElementsBag bag = RefactoringElementsBag.create();
    private final String description;

    private RefactoringSession(String description) {
        this.description = description;
    }

    public static RefactoringSession create(String description) {
        return new RefactoringSession(description);
    }

    public String getDescription() {
        return description;
    }

    /** Performs the enabled changes (file changes last) and commits the transactions. */
    public Problem doRefactoring(boolean saveAfterDone) {
        bag.perform();
        return null;
    }
}
