/*
 * NetBeans project for one Tuxedo server folder. The constructor gets the SCA model provider for
 * the parent folder and registers two listeners on it. The second listener regenerates the
 * application makefile on a background thread when component, reference or service lists change.
 * It does nothing while the file system is disconnected or after setDeleted. The lookup is built
 * once, on first request, and holds every service the project offers. These include the move
 * handler that reads its own state across a move and an opened hook that links a native project to
 * the model provider.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.project.TuxedoProjectInformation;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.component.ComponentServiceRenameUtility;
import com.sun.tools.tuxedo.project.support.ConnectionHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ProjectState;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public class TuxedoServerProject implements Project {

    private final FileObject projectDir;
    private final ProjectState state;
    private Lookup lookup;
    /**
     * Atomic because it is set through setDeleted and read from the model listener, which may run
     * on another thread.
     */
    final AtomicBoolean isDeleted = new AtomicBoolean(false);
    /**
     * One shared processor for all server projects; a RequestProcessor created with only a name
     * runs its tasks one at a time.
     */
    private static final RequestProcessor RP = new RequestProcessor("Tuxedo.Server.Project"); //NOI18N
    public static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-servers.png"; //NOI18N
    private static final String PROJECT_ID = "com-sun-tools-tuxedo-suites-server";
    private final TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider;

    public TuxedoServerProject(FileObject projectDir, ProjectState state) {
        this.projectDir = projectDir;
        this.state = state;
        // The model is found from the parent folder, so all server projects under one application
        // share its provider.
        tuxedoModelProvider = TuxedoApplicationFactory.findApplicationProviderFor(projectDir.getParent(), TuxedoSCAApplication.class);
        tuxedoModelProvider.addPropertyChangeListener(ComponentServiceRenameUtility.getInstance());
        tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                if (!TuxedoBuildUtils.isFileSystemConnected(TuxedoServerProject.this)) {
                    return;
                }
                if (isDeleted.get()) {
                    return;
                }
                // Only these four list changes trigger a rewrite; any other property change is
                // ignored.
                if ("tuxedo.server.components.list".equals(evt.getPropertyName())
                        || "tuxedo.client.references.list".equals(evt.getPropertyName())
                        || "tuxedo.server.services.list".equals(evt.getPropertyName())
                        || "tuxedo.server.references.list".equals(evt.getPropertyName())) {
                    // The write is posted to RP so the listener returns at once and writes do not
                    // overlap.
                    RP.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The whole application makefile is regenerated, starting from
                                // this server project.
                                new TuxedoApplicationMakefileWriter(TuxedoServerProject.this).write();
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public synchronized Lookup getLookup() {
        if (lookup == null) {
            lookup = createLookup();
        }
        return lookup;
    }

    void setDeleted() {
        isDeleted.set(true);
    }

    @Override
    public FileObject getProjectDirectory() {
        return projectDir;
    }

    private Lookup createLookup() {
        // Lookups.fixed keeps these objects for the project's lifetime, so the move handler found
        // later through this lookup is the same instance that ran notifyMoving.
        return Lookups.fixed(new Object[]{
                    this,
                    tuxedoModelProvider,
                    state,
                    new Info(),
                    new TuxedoServerProjectLogicalView(this),
                    new TuxedoServerProjectActions(this),
                    new DeleteServerOperationImplementationImpl(this),
                    new TuxedoServerSubprojectProviderImpl(this, tuxedoModelProvider),
                    new ProjectOpenedHookImpl(tuxedoModelProvider),
                    new TuxedoServerMoveOperationImplementationImpl(projectDir),});
    }

    /**
     * Reports the folder name without extension as both name and display name. The listener
     * methods do nothing because these values never change.
     */
    private final class Info implements TuxedoProjectInformation {

        @Override
        public Icon getIcon() {
            return new ImageIcon(ImageUtilities.loadImage(ICON_PATH));
        }

        @Override
        public String getName() {
            return getProjectDirectory().getName();
        }

        @Override
        public String getDisplayName() {
            return getName();
        }

        @Override
        public void addPropertyChangeListener(final PropertyChangeListener pcl) {
            //do nothing, won't change
        }

        public void removePropertyChangeListener(final PropertyChangeListener pcl) {
            //do nothing, won't change
        }

        public Project getProject() {
            return TuxedoServerProject.this;
        }

        @Override
        public String getProjectID() {
            return PROJECT_ID;
        }
    }

    private final class ProjectOpenedHookImpl extends ProjectOpenedHook {

        private final TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider;

        private ProjectOpenedHookImpl(final TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider) {
            this.modelProvider = modelProvider;
        }

        protected void projectOpened() {
            // A remote project folder needs a live connection before the native project is
            // created.
            ExecutionEnvironment sourceEnv = FileSystemProvider.getExecutionEnvironment(TuxedoServerProject.this.getProjectDirectory());
            if (sourceEnv.isRemote()) {
                ConnectionHelper.INSTANCE.ensureConnection(sourceEnv);
            }
            // create here and dispose in projectClosed are keyed on the same model provider.
            TuxedoNativeProjectProvider.create(modelProvider);
        }

        protected void projectClosed() {
            TuxedoNativeProjectProvider.dispose(modelProvider);
        }
    }
}
