/*
 * Adds a rename refactoring element that renames an SCA promoted service in the Tuxedo metadata
 * through its server, recording the previous name so the change can be undone. The underlying
 * service is resolved from the promoted service when the plugin is built.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

import org.netbeans.api.project.Project;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

/**
 * Takes care about changing service name in metadata
 */
public class ScaServiceRenamePlugin extends AbstractRefactoringPlugin {

    private final RenameRefactoring refactoring;
    private final TuxedoSCAService tuxSCAService;
    private final TuxedoSCAPromotedService promotedService;
    private final TuxedoSCAServer server;
    private final Project project;

    public ScaServiceRenamePlugin(RenameRefactoring refactoring, TuxedoSCAServer server, final TuxedoSCAPromotedService promotedService, Project project) {
        this.refactoring = refactoring;
        this.promotedService = promotedService;
        // The service is read once here; getText and performChange both use its current name.
        this.tuxSCAService = promotedService.getService();
        this.project = project;
        this.server = server;
    }

    @Override
    public Problem prepare(RefactoringElementsBag refactoringElements) {
        // Exactly one element is added, and no problem is reported.
        refactoringElements.add(refactoring, new RenameService());
        return null;
    }

    private class RenameService extends BaseRefactoringElementImplementation {

        private String oldName;

        public RenameService() {
        }

        @Override
        public String getText() {
            return NbBundle.getMessage(ScaServiceRenamePlugin.class, "TXT_RenameService", tuxSCAService.getName());
        }

        @Override
        public void performChange() {
            // The name is captured at perform time, so undo restores the name the service had just
            // before this change.
            oldName = tuxSCAService.getName();
            server.setNewName(refactoring.getNewName(), promotedService);
        }

        @Override
        public void undoChange() {
            // Both directions go through the server with the same promoted service, which picks
            // the entry to rename.
            server.setNewName(oldName, promotedService);
        }

        @Override
        public FileObject getParentFile() {
            // A metadata change has no source file, so the project directory stands as its parent.
            return project.getProjectDirectory();
        }
    }
}
