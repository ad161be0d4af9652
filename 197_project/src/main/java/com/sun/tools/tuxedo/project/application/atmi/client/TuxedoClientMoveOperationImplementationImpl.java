/*
 * Keeps the Tuxedo client in the ATMI application model that matches a project folder, so the
 * client can be renamed when the project is moved. notifyMoving runs on the project being moved
 * and caches the client found by the folder's name. notifyMoved then takes the operation object
 * from the original project's lookup, reads its cached client and renames it. Finally it notifies
 * the native project model with a null property change. The cached client field is the only state
 * the two calls share, so notifyMoving must run first. Metadata and data file lists are always
 * empty.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.support.MoveOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.openide.filesystems.FileObject;

public class TuxedoClientMoveOperationImplementationImpl implements MoveOperationImplementationTuxedo {
    private final FileObject projectDir;
    /**
     * Set by notifyMoving and read by notifyMoved through the original project's lookup; stays
     * null when no client has the folder's name.
     */
    private TuxedoClient clientToRename;

    public TuxedoClientMoveOperationImplementationImpl(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public void notifyMoving() throws IOException {
        Project project = ProjectManager.getDefault().findProject(projectDir);
        TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
        // Without an ATMI application there is nothing to rename, and clientToRename keeps
        // whatever value it had before.
        if (application == null){
            return;
        }
        // Clients are matched by the folder name with extension, e.g. a folder "bankclient" finds
        // the client whose folder name is "bankclient".
        clientToRename = application.getClientByFolderName(projectDir.getNameExt());
    }

    @Override
    public void notifyMoved(Project original, String originalPath, String nueName) throws IOException {
        if (original != null) {
            TuxedoApplicationProvider tap = original.getLookup().lookup(TuxedoApplicationProvider.class);
            // The client is read from the instance registered in the original project's lookup,
            // not from this instance's own field.
            TuxedoClientMoveOperationImplementationImpl originalOperations = original.getLookup().lookup(TuxedoClientMoveOperationImplementationImpl.class);
            TuxedoClient client = originalOperations.clientToRename;
            if (client != null){
                // The client gets the new name together with the original project directory's
                // name.
                client.rename(nueName, original.getProjectDirectory().getNameExt());
            }
            NativeProject model = TuxedoNativeProjectProvider.get(tap);
            // Only a model that is also a PropertyChangeListener is notified, and it receives a
            // null event with no details of the change.
            if (model instanceof PropertyChangeListener) {
                ((PropertyChangeListener)model).propertyChange(null);
            }
        }
    }

    public List<FileObject> getMetadataFiles() {
        return Collections.emptyList();
    }

    public List<FileObject> getDataFiles() {
        return Collections.emptyList();
    }

}
