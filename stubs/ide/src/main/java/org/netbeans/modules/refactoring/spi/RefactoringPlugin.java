// Stand-in of the IDE host's API: one module's part in a refactoring: its checks and its changes.
package org.netbeans.modules.refactoring.spi;

import org.netbeans.modules.refactoring.api.Problem;

public interface RefactoringPlugin {

    Problem preCheck();

    Problem checkParameters();

    Problem fastCheckParameters();

    void cancelRequest();

    Problem prepare(RefactoringElementsBag refactoringElements);
}
