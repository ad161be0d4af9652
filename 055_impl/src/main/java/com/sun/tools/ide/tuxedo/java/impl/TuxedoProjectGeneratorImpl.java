/*
 * Creates a Java ATMI server project inside an existing Tuxedo application. It makes the project
 * folder and registers a server under the trimmed name in the application opened from that
 * folder's parent. It then asks each lookup-registered Java server generator in turn for a
 * project. The first non-null project is run, the server is announced, and the project is opened;
 * if no project is produced, the server is removed again and an IOException is thrown.
 */
package com.sun.tools.ide.tuxedo.java.impl;

import com.sun.tools.ide.tuxedo.java.impl.spi.TuxedoATMIJavaServerGenerator;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.project.spi.TuxedoProjectGenerator;

import java.io.IOException;
import java.util.Collection;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public final class TuxedoProjectGeneratorImpl implements TuxedoProjectGenerator {

    public void create(FileSystem fileSystem, String projectDir, String projectName) throws IOException, InterruptedException {
        // Trimmed so the server name and the name given to generators match, e.g. " Srv " becomes
        // "Srv".
        projectName = projectName.trim();
        // Create the project.
        // Create the folder for the project
        FileObject projFO = FileUtil.createFolder(fileSystem.getRoot(), projectDir);
        // The project folder's parent is taken as the application folder, so projectDir must sit
        // directly inside it.
        FileObject appFolder = projFO.getParent();
        // Register the new server in the enclosing application
        TuxedoATMIApplication app = TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class).openApplication(appFolder);
        TuxedoATMIServer server = app.addServer(projectName, projFO.getNameExt(), false);

        Project prj = null;

        Collection<? extends TuxedoATMIJavaServerGenerator> generators = Lookup.getDefault().lookupAll(TuxedoATMIJavaServerGenerator.class);

        // Generators are asked in lookup order; a null result means that generator made nothing,
        // and the loop stops at the first project.
        for ( TuxedoATMIJavaServerGenerator generator : generators ) {
            prj = generator.createServerProject(app,projectName,fileSystem,projectDir);
            if (prj != null) {
                break;
            }
        }

        // Rolling back keeps the application from listing a server that has no project behind it.
        if (prj == null) {
            // remove the server
            app.removeServer(server);
            //failure
            throw new IOException("Cannot create Java ATMI Server project");
        }

        ((Runnable)prj).run();
        // Listeners hear of the server only after the generator's project, cast to Runnable, has
        // been run.
        app.notifyNewServer(server);
        // Passing false leaves the project's subprojects closed.
        OpenProjects.getDefault().open(new Project[]{prj},false);
    }

}
