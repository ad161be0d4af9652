// Stand-in of the IDE host's API: registered in the default lookup, makes handlers of changes in guarded blocks.
package org.netbeans.modules.refactoring.spi;

import org.netbeans.modules.refactoring.api.AbstractRefactoring;

public interface GuardedBlockHandlerFactory {

    GuardedBlockHandler createInstance(AbstractRefactoring refactoring);
}
