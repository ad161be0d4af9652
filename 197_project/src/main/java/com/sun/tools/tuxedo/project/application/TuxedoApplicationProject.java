/*
 * Exposes a Tuxedo SCA application folder as an IDE project, backed by the application model
 * provider resolved for that folder. The constructor wires listeners so that dev-platform instance
 * changes refresh the native project model, and so that configuration or server-list changes in
 * the model are handled on a background processor. That handler syncs component projects when the
 * execution environment is connected, or defers the sync to a connection listener, and then
 * rewrites the application makefile. The lookup is built once on demand and carries this project's
 * info, views, actions, operations and opened hook. The isDeleted flag stops the anonymous
 * listeners once the project is marked deleted.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.project.TuxedoProjectInformation;
import com.sun.tools.tuxedo.project.common.TuxedoApplicationMoveOperationImplementationImpl;
import com.sun.tools.tuxedo.project.common.TuxedoComponentProjectSupport;
import com.sun.tools.tuxedo.project.component.ComponentServiceRenameUtility;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.ConnectionHelper;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.customizer.TuxedoApplicationCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public final class TuxedoApplicationProject implements Project {

    /**
     * Returned as the project ID by Info.
     */
    static final String PROJECT_TYPE = "com-sun-tools-tuxedo-suites-project";  //NOI18N
    /**
     * Created on the first getLookup call and reused afterwards.
     */
    private Lookup lkp;
    /**
     * One processor shared by all instances; tasks posted here run one at a time, off the thread
     * that fired the model event.
     */
    private static final RequestProcessor RP = new RequestProcessor("TuxedoApplicationProject");
    public static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-application.png"; //NOI18N
    /**
     * Resolved once in the constructor and shared with the lookup, the subproject provider and the
     * opened hook, so they all see the same model.
     */
    private final TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider;
    /**
     * One-way flag set by setDeleted. Once true, the listeners below return without work, and the
     * connection listener unregisters itself on its next event.
     */
    final AtomicBoolean isDeleted = new AtomicBoolean(false);
    private AtomicBoolean isDeleting = new AtomicBoolean(false);
    private final FileObject projectFolder;
    /**
     * Read and set only inside tasks on RP and never reset, so at most one connection listener is
     * added per project from here.
     */
    private boolean isAttachedConnectionListener = false;

    public TuxedoApplicationProject(FileObject projectFolder) {
        this.projectFolder = projectFolder;
        // Needs projectFolder assigned first, because getProjectDirectory returns it. No null
        // check follows; the factory only constructs projects whose provider lookup succeeded.
        this.tuxedoModelProvider = TuxedoApplicationFactory.findApplicationProviderFor(this.getProjectDirectory(), TuxedoSCAApplication.class);
        tuxedoModelProvider.addPropertyChangeListener(ComponentServiceRenameUtility.getInstance());
        // On any TuxedoInstance change, the native project model gets a chance to refresh by being
        // called as a property listener.
        DevPlatforms.addChangeListener(TuxedoInstance.class, new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                if (!isDeleted.get()) {
                    NativeProject oldModel = TuxedoNativeProjectProvider.get(tuxedoModelProvider);
                    if (oldModel != null && oldModel instanceof PropertyChangeListener) {
                        PropertyChangeListener pcl = (PropertyChangeListener) oldModel;
                        // The event passed is null, so the model's propertyChange must tolerate a
                        // null event.
                        pcl.propertyChange(null);
                    }
                }
            }
        });
        tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent evt) {
                if (isDeleted.get()) {
                    return;
                }
                // Only these two property names trigger work; all other model events are ignored.
                if ("tuxedo.application.configuration.changed".equals(evt.getPropertyName())
                        || "tuxedo.application.servers.list".equals(evt.getPropertyName())) {
                    // The connection check and the makefile write are posted to RP rather than run
                    // on the firing thread. evt is final so the task can read its name later.
                    RP.post(new Runnable() {

                        public void run() {
                            try {
                                // Only a configuration change syncs component projects; a
                                // server-list change only rewrites the makefile below.
                                if ("tuxedo.application.configuration.changed".equals(evt.getPropertyName())) {
                                    ExecutionEnvironment env = tuxedoModelProvider.getTuxedoApplication().getConfiguration().getExecutionEnvironment();
                                    // The sync needs a live connection; when there is none, it is
                                    // deferred until one is made.
                                    if (ConnectionManager.getInstance().isConnectedTo(env)) {
                                        TuxedoComponentProjectSupport.changeComponentProjects(tuxedoModelProvider);
                                    } else if (isAttachedConnectionListener == false) {
                                        // The environment is not captured. On each connect event
                                        // the current configuration's environment is read again,
                                        // so the sync still runs after the configuration later
                                        // points elsewhere.
                                        ConnectionManager.getInstance().addConnectionListener(new ConnectionListener() {

                                            public void connected(ExecutionEnvironment envPar) {
                                                if (isDeleted.get()) {
                                                    ConnectionManager.getInstance().removeConnectionListener(this);
                                                    return;
                                                }
                                                TuxedoSCAApplication application = tuxedoModelProvider.getTuxedoApplication();
                                                ExecutionEnvironment executionEnvironment = application.getConfiguration().getExecutionEnvironment();
                                                // Connections to unrelated environments are ignored.
                                                if (envPar.equals(executionEnvironment)) {
                                                    TuxedoComponentProjectSupport.changeComponentProjects(tuxedoModelProvider);
                                                }
                                            }

                                            public void disconnected(ExecutionEnvironment envPar) {
                                            }
                                        });
                                        isAttachedConnectionListener = true;
                                    }
                                }
                                // Runs for both property names, after any immediate sync. An
                                // IOException is only logged, so the listener keeps working for
                                // later events.
                                TuxedoApplicationMakefileWriter tapmw = new TuxedoApplicationMakefileWriter(TuxedoApplicationProject.this);
                                tapmw.write();
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the project deleted so the listeners registered in the constructor stop acting.
     */
    void setDeleted() {
        isDeleted.set(true);
    }

    /**
     * Synchronized so concurrent first callers share a single lookup instance.
     */
    public synchronized Lookup getLookup() {
        if (lkp == null) {
            lkp = createLookup();
        }
        return lkp;
    }

    @Override
    public final FileObject getProjectDirectory() {
        return projectFolder;
    }

    /**
     * Fixed contents. TuxedoApplicationProjectActions looks up TuxedoApplicationProvider and
     * TuxedoApplicationSubprojectProviderImpl from here, so removing either breaks its commands.
     */
    private Lookup createLookup() {
        return Lookups.fixed(new Object[]{
                    this,
                    tuxedoModelProvider,
                    new Info(),
                    new TuxedoApplicationProjectLogicalView(this),
                    new TuxedoApplicationSubprojectProviderImpl(this, tuxedoModelProvider),
                    new TuxedoApplicationProjectActions(this),
                    new TuxedoApplicationCustomizer(this),
                    new TuxedoApplicationMoveOperationImplementationImpl(this),
                    new DeleteOperationImplementationImpl(this),
                    new ProjectOpenedHookImpl(tuxedoModelProvider),});
    }

    /**
     * Name and display name are both the folder name. Property listeners are accepted and dropped,
     * so no change events are ever fired.
     */
    private final class Info implements TuxedoProjectInformation {

        public Icon getIcon() {
            return new ImageIcon(ImageUtilities.loadImage(ICON_PATH));
        }

        public String getName() {
            return getProjectDirectory().getName();
        }

        public String getDisplayName() {
            return getName();
        }

        public void addPropertyChangeListener(PropertyChangeListener pcl) {
        }

        public void removePropertyChangeListener(PropertyChangeListener pcl) {
        }

        public Project getProject() {
            return TuxedoApplicationProject.this;
        }

        @Override
        public String getProjectID() {
            return PROJECT_TYPE;
        }
    }

    /**
     * Scans the currently open projects for application projects. The set collapses duplicate
     * paths, and the array order is unspecified.
     */
    public static String[] getOpenedTuxedoApplicationProjects() {
        Set<String> res = new HashSet<String>();
        Project[] openProjects = OpenProjects.getDefault().getOpenProjects();
        for (Project prj : openProjects) {
            if (prj instanceof TuxedoApplicationProject) {
                res.add(((TuxedoApplicationProject) prj).getProjectDirectory().getPath());
            }
        }
        return res.toArray(new String[res.size()]);
    }

    /**
     * Includes server projects opened on their own and server subprojects of every open
     * application project. A server that is both open and a subproject is listed once because the
     * set drops the duplicate path.
     */
    public static String[] getOpenedTuxedoServerProjects() {
        Set<String> res = new HashSet<String>();
        Project[] openProjects = OpenProjects.getDefault().getOpenProjects();
        for (Project prj : openProjects) {
            if (prj instanceof TuxedoApplicationProject) {
                SubprojectProvider subp = prj.getLookup().lookup(SubprojectProvider.class);
                for (Project subproj : subp.getSubprojects()) {
                    if (subproj instanceof TuxedoServerProject) {
                        res.add(((TuxedoServerProject) subproj).getProjectDirectory().getPath());
                    }
                }
            } else if (prj instanceof TuxedoServerProject) {
                res.add(((TuxedoServerProject) prj).getProjectDirectory().getPath());
            }
        }
        return res.toArray(new String[res.size()]);
    }

    private final class ProjectOpenedHookImpl extends ProjectOpenedHook {

        private final TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider;

        private ProjectOpenedHookImpl(TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider) {
            this.modelProvider = modelProvider;
        }

        protected void projectOpened() {
            // For a remote source folder, a connection is requested before the native project
            // model is created.
            ExecutionEnvironment sourceEnv = FileSystemProvider.getExecutionEnvironment(getProjectDirectory());
            if (sourceEnv.isRemote()) {
                //force connection 
                ConnectionHelper.INSTANCE.ensureConnection(sourceEnv);
            }
            TuxedoNativeProjectProvider.create(modelProvider);
        }

        /**
         * Disposes the native model first, then removes the application found through this
         * project's lookup from the global registry.
         */
        protected void projectClosed() {
            TuxedoNativeProjectProvider.dispose(modelProvider);
            TuxedoApplication app = TuxedoProjectsUtils.getTuxedoApplication(getLookup());
            TuxedoApplicationRegistry.getRegistry().unregister(app);
        }
    }
}
