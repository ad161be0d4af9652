package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import java.io.IOException;

import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Makes an SCA application in a folder: the model's files (UBB, root composite, settings), then
 * the application's Makefile. Static helper only.
 */
public class TuxedoApplicationProjectGenerator {

    private TuxedoApplicationProjectGenerator() {
    }

    public static void create(FSPath projectDir, String tuxedoInstanceName, ExecutionEnvironment execEnv,
            String compilerSetName) throws IOException {
        FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), projectDir.getPath());
        if (TuxedoApplicationFactory.findFactoryFor(TuxedoSCAApplication.class).createApplication(projectDirFO,
                tuxedoInstanceName, execEnv, compilerSetName) == null) {
            throw new IOException("Cannot create a Tuxedo application in " + projectDirFO.getPath()); // NOI18N
        }
        new TuxedoApplicationMakefileWriter(ProjectManager.getDefault().findProject(projectDirFO)).write();
    }
}
