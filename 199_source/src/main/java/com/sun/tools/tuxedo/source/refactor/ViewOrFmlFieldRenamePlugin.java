/*
 * Turns a View or FML field rename into a single file change. preCheck resolves the element to
 * rename through the parameters, and prepare registers one refactoring element. That element hands
 * performing and undoing to the parameters' post-processor, using the refactoring's new name.
 */
package com.sun.tools.tuxedo.source.refactor;

import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class ViewOrFmlFieldRenamePlugin extends AbstractRefactoringPlugin {
    private final RenameRefactoring refactoring;
    private final ViewOrFmlFieldRenameParameters parameters;

    public ViewOrFmlFieldRenamePlugin(RenameRefactoring refactoring, ViewOrFmlFieldRenameParameters parameters) {
        this.refactoring = refactoring;
        this.parameters = parameters;
    }

    @Override
    public Problem preCheck() {
        parameters.preCheck();
        // Returning null reports no problem, so the result of the lookup is not checked here.
        return null;
    }

    @Override
    public Problem prepare(RefactoringElementsBag elements) {
        elements.addFileChange(refactoring, new RenameViewOrFmlRecord());
        return null;
    }

    private class RenameViewOrFmlRecord extends BaseRefactoringElementImplementation {
        @Override
        public String getText() {
            // The message comes from the resource bundle of ComponentRenamePlugin's package, with
            // the new name as its argument.
            return NbBundle.getMessage(ComponentRenamePlugin.class, "TXT_RenameViewOrFmlRecord", refactoring.getNewName());
        }

        @Override
        public void performChange() {
            parameters.getPostProcess().rename(refactoring.getNewName());
        }
        
        @Override
        public void undoChange() {
            parameters.getPostProcess().undo();
        }

        @Override
        public FileObject getParentFile() {
            // Reports the folder that contains the View or FML file, not the file itself.
            return parameters.getViewOrFmlFileObject().getParent();
        }
    }
}
