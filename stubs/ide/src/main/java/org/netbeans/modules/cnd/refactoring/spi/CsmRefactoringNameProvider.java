// Stand-in of the IDE host's API (native tools): CsmRefactoringNameProvider as its callers use it.
package org.netbeans.modules.cnd.refactoring.spi;

public interface CsmRefactoringNameProvider {
    default String getRefactoredName(org.netbeans.modules.cnd.api.model.CsmObject object, String current) { return null; }
}
