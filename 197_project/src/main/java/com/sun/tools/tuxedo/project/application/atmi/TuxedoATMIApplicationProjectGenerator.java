package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import java.io.IOException;

import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Mutex;

/**
 * Makes an ATMI application in a folder: the model's files (UBB, settings), then the
 * application's Makefile. Static helper only.
 */
public class TuxedoATMIApplicationProjectGenerator {

    private TuxedoATMIApplicationProjectGenerator() {
    }

    public static void create(FSPath projectDir, String tuxedoInstanceName, ExecutionEnvironment execEnv,
            String compilerSetName) throws IOException {
        final FileObject projectDirFO = FileUtil.createFolder(projectDir.getFileSystem().getRoot(), projectDir.getPath());
        // Made under the project write lock, which saving the model takes as well: the Makefile writers of open
        // projects hold it while they open their applications, so it comes before the factory's lock.
        if (ProjectManager.mutex().writeAccess(new Mutex.Action<TuxedoATMIApplication>() {
            @Override
            public TuxedoATMIApplication run() {
                return TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class).createApplication(projectDirFO,
                        tuxedoInstanceName, execEnv, compilerSetName);
            }
        }) == null) {
            throw new IOException("Cannot create a Tuxedo ATMI application in " + projectDirFO.getPath()); // NOI18N
        }
        new TuxedoATMIApplicationMakefileWriter(ProjectManager.getDefault().findProject(projectDirFO)).write();
    }
}
