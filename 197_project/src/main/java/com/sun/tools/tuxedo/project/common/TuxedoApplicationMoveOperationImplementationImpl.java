package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.support.MoveOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.openide.filesystems.FileObject;

/**
 * Closes the open server, SCA component and client sub-projects before the application folder
 * moves, then reopens them at the new location. The names of the closed projects are kept on the
 * instance that belongs to the original project.
 */
public class TuxedoApplicationMoveOperationImplementationImpl implements MoveOperationImplementationTuxedo {
    private final Project project;
    
    /**
     * Names are kept instead of Project objects because the projects are looked up again after the
     * move.
     */
    private final List<String> openedServers = new ArrayList<String>();
    private final List<String> openedClients = new ArrayList<String>();
    /**
     * Maps an SCA server's component name to the names of its components that were open.
     */
    private final HashMap<String, List<String>> openedComponents = new HashMap<String, List<String>>();
    
    private TuxedoApplication application;
    
    /** Creates a new instance of TuxedoApplicationMoveOperationImplementationImpl */
    public TuxedoApplicationMoveOperationImplementationImpl(Project project) {
        this.project = project;
    }
    
    /**
     * Notify implementation that the file is going to be moved.
     * @throws IOException exception
     */
    @Override
    public void notifyMoving() throws IOException {
        TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        Collection<Project> projectsToClose = new ArrayList<Project>();
        application = tap.getTuxedoApplication();
        //for every opened server closes it and add to list to reopen latter in notifyMoved()
        for (TuxedoServer s : application.getServers()) {
            Project serverProject = TuxedoProjectsUtils.findServerProject(s);
            if(OpenProjects.getDefault().isProjectOpen(serverProject)) {
                // The directory name is later passed to getServerByName, so it is used as the
                // server name.
                openedServers.add(serverProject.getProjectDirectory().getName());
                projectsToClose.add(serverProject);
            }
            //for every opened component closes it and add to list to reopen latter in notifyMoved()
            if (s instanceof TuxedoSCAServer) {
                TuxedoSCAServer server = (TuxedoSCAServer)s;
                List<String> componentNames = new ArrayList<String>();
                for (TuxedoSCAComponent c : server.getComponents()) {
                    Project p = TuxedoProjectsUtils.findComponentProject(c);
                    if(OpenProjects.getDefault().isProjectOpen(p)) {
                        projectsToClose.add(p);
                        componentNames.add(c.getName());
                    }
                }
                // Only servers with at least one open component get an entry.
                if (!componentNames.isEmpty()) openedComponents.put(server.getComponentName(),componentNames);
            }
        }
        //for every opened client closes it and add to list to reopen latter in notifyMoved()
        FileObject sourceRoot = application.getConfiguration().getSourceRoot();
        for (TuxedoClient c : application.getClients()) {
            FileObject projectDir = sourceRoot.getFileObject(c.getFolderName());
            Project clientProject = ProjectManager.getDefault().findProject(projectDir);
            // Client folders that are not recognized as projects are skipped.
            if (clientProject == null) continue;
            if(OpenProjects.getDefault().isProjectOpen(clientProject)) {
                openedClients.add(clientProject.getProjectDirectory().getName());
                projectsToClose.add(clientProject);
            }
        }
        
        // All collected projects are closed in one call, after the scan is finished.
        OpenProjects.getDefault().close(projectsToClose.toArray(new Project[0]));
    }
    
    /**
     * Notify the original folder where the notifyMoving() was called.
     * @param original original folder
     * @throws IOException exception
     */
    @Override
    public void notifyMoved(Project original, String originalPath, String nueName) throws IOException {
        // Without the original project there is no saved state, so nothing is reopened.
        if (original==null) return;
        TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
        // The saved lists live on the original project's instance, where notifyMoving ran. This
        // instance's lists are empty.
        TuxedoApplicationMoveOperationImplementationImpl originalOperations = original.getLookup().lookup(TuxedoApplicationMoveOperationImplementationImpl.class);
        // The model is moved first so the later server, component and client lookups resolve to
        // the new location.
        originalOperations.application.move(originalPath,project.getProjectDirectory());
        Collection<Project> projectsToOpen = new ArrayList<Project>();
        //for every closed server find in the new location and reopen it
        for (String serverName : originalOperations.openedServers) {
            TuxedoServer s = originalOperations.application.getServerByName(serverName);
            projectsToOpen.add(TuxedoProjectsUtils.findServerProject(s));
        }
        //for every closed component find in the new location and reopen it
        for (String serverName : originalOperations.openedComponents.keySet()) {
            TuxedoServer s = originalOperations.application.getServerByName(serverName);
            // Only SCA servers can hold saved component names, so other servers are skipped.
            if (s instanceof TuxedoSCAServer) {
                for (String cName : originalOperations.openedComponents.get(serverName)) {
                    TuxedoSCAComponent comp = ((TuxedoSCAServer)s).getComponentByName(cName);
                    projectsToOpen.add(TuxedoProjectsUtils.findComponentProject(comp));
                }
            }
        }
        //for every closed client find in the new location and reopen it
        FileObject sourceRoot = originalOperations.application.getConfiguration().getSourceRoot();
        for (String clientName : originalOperations.openedClients) {
            TuxedoClient c = originalOperations.application.getClientByName(clientName);
             FileObject projectDir = sourceRoot.getFileObject(c.getFolderName());
            Project clientProject = ProjectManager.getDefault().findProject(projectDir);
            if (clientProject == null) continue;
            projectsToOpen.add(clientProject);
        }
        // false opens only the listed projects, not their subprojects.
        OpenProjects.getDefault().open(projectsToOpen.toArray(new Project[0]),false);
        
        // A null event makes the native project model refresh after the move.
        NativeProject model = TuxedoNativeProjectProvider.get(tap);
        if (model instanceof PropertyChangeListener) {
            ((PropertyChangeListener)model).propertyChange(null);
        }
    }
    
    /**
     * Getter for FileObjects (like some metadata files) that aren't movec/dnd by the folder.
     * FileObjects are relative paths to the object that is being moved/dnd.
     * @return List of FileObjects
     */
    @Override
    public List<FileObject> getMetadataFiles() {
        // No files outside the project folder need separate handling.
        return Collections.EMPTY_LIST;
    }
    
    /**
     * Getter for FileObjects (like metadata files) that are moved/dnd by the folder.
     * FileObjects are relative paths to the object that is being moved/dnd.
     * @return List of FileObjects
     */
    @Override
    public List<FileObject> getDataFiles() {
        // The whole project directory is moved as one unit.
        return Arrays.asList(new FileObject [] {project.getProjectDirectory()});
    }
}
