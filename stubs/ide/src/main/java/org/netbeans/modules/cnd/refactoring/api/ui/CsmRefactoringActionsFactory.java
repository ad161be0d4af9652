// Stand-in of the IDE host's API (native tools): CsmRefactoringActionsFactory as its callers use it.
package org.netbeans.modules.cnd.refactoring.api.ui;

public class CsmRefactoringActionsFactory {
    public static org.openide.util.ContextAwareAction changeParametersAction() { return null; }
}
