// Stand-in of the IDE host's API: the changes plug-ins prepare; a change that the registered guarded-block handlers
// take over is replaced by theirs.
package org.netbeans.modules.refactoring.spi;

import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.Problem;
import org.openide.util.Lookup;

public final class RefactoringElementsBag {

    private final List<RefactoringElementImplementation> elements = new ArrayList<>();
    private final List<RefactoringElementImplementation> fileChanges = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();

    private RefactoringElementsBag() {
    }

    /** A new, empty bag (for the refactoring session). */
    public static RefactoringElementsBag create() {
        return new RefactoringElementsBag();
    }

    public Problem add(AbstractRefactoring refactoring, RefactoringElementImplementation element) {
        Problem problem = null;
        List<RefactoringElementImplementation> replacements = new ArrayList<>();
        for (GuardedBlockHandlerFactory f : Lookup.getDefault().lookupAll(GuardedBlockHandlerFactory.class)) {
            GuardedBlockHandler h = f.createInstance(refactoring);
            Problem p = h == null ? null : h.handleChange(element, replacements, transactions);
            if (p != null) {
                p.setNext(problem);
                problem = p;
            }
            if (!replacements.isEmpty()) {
                elements.addAll(replacements);
                return problem;
            }
        }
        elements.add(element);
        return problem;
    }

    public Problem addFileChange(AbstractRefactoring refactoring, RefactoringElementImplementation element) {
        fileChanges.add(element);
        return null;
    }

    public void registerTransaction(Transaction transaction) {
        transactions.add(transaction);
    }

    /** Makes the enabled changes, the file changes last, and commits the transactions. */
    public void perform() {
        for (RefactoringElementImplementation e : elements) {
            if (e.isEnabled()) {
                e.performChange();
            }
        }
        for (RefactoringElementImplementation e : fileChanges) {
            if (e.isEnabled()) {
                e.performChange();
            }
        }
        transactions.forEach(Transaction::commit);
    }
}
