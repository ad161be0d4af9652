package com.sun.tools.tuxedo.project.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.MoveOperationImplementation;
import org.netbeans.spi.project.ui.support.DefaultProjectOperations;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

/**
 * Rename and delete of the monitor's projects. A rename tells the project's move operations before
 * and after its folder is renamed, so they keep the application's files (composite, UBB) in step.
 */
public final class TuxedoProjectsDefaultOperations {

    private static final RequestProcessor RP = new RequestProcessor(TuxedoProjectsDefaultOperations.class.getName());

    private TuxedoProjectsDefaultOperations() {
    }

    /** Asks for the new name, then renames. */
    public static void renameProject(Project project) {
        FileObject dir = project.getProjectDirectory();
        NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine("New name of project " + dir.getNameExt() + ":", "Rename Project");
        d.setInputText(dir.getNameExt());
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
            renameProject(project, d.getInputText());
        }
    }

    /** Renames in the background, as a user's action from a node or menu. */
    public static void renameProject(Project project, String newName) {
        renameProject(project, newName, true);
    }

    /** Renames the project's folder to newName; in the calling thread unless asynchronous. */
    public static void renameProject(final Project project, final String newName, boolean asynchronous) {
        if (asynchronous) {
            RP.post(new Runnable() {
                public void run() {
                    rename(project, newName);
                }
            });
        } else {
            rename(project, newName);
        }
    }

    /** Deletes the project (its delete operations' files) after the user agrees. */
    public static void deleteProject(Project project) {
        DefaultProjectOperations.performDefaultDeleteOperation(project);
    }

    private static void rename(Project project, String newName) {
        FileObject dir = project.getProjectDirectory();
        if (newName == null || newName.length() == 0 || newName.equals(dir.getNameExt())) {
            return;
        }
        String originalPath = dir.getPath();
        boolean wasOpen = OpenProjects.getDefault().isProjectOpen(project);
        try {
            for (MoveOperationImplementation op : project.getLookup().lookupAll(MoveOperationImplementation.class)) {
                op.notifyMoving();
            }
            OpenProjects.getDefault().close(new Project[] {project});
            FileLock lock = dir.lock();
            try {
                dir.rename(lock, newName, null);
            } finally {
                lock.releaseLock();
            }
            Project renamed = ProjectManager.getDefault().findProject(dir);
            List<MoveOperationImplementation> ops = new ArrayList<MoveOperationImplementation>(
                    (renamed != null ? renamed : project).getLookup().lookupAll(MoveOperationImplementation.class));
            for (MoveOperationImplementation op : ops) {
                op.notifyMoved(project, originalPath, newName);
            }
            if (wasOpen && renamed != null) {
                OpenProjects.getDefault().open(new Project[] {renamed}, false);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
