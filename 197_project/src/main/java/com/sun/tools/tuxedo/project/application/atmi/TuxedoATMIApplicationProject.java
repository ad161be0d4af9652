/*
 * Represents a Tuxedo ATMI application project rooted at one folder and bound at construction to
 * the model provider found for that folder. Its lookup is built once, on demand. It holds the
 * model provider, project information, logical view, actions, customizer, move and delete support,
 * the server and client subproject providers together with an aggregate of both, and an opened
 * hook. On open, the hook registers an events listener, connects to a remote source host if
 * needed, creates the native project model and fixes the project; closing undoes this and
 * unregisters the application. The listener re-fixes the project on configuration or server-list
 * changes, waiting for a connection if needed, and ignores model events once the project is marked
 * deleted.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.project.TuxedoProjectInformation;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.common.TuxedoApplicationMoveOperationImplementationImpl;
import com.sun.tools.tuxedo.project.support.ConnectionHelper;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.customizer.TuxedoATMIApplicationCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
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
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.filesystems.FileObject;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@SuppressWarnings("LeakingThisInConstructor")
public final class TuxedoATMIApplicationProject implements Project {

    /**
     * Reported as the project ID by Info.getProjectID().
     */
    static final String PROJECT_TYPE = "com-sun-tools-tuxedo-suites-atmi-project"; //NOI18N
    private Lookup lookup;
    public static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/ATMI_App_16.png"; //NOI18N
    private final TuxedoApplicationProvider<TuxedoATMIApplication> tuxedoModelProvider;
    /**
     * Set through setDeleted(). Once true, EventsListener's state and property callbacks return
     * without acting.
     */
    private final AtomicBoolean isDeleted = new AtomicBoolean(false);
    private final FileObject projectFolder;

    public TuxedoATMIApplicationProject(FileObject dir) {
        this.projectFolder = dir;
        // This relies on projectFolder being assigned on the line before, since
        // getProjectDirectory() just returns it.
        this.tuxedoModelProvider = TuxedoApplicationFactory.findApplicationProviderFor(getProjectDirectory(), TuxedoATMIApplication.class);
    }

    void setDeleted() {
        isDeleted.set(true);
    }

    @Override
    public synchronized Lookup getLookup() {
        if (lookup == null) {
            lookup = createLookup();
        }
        return lookup;
    }

    @Override
    public final FileObject getProjectDirectory() {
        return projectFolder;
    }

    private Lookup createLookup() {
        // The same two provider instances are placed in the lookup directly and inside the
        // aggregate, so both views share one cache and one listener set.
        final TuxedoATMIApplicationServerSubprojectProviderImpl serversProvider =
                new TuxedoATMIApplicationServerSubprojectProviderImpl(this, tuxedoModelProvider);
        final TuxedoATMIApplicationClientSubprojectProviderImpl clientsProvider =
                new TuxedoATMIApplicationClientSubprojectProviderImpl(this, tuxedoModelProvider);
        return Lookups.fixed(new Object[]{
                    this,
                    tuxedoModelProvider,
                    new Info(),
                    new TuxedoATMIApplicationProjectLogicalView(this),
                    new TuxedoATMIAllSubprojectsProvider(Arrays.<ATMISubprojectProvider>asList(serversProvider, clientsProvider)),
                    serversProvider,
                    clientsProvider,
                    new TuxedoATMIApplicationProjectActions(this),
                    new TuxedoATMIApplicationCustomizer(this),
                    new TuxedoApplicationMoveOperationImplementationImpl(this),
                    new DeleteATMIOperationImplementationImpl(this),
                    new ProjectOpenedHookImpl(tuxedoModelProvider),
                });
    }

    /**
     * Name and display name are both the project folder's name. The listener methods do nothing,
     * so no property change events are ever sent.
     */
    private final class Info implements TuxedoProjectInformation {

        @Override
        public Icon getIcon() {
            // Builds a new icon from the image on each call.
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
        public void addPropertyChangeListener(PropertyChangeListener pcl) {

        }

        public void removePropertyChangeListener(PropertyChangeListener pcl) {
        }

        public Project getProject() {
            return TuxedoATMIApplicationProject.this;
        }

        @Override
        public String getProjectID() {
            return PROJECT_TYPE;
        }
    }

    /**
     * Collecting into a set removes duplicate paths; the array order is unspecified.
     */
    public static String[] getOpenedTuxedoApplicationProjects() {
        final Set<String> res = new HashSet<String>();
        final Project[] projects = OpenProjects.getDefault().getOpenProjects();
        for (Project p : projects) {
            if (p instanceof TuxedoATMIApplicationProject) {
                res.add(((TuxedoATMIApplicationProject) p).getProjectDirectory().getPath());
            }
        }
        return res.toArray(new String[res.size()]);
    }

    /**
     * Calling getSubprojects() loads the server projects on the first call. A server folder shared
     * by several open applications is listed once.
     */
    public static String[] getOpenedTuxedoServerProjects() {
        final Set<String> res = new HashSet<String>();
        final Project[] projects = OpenProjects.getDefault().getOpenProjects();
        for (Project p : projects) {
            if (p instanceof TuxedoATMIApplicationProject) {
                final TuxedoATMIApplicationServerSubprojectProviderImpl subp =
                        p.getLookup().lookup(TuxedoATMIApplicationServerSubprojectProviderImpl.class);
                for (Project subproj : subp.getSubprojects()) {
                    res.add(subproj.getProjectDirectory().getPath());
                }
            }
        }
        return res.toArray(new String[res.size()]);
    }

    private final class ProjectOpenedHookImpl extends ProjectOpenedHook {

        private final TuxedoApplicationProvider modelProvider;
        private EventsListener listener;

        private ProjectOpenedHookImpl(TuxedoApplicationProvider modelProvider) {
            listener = null;
            this.modelProvider = modelProvider;
        }

        @Override
        protected void projectOpened() {
            // The assertions enforce strict open/close alternation, so the listener removed on
            // close is the one registered on open.
            assert listener == null;
            listener = new EventsListener();
            DevPlatforms.addChangeListener(TuxedoInstance.class, listener);
            // This is the outer field, the same provider instance that createLookup passes in as
            // modelProvider.
            tuxedoModelProvider.addPropertyChangeListener(listener);
            final ExecutionEnvironment sourceEnv = FileSystemProvider.getExecutionEnvironment(getProjectDirectory());
            if (sourceEnv.isRemote()) {
                // The connection is ensured before the native model is created and the project is
                // fixed.
                ConnectionHelper.INSTANCE.ensureConnection(sourceEnv);
            }
            TuxedoNativeProjectProvider.create(modelProvider);
            TuxedoATMIProjectsSupport.fixProject(TuxedoATMIApplicationProject.this);
        }

        @Override
        protected void projectClosed() {
            assert listener != null;
            tuxedoModelProvider.removePropertyChangeListener(listener);
            DevPlatforms.removeChangeListener(TuxedoInstance.class, listener);
            // This covers the case where propertyChange attached the listener to ConnectionManager
            // while waiting for a connection.
            ConnectionManager.getInstance().removeConnectionListener(listener);
            listener = null;
            TuxedoNativeProjectProvider.dispose(modelProvider);
            // The application is unregistered only after the native project model has been
            // disposed.
            TuxedoApplication app = TuxedoProjectsUtils.getTuxedoApplication(getLookup());
            TuxedoApplicationRegistry.getRegistry().unregister(app);
        }
    }

    private final class EventsListener implements ChangeListener, PropertyChangeListener, ConnectionListener {

        /**
         * Keeps the connection listener from being registered more than once. It is never reset,
         * so the listener stays registered until the project closes.
         */
        private boolean isAttachedConnectionListener = false;
        @Override
        public void stateChanged(ChangeEvent e) {
            if (isDeleted.get()) {
                return;
            }
            final NativeProject model = TuxedoNativeProjectProvider.get(tuxedoModelProvider);
            // A null event is passed to the native model as a plain refresh signal.
            if (model != null && model instanceof PropertyChangeListener) {
                ((PropertyChangeListener) model).propertyChange(null);
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (isDeleted.get()) {
                return;
            }
            if ("tuxedo.application.configuration.changed".equals(evt.getPropertyName()) //NOI18N
                    || "tuxedo.application.servers.list".equals(evt.getPropertyName())) { //NOI18N
                ExecutionEnvironment executionEnvironment = tuxedoModelProvider.getTuxedoApplication().getConfiguration().getExecutionEnvironment();
                // When the host is connected the project is fixed at once. Otherwise the fix waits
                // for connected(). For example, a configuration change while the host is offline
                // registers this listener, and the fix runs when that environment connects.
                if (ConnectionManager.getInstance().isConnectedTo(executionEnvironment)) {
                    TuxedoATMIProjectsSupport.fixProject(TuxedoATMIApplicationProject.this);
                } else if (!isAttachedConnectionListener) {
                    ConnectionManager.getInstance().addConnectionListener(this);
                    isAttachedConnectionListener = true;
                }
            }
        }

        @Override
        public void connected(ExecutionEnvironment env) {
            // Connections to other environments are ignored; only the application's current
            // execution environment triggers a fix.
            if (env.equals(tuxedoModelProvider.getTuxedoApplication().getConfiguration().getExecutionEnvironment())) {
                TuxedoATMIProjectsSupport.fixProject(TuxedoATMIApplicationProject.this);
            }
        }

        @Override
        public void disconnected(ExecutionEnvironment env) {
        }
    }
}
