// Stand-in of the IDE host's API: registered in the default lookup, makes a plug-in for each refactoring it handles.
package org.netbeans.modules.refactoring.spi;

import org.netbeans.modules.refactoring.api.AbstractRefactoring;

public interface RefactoringPluginFactory {

    RefactoringPlugin createInstance(AbstractRefactoring refactoring);
}
