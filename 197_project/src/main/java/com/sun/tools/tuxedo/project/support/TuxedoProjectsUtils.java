/*
 * Connects projects and the application model in both directions. The lookup-based getters read
 * the first TuxedoApplicationProvider in a lookup and narrow its application to the wanted kind,
 * so the answer is null both when nothing is found and when the kind differs. The server, client
 * and component getters work from the project folder: its parent (or, for a component, its
 * grandparent) is handed to TuxedoApplicationFactory to get the application, and the folder's name
 * then picks the element. The find...Project methods go the other way, resolving an element's
 * folder below the configuration's source root and asking ProjectManager for the project there.
 */
package com.sun.tools.tuxedo.project.support;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoService;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Ties the monitor's projects to the application model: an application or server project holds its
 * application's provider in its lookup; a server, component or client project is found from the
 * folder it sits in under the application folder.
 */
public final class TuxedoProjectsUtils {

    private TuxedoProjectsUtils() {
    }

    /**
     * The provider may be present without an application, so null can come from either step.
     */
    public static TuxedoApplication getTuxedoApplication(Lookup lookup) {
        TuxedoApplicationProvider<?> provider = lookup.lookup(TuxedoApplicationProvider.class);
        return provider == null ? null : provider.getTuxedoApplication();
    }

    /**
     * A null result does not tell a missing application apart from an ATMI one.
     */
    public static TuxedoSCAApplication getTuxedoSCAApplication(Lookup lookup) {
        TuxedoApplication app = getTuxedoApplication(lookup);
        return app instanceof TuxedoSCAApplication ? (TuxedoSCAApplication) app : null;
    }

    public static TuxedoATMIApplication getTuxedoATMIApplication(Lookup lookup) {
        TuxedoApplication app = getTuxedoApplication(lookup);
        return app instanceof TuxedoATMIApplication ? (TuxedoATMIApplication) app : null;
    }

    public static TuxedoApplicationConfiguration getTuxedoApplicationConfiguration(Lookup lookup) {
        TuxedoApplication app = getTuxedoApplication(lookup);
        return app == null ? null : app.getConfiguration();
    }

    /** True for the project of an SCA application folder itself (not one of its servers). */
    public static boolean isTuxedoSCAApplicationProject(Project project) {
        // The source root is compared by reference with the project folder. Server projects also
        // carry the provider, but their folder is a child of the source root, so they fail this
        // test.
        TuxedoApplicationProvider<?> provider = project.getLookup().lookup(TuxedoApplicationProvider.class);
        return provider != null && provider.getSourceRoot() == project.getProjectDirectory()
                && provider.getTuxedoApplication() instanceof TuxedoSCAApplication;
    }

    /** The SCA server whose folder is the project's folder. */
    public static TuxedoSCAServer getServer(Project project) {
        // A server project's folder sits directly in the application folder and is matched by its
        // full name, extension included. A project at a file system root has no parent, which
        // application turns into null.
        FileObject dir = project.getProjectDirectory();
        TuxedoSCAApplication app = application(dir.getParent(), TuxedoSCAApplication.class);
        return app == null ? null : app.getServerByFolderName(dir.getNameExt());
    }

    /** The SCA component whose project folder (inside its server's folder) is the project's folder. */
    public static TuxedoSCAComponent getComponent(Project project) {
        // Worked case from the tests: app/s1/Comp.ide has the component extension, so the
        // application is read from app, server s1 is found by the folder name "s1", and the
        // component by "Comp", since getName drops the extension.
        FileObject dir = project.getProjectDirectory();
        FileObject serverDir = dir.getParent();
        // A folder without the component extension, or without a parent, is rejected before any
        // model lookup is made.
        if (serverDir == null || !TuxedoUtils.COMPONENT_FOLDER_EXT.equals(dir.getExt())) {
            return null;
        }
        TuxedoSCAApplication app = application(serverDir.getParent(), TuxedoSCAApplication.class);
        TuxedoSCAServer server = app == null ? null : app.getServerByFolderName(serverDir.getNameExt());
        return server == null ? null : server.getComponentByName(dir.getName());
    }

    /**
     * Same pattern as getServer, but for the ATMI model: both servers and clients are direct
     * children of the application folder, matched by full folder name.
     */
    public static TuxedoATMIServer getATMIServer(Project project) {
        FileObject dir = project.getProjectDirectory();
        TuxedoATMIApplication app = application(dir.getParent(), TuxedoATMIApplication.class);
        return app == null ? null : app.getServerByFolderName(dir.getNameExt());
    }

    public static TuxedoATMIClient getATMIClient(Project project) {
        FileObject dir = project.getProjectDirectory();
        TuxedoATMIApplication app = application(dir.getParent(), TuxedoATMIApplication.class);
        return app == null ? null : app.getClientByFolderName(dir.getNameExt());
    }

    public static Project findApplicationProject(TuxedoApplication application) {
        // The source root is the application folder itself. When no project lives there, or
        // reading it fails, the result is null.
        return findProject(application.getConfiguration().getSourceRoot());
    }

    public static Project findServerProject(com.sun.tools.tuxedo.model.api.TuxedoServer server) {
        // getFileObject returns null for a missing server folder, and findProject turns that into
        // a null project.
        return findProject(server.tuxedoApplication().getConfiguration().getSourceRoot().getFileObject(server.getFolderName()));
    }

    public static Project findClientProject(com.sun.tools.tuxedo.model.api.TuxedoClient client) {
        return findProject(client.tuxedoApplication().getConfiguration().getSourceRoot().getFileObject(client.getFolderName()));
    }

    public static Project findComponentProject(TuxedoSCAComponent component) {
        // A component's project folder is "<name>.<component extension>" inside its composite's
        // folder, e.g. s1/Comp.ide.
        FileObject compositeDir = TuxedoUtils.getCompositeFileObject(component.composite());
        return compositeDir == null ? null
                : findProject(compositeDir.getFileObject(component.getName(), TuxedoUtils.COMPONENT_FOLDER_EXT));
    }

    /** The composite (server) of the application whose folder holds the file. */
    public static TuxedoSCAComposite findComposite(TuxedoSCAApplication application, FileObject file) {
        // Returns the first server whose composite folder is an ancestor of the file; servers are
        // composites here.
        for (TuxedoSCAServer server : application.getServers()) {
            FileObject dir = TuxedoUtils.getCompositeFileObject(server);
            if (dir != null && FileUtil.isParentOf(dir, file)) {
                return server;
            }
        }
        return null;
    }

    /** The component of the application whose project folder holds the file. */
    public static TuxedoSCAComponent findComponent(TuxedoSCAApplication application, FileObject file) {
        // The search first narrows to the one composite holding the file, and only then looks at
        // that composite's components.
        TuxedoSCAComposite composite = findComposite(application, file);
        if (composite != null) {
            for (TuxedoSCAComponent component : composite.getComponents()) {
                FileObject dir = TuxedoUtils.getCompositeFileObject(composite).getFileObject(component.getName(), TuxedoUtils.COMPONENT_FOLDER_EXT);
                if (dir != null && FileUtil.isParentOf(dir, file)) {
                    return component;
                }
            }
        }
        return null;
    }

    public static List<TuxedoSCAService> sortServices(Collection<? extends TuxedoSCAService> services) {
        // The caller's collection is left as it is; a new list sorted by name is returned.
        return sorted(services);
    }

    public static List<TuxedoSCAPromotedService> sortPromotedServices(Collection<? extends TuxedoSCAPromotedService> services) {
        return sorted(services);
    }

    /** Makes the component refer to a service of another component of the application. */
    public static void addInternalCompositeReference(TuxedoSCAComponent component, TuxedoSCAReference reference) {
        // Delegates to the model, which records the reference on the component.
        component.addReferenceTo(reference);
    }

    /** The layer folder whose node factories give the children of the project's logical view. */
    public static String nodesRegistrationPath(Project project) {
        return registrationPath(project) + "/Nodes"; //NOI18N
    }

    /** The layer folder whose actions join the project's context menu. */
    public static String actionsRegistrationPath(Project project) {
        return registrationPath(project) + "/Actions"; //NOI18N
    }

    private static String registrationPath(Project project) {
        // Keyed by the project's runtime class with dots replaced by dashes. For
        // TuxedoServerProject this gives
        // "Projects/com-sun-tools-tuxedo-project-server-TuxedoServerProject", to which "/Nodes" or
        // "/Actions" is appended.
        return "Projects/" + project.getClass().getName().replace('.', '-'); //NOI18N
    }

    public static void enableActionInEDT(final Action action, final boolean enabled) {
        // On the event thread the state changes before this returns; from any other thread the
        // change is queued and lands later.
        if (SwingUtilities.isEventDispatchThread()) {
            action.setEnabled(enabled);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    action.setEnabled(enabled);
                }
            });
        }
    }

    private static <T extends TuxedoService> List<T> sorted(Collection<? extends T> services) {
        // Sorting works on a copy. List.sort is stable, so services with equal names keep their
        // input order.
        List<T> copy = new ArrayList<T>(services);
        copy.sort(Comparator.comparing(TuxedoService::getName));
        return copy;
    }

    private static <T extends TuxedoApplication> T application(FileObject folder, Class<T> type) {
        // A null folder comes from a project folder with no parent, and gives no application.
        if (folder == null) {
            return null;
        }
        // The provider is searched only for the asked model type, so an SCA folder yields nothing
        // when ATMI is asked for, and the other way round.
        TuxedoApplicationProvider<T> provider = TuxedoApplicationFactory.findApplicationProviderFor(folder, type);
        return provider == null ? null : provider.getTuxedoApplication();
    }

    private static Project findProject(FileObject dir) {
        // A null folder comes from a getFileObject that found nothing.
        if (dir == null) {
            return null;
        }
        try {
            return ProjectManager.getDefault().findProject(dir);
        } catch (IOException ex) {
            // Failures are only printed; callers see null just as for a folder with no project.
            Exceptions.printStackTrace(ex);
            return null;
        }
    }
}
