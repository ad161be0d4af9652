/*
 * Extends a rename of a component interface header so that the header, each of its extra headers
 * and the Tuxedo metadata entry all follow the new name. The constructor resolves the owning
 * project, its SCA component and the C++ service linked to the header. prepare then adds one
 * file-rename element per header not already part of the refactoring source, plus one metadata
 * element. Each element records what it needs to undo itself.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.cpp.TuxedoCPPService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * takes care about renaming of the interface header and its extra header files
 * and about the metadata in the Tuxedo model
 */
public class InterfaceHeaderRenamePlugin extends AbstractRefactoringPlugin {

    private final RenameRefactoring refactoring;
    private final CsmFile csmInterfaceHeader;
    private final Project project;
    private final TuxedoCPPService service;

    public InterfaceHeaderRenamePlugin(final RenameRefactoring refactoring, CsmFile csmInterfaceHeader) {
        this.refactoring = refactoring;
        this.csmInterfaceHeader = csmInterfaceHeader;
        // The project that owns the header gives both the component that holds the service and the
        // directory used as parent of the metadata element.
        project = FileOwnerQuery.getOwner(csmInterfaceHeader.getFileObject());
        TuxedoSCAComponent component = TuxedoProjectsUtils.getComponent(project);
        if (component == null) {
            System.err.println("something is wrong!!!");
        }
        // The C++ service is looked up once here; the metadata change later renames the header
        // entry on this same service.
        service = TuxedoUtils.findCppService(component, csmInterfaceHeader.getFileObject());
    }

    @Override
    public Problem prepare(RefactoringElementsBag elements) {
        // Files already named in the refactoring source are renamed by the refactoring itself, so
        // they are skipped here to avoid renaming them twice.
        Set<FileObject> added = new HashSet<FileObject>();
        added.addAll(refactoring.getRefactoringSource().lookupAll(FileObject.class));
        FileObject interfaceHeaderFO = csmInterfaceHeader.getFileObject();
        if (!added.contains(interfaceHeaderFO)) {
            elements.addFileChange(refactoring, new RenameFile(interfaceHeaderFO));
        }
        // Every extra header gets the same new name as the interface header.
        for (FileObject fo : TuxedoUtils.findAllExtraHeaders(interfaceHeaderFO)) {
            if (!added.contains(fo)) {
                elements.addFileChange(refactoring, new RenameFile(fo));
            }
        }
        // The metadata element is added on every call, even when no file element is added.
        elements.addFileChange(refactoring, new ChangeTuxedoMetadata());

        return null;
    }

    private class RenameFile extends BaseRefactoringElementImplementation {

        private final FileObject fo;
        /**
         * Set only by performChange, so undoChange relies on performChange having run first.
         */
        private String oldName;

        public RenameFile(FileObject fo) {
            this.fo = fo;
        }

        @Override
        public String getText() {
            return NbBundle.getMessage(ComponentImplHeaderRenamePlugin.class, "TXT_RenameFile", fo.getNameExt());
        }

        @Override
        public void performChange() {
            try {
                // The old name is kept before renaming so undoChange can restore it.
                oldName = fo.getName();
                DataObject.find(fo).rename(refactoring.getNewName());
            } catch (DataObjectNotFoundException ex) {
                // A failed rename is rethrown unchecked so the refactoring stops; a failed undo is
                // only logged.
                throw new IllegalStateException(ex);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }

        }

        @Override
        public void undoChange() {
            try {
                DataObject.find(fo).rename(oldName);
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        @Override
        public FileObject getParentFile() {
            return fo;
        }
    }

    private class ChangeTuxedoMetadata extends BaseRefactoringElementImplementation {

        private final String oldName;

        public ChangeTuxedoMetadata() {
            // Taken at construction, during prepare and before any file is renamed, so it still
            // holds the header's old name.
            this.oldName = csmInterfaceHeader.getName().toString();
        }

        @Override
        public String getText() {
            return NbBundle.getMessage(ComponentImplHeaderRenamePlugin.class, "TXT_ChangeMetaData");
        }

        @Override
        public void performChange() {
            changeMetadata(oldName, refactoring.getNewName());
        }

        @Override
        public void undoChange() {
            // Undo swaps the arguments, renaming the entry from the new name back to the old one.
            changeMetadata(refactoring.getNewName(), oldName);
        }

        private void changeMetadata(String oldName, String newName) {
            TuxedoUtils.setNewInterfaceHeaderFileName(service, oldName, newName);
        }

        @Override
        public FileObject getParentFile() {
            // The change belongs to project metadata rather than to a source file, so the project
            // directory is reported as its parent.
            return project.getProjectDirectory();
        }

    }
}
