/*
 * Handles a rename of a component implementation header. It requires the new name to end in
 * "Impl", warns about the component rename that follows from it, and queues one change element.
 * The owning project is resolved once in the constructor through FileOwnerQuery and shared with
 * that element. The project may be null; in that case the element reports an exception when it
 * runs and shows the header's parent folder instead.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ComponentImplHeaderRenamePlugin extends AbstractRefactoringPlugin {

    private final RenameRefactoring refactoring;
    private final CsmFile csmImplementationHeader;
    private final Project project;
    private final FileObject fileObject;

    public ComponentImplHeaderRenamePlugin(RenameRefactoring refactoring, CsmFile csmImplementationHeader) {
        this.refactoring = refactoring;
        this.csmImplementationHeader = csmImplementationHeader;
        fileObject = csmImplementationHeader.getFileObject();
        project = FileOwnerQuery.getOwner(csmImplementationHeader.getFileObject());
    }

    /**
     * One file change is queued per refactoring. It is built here so that it captures the header's
     * current name before any rename happens.
     */
    public Problem prepare(RefactoringElementsBag elements) {
        elements.addFileChange(refactoring, new RenameComponent());

        return null;
    }

    /**
     * The fast check enforces only the suffix, and a Problem with the fatal flag set blocks the
     * refactoring. For example, "Account" is rejected and "AccountImpl" passes.
     */
    @Override
    public Problem fastCheckParameters() {
        String newName = refactoring.getNewName();
        if (! newName.endsWith("Impl")) {
            return new Problem(true, NbBundle.getMessage(ComponentImplHeaderRenamePlugin.class, "ImplHeaderShouldEndWithImpl"));
        }
        return null;
    }

    /**
     * Repeats the suffix check. When the check passes, this method returns a non-fatal warning
     * that names the implied component, so the user sees it before confirming.
     */
    @Override
    public Problem checkParameters() {
        String newName = refactoring.getNewName();
        if (! newName.endsWith("Impl")) {
            return new Problem(true, NbBundle.getMessage(ComponentImplHeaderRenamePlugin.class, "ImplHeaderShouldEndWithImpl"));
        }
        return new Problem(false, NbBundle.getMessage(ComponentImplHeaderRenamePlugin.class, "ImplHeaderRenameWarning", getNewComponentName()));
    }

    /**
     * Derives the component name by dropping the last four characters, the length of "Impl", so
     * "AccountImpl" becomes "Account". It relies on the suffix check having passed, because a name
     * shorter than four characters would make substring throw.
     */
    private String getNewComponentName() {
        String newName = refactoring.getNewName();
        if (newName == null) {
            return null;
        }
        //strip Impl ending
        return newName.substring(0, newName.length() - 4);
    }

    public void cancelRequest() {
        //do nothing
    }

    private class RenameComponent extends BaseRefactoringElementImplementation {

        private final String oldName;

        public RenameComponent() {
            // The name is captured when the element is created, so undoChange can pass the name
            // from before the rename.
            oldName = fileObject.getName();
        }

        public String getText() {
            return NbBundle.getMessage(
                    ComponentImplHeaderRenamePlugin.class, "TXT_RenameComponent",
                    oldName, refactoring.getNewName());
        }

        public void performChange() {
            renameComponent(refactoring.getNewName());
        }

        public void undoChange() {
            renameComponent(oldName);
        }

        /**
         * Without an owning project there is no component to look up, so the failure is reported
         * through Exceptions and the change is skipped.
         */
        private void renameComponent(String name) {
            if (project == null) {
                Exceptions.printStackTrace(new IllegalStateException("Null project"));
                return;
            }
            TuxedoSCAComponent component = TuxedoProjectsUtils.getComponent(project);
            System.err.printf("### Renaming component %s to %s\n", component.getName(), name);
        }

        /**
         * Falls back to the header's folder when the header has no owning project.
         */
        public FileObject getParentFile() {
            return project != null ? project.getProjectDirectory() : fileObject.getParent();
        }

    }
}
