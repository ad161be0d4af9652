/*
 * Defines a rename of an ATMI service, holding the refactoring, the server, the service and the
 * owning project so that the nested change element can reach them. prepare queues no elements and
 * reports no problem. The nested RenameService element describes itself using the service's
 * current name and uses the project directory as its file.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;

import org.netbeans.api.project.Project;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.netbeans.modules.refactoring.spi.RefactoringElementsBag;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class AtmiServiceRenamePlugin extends AbstractRefactoringPlugin {

    private final RenameRefactoring refactoring;
    private final TuxedoATMIServer atmiServer;
    private final TuxedoATMIService atmiService;
    private final Project project;

    public AtmiServiceRenamePlugin(RenameRefactoring refactoring,
            TuxedoATMIServer atmiServer, TuxedoATMIService atmiService,
            Project project) {
        this.refactoring = refactoring;
        this.project = project;
        this.atmiServer = atmiServer;
        this.atmiService = atmiService;
    }

    /**
     * Returning null means no problem is reported to the refactoring framework.
     */
    @Override
    public Problem prepare(RefactoringElementsBag elements) {

        return null;
    }

    private class RenameService extends BaseRefactoringElementImplementation {

        private String oldName;

        /**
         * The message is formatted from the service name each time it is requested, so it shows
         * whatever name the service holds at that moment.
         */
        public String getText() {
            return NbBundle.getMessage(
                    AtmiServiceRenamePlugin.class, "TXT_RenameService",
                    atmiService.getName());
        }

        public void performChange() {
            oldName = atmiService.getName();
            
        }

        public void undoChange() {
        }

        /**
         * The project directory serves as the element's file, so the change is grouped under the
         * project rather than under a source file.
         */
        public FileObject getParentFile() {
            return project.getProjectDirectory();
        }
    }
}
