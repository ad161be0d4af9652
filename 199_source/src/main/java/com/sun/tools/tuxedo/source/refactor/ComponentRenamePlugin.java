/*
 * Renames a component together with its implementation files. The header gets the new name plus
 * "Impl". A .cpp file with the same base name in the same folder is renamed the same way if it
 * exists. Finally, the component's project is renamed to the new name. prepare queues these as
 * separate file changes, each with its own undo. The file elements rename through DataObject,
 * while the component element finds the project via TuxedoProjectsUtils and renames it through
 * TuxedoProjectsDefaultOperations.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ComponentRenamePlugin extends AbstractRefactoringPlugin {

    private final RenameRefactoring refactoring;
    private final FileObject fileObject;
    private final TuxedoSCAComponent component;

    public ComponentRenamePlugin(RenameRefactoring refactoring, FileObject implementationHeaderFileObject, TuxedoSCAComponent component) {
        this.refactoring = refactoring;
        this.fileObject = implementationHeaderFileObject;
        this.component = component;
    }

    /**
     * Queues changes in order: the header, the matching .cpp file if present, then the component's
     * project.
     */
    public Problem prepare(RefactoringElementsBag elements) {
        //rename Impl Header
        elements.addFileChange(refactoring, new RenameFile(fileObject));
        //rename Impl CPP
        FileObject implCppFileObject = fileObject.getParent().getFileObject(fileObject.getName(), "cpp");
        // The .cpp lookup happens before any rename runs, so it matches the header's current base
        // name: AccountImpl.h finds AccountImpl.cpp in the same folder. If there is no such file,
        // that element is skipped.
        if (implCppFileObject != null) {
            elements.addFileChange(refactoring, new RenameFile(implCppFileObject));
        }
        //rename component -> project
        elements.addFileChange(refactoring, new RenameComponent());

        return null;
    }

    private class RenameComponent extends BaseRefactoringElementImplementation {

        private final String oldName;

        /**
         * The component's name is captured when the element is created, so undo can restore it
         * after the project has been renamed.
         */
        public RenameComponent() {
            oldName = component.getName();
        }

        public String getText() {
            return NbBundle.getMessage(
                    ComponentRenamePlugin.class, "TXT_RenameComponent",
                    oldName, refactoring.getNewName());
        }

        public void performChange() {
            renameComponent(refactoring.getNewName());
        }

        public void undoChange() {
            renameComponent(oldName);
        }

        /**
         * If no project can be found for the component, nothing is renamed and no error is raised,
         * so undo of such a change does nothing as well.
         */
        private void renameComponent(String name) {
            System.err.printf("### Renaming component %s to %s\n", component.getName(), name);
            Project project = TuxedoProjectsUtils.findComponentProject(component);
            if (project == null) {
                return;
            }
            TuxedoProjectsDefaultOperations.renameProject(project, name, false);
        }

        public FileObject getParentFile() {
            return fileObject.getParent();
        }

    }

    private class RenameFile extends BaseRefactoringElementImplementation {

        private final FileObject fo;
        /**
         * oldName is set by performChange and read by undoChange, so undo is meaningful only after
         * performChange has run.
         */
        private String oldName;

        public RenameFile(FileObject fo) {
            this.fo = fo;
        }

        public String getText() {
            return NbBundle.getMessage(
                    ComponentImplHeaderRenamePlugin.class, "TXT_RenameFile_2", fo.getNameExt(), getNewName());
        }

        /**
         * Every file in this plugin gets the same target base name: the new name "Account" yields
         * "AccountImpl". The header and the .cpp therefore keep matching base names and differ
         * only in extension.
         */
        private String getNewName() {
            return refactoring.getNewName() + "Impl";
        }

        public void performChange() {
            try {
                oldName = fo.getName();
                // The old name is recorded before the rename is attempted. DataObject.rename
                // changes the base name and keeps the extension, which is why the header and the
                // .cpp elements can share getNewName.
                DataObject.find(fo).rename(getNewName());
            } catch (DataObjectNotFoundException ex) {
                // Failures during the change are rethrown unchecked so the refactoring stops,
                // whereas undo below only logs its failures.
                throw new IllegalStateException(ex);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }

        public void undoChange() {
            try {
                DataObject.find(fo).rename(oldName);
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * The file being renamed is itself reported as the element's parent file.
         */
        public FileObject getParentFile() {
            return fo;
        }
    }
}
