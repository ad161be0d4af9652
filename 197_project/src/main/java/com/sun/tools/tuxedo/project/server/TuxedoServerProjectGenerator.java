package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationMakefileWriter;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Makes an SCA server in a folder of its application (the folder's parent): the server's
 * composite, its entries in the root composite and the UBB, then the application's makefiles.
 * Static helper only.
 */
public class TuxedoServerProjectGenerator {

    private TuxedoServerProjectGenerator() {
    }

    public static void create(FSPath projectDir, String serverName) throws IOException {
        serverName = serverName.trim();
        FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), projectDir.getPath());
        TuxedoSCAApplication application = TuxedoApplicationFactory.findFactoryFor(
                TuxedoSCAApplication.class).openApplication(projectDirFO.getParent());
        // the server's composite is named after its folder
        application.addServer(serverName, projectDirFO.getNameExt());
        Project serverProject = ProjectManager.getDefault().findProject(projectDirFO);
        new TuxedoApplicationMakefileWriter(serverProject).write();
        OpenProjects.getDefault().open(new Project[] {serverProject}, false);
    }
}
