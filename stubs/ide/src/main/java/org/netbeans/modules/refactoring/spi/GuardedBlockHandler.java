// Stand-in of the IDE host's API: takes over a proposed change, giving the changes to make in its place.
package org.netbeans.modules.refactoring.spi;

import java.util.Collection;
import org.netbeans.modules.refactoring.api.Problem;

public interface GuardedBlockHandler {

    Problem handleChange(RefactoringElementImplementation proposedChange,
            Collection<RefactoringElementImplementation> replacements, Collection<Transaction> transactions);
}
