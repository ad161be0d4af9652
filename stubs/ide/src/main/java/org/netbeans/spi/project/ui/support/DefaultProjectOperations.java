// Stand-in of the IDE host's API: deleting, renaming and moving a project folder, after asking the user.
package org.netbeans.spi.project.ui.support;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.DeleteOperationImplementation;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public final class DefaultProjectOperations {

    private DefaultProjectOperations() {
    }

    /** Asks, then deletes the files the project's DeleteOperationImplementations name and closes the project. */
    public static void performDefaultDeleteOperation(Project project) {
        String name = project.getProjectDirectory().getNameExt();
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Delete project " + name + "?", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) != NotifyDescriptor.YES_OPTION) {
            return;
        }
        try {
            List<FileObject> files = new ArrayList<>();
            for (DeleteOperationImplementation op : project.getLookup().lookupAll(DeleteOperationImplementation.class)) {
                op.notifyDeleting();
                files.addAll(op.getMetadataFiles());
                // Data files are deleted whenever the user says yes, unlike NetBeans, whose delete
                // dialog removes them only when also asked to delete sources.
                files.addAll(op.getDataFiles());
            }
            OpenProjects.getDefault().close(new Project[] {project});
            for (FileObject fo : files) {
                if (fo.isValid()) {
                    fo.delete();
                }
            }
            for (DeleteOperationImplementation op : project.getLookup().lookupAll(DeleteOperationImplementation.class)) {
                op.notifyDeleted();
            }
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
        }
    }

    /** Renames the project folder to newName, asked for when null. */
    public static void performDefaultRenameOperation(Project project, String newName) {
        FileObject dir = project.getProjectDirectory();
        if (newName == null) {
            newName = ask("New name of project " + dir.getNameExt() + ":", dir.getNameExt());
        }
        if (newName == null || newName.equals(dir.getNameExt())) {
            return;
        }
        try {
            FileLock lock = dir.lock();
            try {
                // No MoveOperationImplementation hears of the rename, unlike NetBeans, which calls
                // notifyMoving and notifyMoved.
                dir.rename(lock, newName, null);
            } finally {
                lock.releaseLock();
            }
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
        }
    }

    /** Moves the project folder into a folder the user names, and closes the project. */
    public static void performDefaultMoveOperation(Project project) {
        File dir = FileUtil.toFile(project.getProjectDirectory());
        String target = ask("Move project " + dir.getName() + " to folder:", dir.getParent());
        if (target == null || new File(target).equals(dir.getParentFile())) {
            return;
        }
        OpenProjects.getDefault().close(new Project[] {project});
        // Here too no MoveOperationImplementation is notified, unlike NetBeans.
        if (!dir.renameTo(new File(target, dir.getName()))) {
            Exceptions.printStackTrace(new IOException("Cannot move " + dir + " to " + target));
        }
    }

    private static String ask(String text, String value) {
        NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine(text, "Project");
        d.setInputText(value);
        return DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION ? d.getInputText() : null;
    }
}
