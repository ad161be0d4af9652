/*
 * Starts analytics profiling runs and reports them to registered notifiers. Each run adds a
 * session row to the shared AnalyticsServiceInfoStorage. It then gets the DLight shared-storage
 * session for that row's storage key, creates one DLight session per configuration or per named
 * tool, points each one at that same key, and runs the shared session. Collector listeners record
 * each tool's state against the session ID, and a state listener marks the session finished when
 * the shared session reaches ANALYZE. The latest shared session is kept in lastSession so that
 * later calls can close it, append to its storage or shut it down. The methods that start runs
 * hold the instance lock.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;
import com.sun.tools.analytics.management.impl.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.management.api.SharedSessionStateListener;
import org.netbeans.modules.dlight.management.api.SharedStorageDLightSession;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.xml.sax.SAXException;

/**
 * The central class which allows to run the data collectors in the profiling
 * mode. Handles various utility functions. For example:  <br/>
 *  - reads the configuration for the analytics;
 *  - starts the execution;
 *  - gives you the interface for the listeners obtaining  various data from
 *    session running / finished;
 *
 */
public final class AnalyticsManager {

    /**
     * Created during class initialization, so the constructor, and with it the tool registration
     * in addAllTools, runs once per class loader.
     */
    private final static AnalyticsManager instance = new AnalyticsManager();
    private static final Logger log = DLightLogger.getLogger(AnalyticsManager.class);
    private final List<AnalyticsNotifier> listeners = new ArrayList<AnalyticsNotifier>();
    /**
     * Shared by every run and every notifier registration; appendToStorage and the run methods
     * check it for null before they use it.
     */
    private final static AnalyticsServiceInfoStorage serviceInfoStorage =AnalyticsServiceInfoStorageFactory.getStorageInstance();

    private boolean closePreviousSessionMode = true;
    /**
     * Volatile because shutdown reads it without the instance lock that the run methods hold when
     * they set it.
     */
    private volatile SharedStorageDLightSession lastSession;

    /**
     * Fills the storage's tool list before any run can be started.
     */
    private AnalyticsManager() {
        addAllTools();        
    }

    public void setClosePreviousSessionMode(boolean closePreviousSessionMode) {
        this.closePreviousSessionMode = closePreviousSessionMode;
    }

    public static AnalyticsManager getDefault() {
        return instance;
    }

    /**
     * A notifier that is already listed is ignored before it reaches the storage, so the storage
     * is also told about each notifier once.
     */
    public void addAnalyticsNotifier(AnalyticsNotifier l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                return;
            }
            listeners.add(l);
        }
        serviceInfoStorage.addAnalyticsNotifier(l);
    }

    /**
     * Announces the storage's latest session for the executable as STARTED to every notifier; it
     * starts nothing itself.
     */
    public void openLatestSessionFor(String executable){
        int sessionID = serviceInfoStorage.getLatestSessionID(executable);
        notifySessionStarted(sessionID);
    }

    /** Tells a copy of the notifiers, taken under their lock, that the session started. */
    private void notifySessionStarted(int sessionID) {
        List<AnalyticsNotifier> notifiers;
        synchronized (listeners) {
            // Copying lets a notifier add or remove notifiers during its callback without a
            // ConcurrentModificationException, and keeps the callbacks outside the lock.
            notifiers = new ArrayList<AnalyticsNotifier>(listeners);
        }
        for(AnalyticsNotifier l :notifiers){
            l.analyticsSessionStateChanged(sessionID, AnalyticsNotifier.State.STARTED);
        }
    }

    /**
     * Removes the notifier from both the local list and the storage; an unlisted notifier leaves
     * the local list unchanged.
     */
    public void removeAnalyticsNotifier(AnalyticsNotifier l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
        serviceInfoStorage.removeAnalyticsNotifier(l);
    }

    /**
     * Closes only the most recent shared session; lastSession itself is left set.
     */
    public void shutdown() {
        if (lastSession != null) {
            lastSession.closeSession();
        }
    }

    /**
     * Adds the configurations to the storage of the latest shared session, or starts a fresh run
     * when none has been started yet. The nested call takes the same monitor again, which Java
     * allows because the lock is reentrant.
     */
    public final synchronized void appendToLatest(List<DLightSessionConfiguration> sessionConfigurations) {
        if (lastSession != null) {
            appendToStorage(lastSession.getSorageUniqueKey(), sessionConfigurations);
        }
        else{
            run(sessionConfigurations);            
        }
    }

    public final synchronized void appendToStorage(String storageUniqueID, List<DLightSessionConfiguration> sessionConfigurations) {
        // A null storage, or a null or empty list, prints a message and ends the whole JVM with
        // status -1, whereas run only returns.
        if (serviceInfoStorage == null || sessionConfigurations == null || sessionConfigurations.isEmpty()) {
            System.err.println("Cannot create service storage");
            System.exit(-1);
        }
        // The session row is named after the first configuration only, so configurations named
        // "cpu" and "mem" give "Analytics cpu". The binary is a placeholder, and the row is tied
        // to the caller's storage key.
        final int sessionID =serviceInfoStorage.addSession("Analytics " + sessionConfigurations.get(0).getSessionName(), "<unknown_binary>", Calendar.getInstance().getTime(), storageUniqueID);
        // Looked up by the caller's key so that the new sessions write into that storage.
        final SharedStorageDLightSession dlightSession = DLightManager.getDefault().getSharedSession(storageUniqueID);
        
        // Notifiers are told about the new session ID before any DLight session is created or run.
        notifySessionStarted(sessionID);
        
        for (DLightSessionConfiguration sessionConfiguration : sessionConfigurations) {
            System.err.println("AnalyticsManager.start SessionConfigurationName=" + sessionConfiguration.getSessionName());
            
            // Every configuration is pointed at the same storage key, so all of its sessions share
            // one storage.
            sessionConfiguration.setSharedStorageKey(storageUniqueID);
            final DLightSession session = DLightManager.getDefault().createNewSession(sessionConfiguration);
            // Each collector state change is written under this session ID, with the tool named
            // after the configuration.
            session.addDataCollectorListener(new DataCollectorListenerImpl(sessionID, sessionConfiguration.getSessionName(), serviceInfoStorage));
            dlightSession.addDLightSession(session);
        }
        // On reaching ANALYZE, the session is marked finished and the shared session's service
        // info is copied into the analytics storage under the same ID. The listener then removes
        // itself so that this happens once.
        dlightSession.addSessionStateListener(new SharedSessionStateListener() {

            public void sessionStateChanged(SharedStorageDLightSession session, DLightSession.SessionState oldState, DLightSession.SessionState newState) {
                if (newState == DLightSession.SessionState.ANALYZE) {                       
                    serviceInfoStorage.sessionFinished(sessionID);
                    ServiceInfoDataStorage serviceInfoDataStorage = dlightSession.getServiceInfoStorage();
                    serviceInfoStorage.addServiceInfo(sessionID, serviceInfoDataStorage);
                    session.removeSessionStateListener(this);
                }
            }
        });
        // Becomes the latest session before it runs; any previous lastSession is not closed here.
        lastSession = dlightSession;
        dlightSession.run();
        
    }   
    
    
    /**
     * Starts a run in a new storage. The previous shared session is closed first. The session row
     * is then added with a null storage key, and the key is read back from the storage for the new
     * session ID. A null storage, or a null or empty list, only prints a message.
     */
    public final synchronized void run(List<DLightSessionConfiguration> sessionConfigurations) {
        if (serviceInfoStorage == null || sessionConfigurations == null || sessionConfigurations.isEmpty()) {
            System.err.println("Cannot create service storage");
            return;
        }
        if (lastSession != null) {
            lastSession.closeSession();            
            lastSession.getSorageUniqueKey();
        }
        final int sessionID =serviceInfoStorage.addSession("Analytics " + sessionConfigurations.get(0).getSessionName(), "<unknown_binary>", Calendar.getInstance().getTime(), null);
        String storageUniqueID = serviceInfoStorage.getStorageUniqueKey(sessionID);
        final SharedStorageDLightSession dlightSession = DLightManager.getDefault().getSharedSession(storageUniqueID);
        
        notifySessionStarted(sessionID);
        
        for (DLightSessionConfiguration sessionConfiguration : sessionConfigurations) {
            System.err.println("AnalyticsManager.start SessionConfigurationName=" + sessionConfiguration.getSessionName());
            sessionConfiguration.setSharedStorageKey(storageUniqueID);
            final DLightSession session = DLightManager.getDefault().createNewSession(sessionConfiguration);
            session.addDataCollectorListener(new DataCollectorListenerImpl(sessionID, sessionConfiguration.getSessionName(), serviceInfoStorage));
            dlightSession.addDLightSession(session);
        }
        // Same completion handling as in appendToStorage: mark the session finished, copy the
        // service info, then remove the listener.
        dlightSession.addSessionStateListener(new SharedSessionStateListener() {

            public void sessionStateChanged(SharedStorageDLightSession session, DLightSession.SessionState oldState, DLightSession.SessionState newState) {
                if (newState == DLightSession.SessionState.ANALYZE) {                       
                    serviceInfoStorage.sessionFinished(sessionID);
                    ServiceInfoDataStorage serviceInfoDataStorage = dlightSession.getServiceInfoStorage();
                    serviceInfoStorage.addServiceInfo(sessionID, serviceInfoDataStorage);
                    session.removeSessionStateListener(this);
                }
            }
        });
        lastSession = dlightSession;
        dlightSession.run();
    }

    /**
     * Wraps the single configuration in a one-element list and takes the lock inside the list
     * form.
     */
    public final void run(DLightSessionConfiguration sessionConfiguration) {
        run(Arrays.asList(sessionConfiguration));
    }

    /**
     * Starts a run from a session name, a macro map and tool names. The map builds the
     * AnalyticsFileSystem whose DLightAnalytics/tools entries describe each tool; a SAX error
     * there is printed and the run goes on.
     */
    public final synchronized void run(String sessionName, final Map<String, String> configurationMap, String[] toolsToRun) {
        if (serviceInfoStorage == null) {
            System.err.println("Cannot create service storage");
            return;
        }        
        if (lastSession != null) {
            lastSession.closeSession();
        }
        
        AnalyticsFileSystem analyticsFS = new AnalyticsFileSystem(sessionName, configurationMap);
        try {
            analyticsFS.init();
        } catch (SAXException ex) {
            System.err.println("Problems while initializing Analytics FS for the current session");
            Exceptions.printStackTrace(ex);
        }
        Lookup.getDefault().lookupAll(FileSystem.class);
         // The executable is the first key present among $previse.binary,
         // $discover.executable.toDiscover and $discover.executable.toUncover; when none is
         // present it stays null.
         String executable = configurationMap.get("$previse.binary");
         if (executable == null) {
             executable = configurationMap.get("$discover.executable.toDiscover");
             if (executable == null) {
                 executable = configurationMap.get("$discover.executable.toUncover");
                }
         }
        final int sessionID =
            serviceInfoStorage.addSession(
            sessionName,
            executable,
            Calendar.getInstance().getTime(),null);
        // The key is read back after the row is added with a null key, as in run(List).
        String storageUniqueID = serviceInfoStorage.getStorageUniqueKey(sessionID);
        final SharedStorageDLightSession dlightSession = DLightManager.getDefault().getSharedSession(storageUniqueID);
        
        notifySessionStarted(sessionID);
        // Blank names, for example " ", and names missing under DLightAnalytics/tools are
        // skipped. Every other tool must carry the dlight.configuration and target attributes.
        for (String tool : toolsToRun) {
            if (tool.trim().equals("")) {
                continue;
            }
            FileObject file = analyticsFS.getRoot().getFileObject("DLightAnalytics/tools/" + tool);
            if (file == null) {
                log.log(Level.FINE, "No description found, will not run anything for the tool {0}", tool);
                continue;
            }
            // Each tool file names the DLight configuration to use and, through its target
            // attribute, another file in the same file system whose instance is the DLightTarget.
            String dlightConfigurationName = (String) file.getAttribute("dlight.configuration");
            FileObject fo = analyticsFS.getRoot().getFileObject((String) file.getAttribute("target"));
            try {
                // A target without an InstanceCookie is skipped with no log entry, and one whose
                // instance is not a DLightTarget is skipped with a FINE message. I/O and
                // class-loading errors are printed, and the loop moves on to the next tool.
                DataObject dob = DataObject.find(fo);
                InstanceCookie c = dob.getCookie(InstanceCookie.class);
                if (c != null) {
                    Object o = c.instanceCreate();
                    if (!(o instanceof DLightTarget)) {
                        log.log(Level.FINE, "Not a target will not run anything for the tool {0}", tool);
                        continue;
                    }
                    DLightTarget target = (DLightTarget) o;
                    DLightSessionConfiguration configuration = new DLightSessionConfiguration();
                    configuration.setDLightConfigurationName(dlightConfigurationName);
                    configuration.setDLightTarget(target);
                    configuration.setSharedStorageKey(storageUniqueID);
                    log.log(Level.FINE, "Create session with the name {0} the tool is {1} The dlight.configuration is {2}", new Object[]{sessionName, tool, dlightConfigurationName});
                    final DLightSession session = DLightManager.getDefault().createNewSession(configuration);
                    // A null tool name makes the listener use each collector's own name.
                    session.addDataCollectorListener(new DataCollectorListenerImpl(sessionID,null,serviceInfoStorage));
                    dlightSession.addDLightSession(session);
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ClassNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Unlike the list-based runs, this listener only marks the session finished; it neither
        // copies service info nor removes itself.
        dlightSession.addSessionStateListener(new SharedSessionStateListener() {

            public void sessionStateChanged(SharedStorageDLightSession session, DLightSession.SessionState oldState, DLightSession.SessionState newState) {
                if (newState == DLightSession.SessionState.ANALYZE) {                       
                    serviceInfoStorage.sessionFinished(sessionID);
                }
            }
        });
        lastSession = dlightSession;
        dlightSession.run();
    }

    public void stopSessions(int sessionID){
    }

    /**
     * Registers every child of DLightAnalytics/tools in the template file system with the storage,
     * using the lowercased file name plus its alias and tool.type attributes. A file named CPU is
     * stored as cpu. With no such folder, nothing is registered.
     */
    private static synchronized void addAllTools(){
        AnalyticsFileSystem analyticsFS = AnalyticsFileSystem.getTemplate();
        FileObject toolsFolder = analyticsFS.getRoot().getFileObject("DLightAnalytics/tools");
        if (toolsFolder == null){ return;}
        FileObject[] tools = toolsFolder.getChildren();
        for (FileObject file : tools) {
            String toolAlias = (String) file.getAttribute("alias");
            String toolType = (String)file.getAttribute("tool.type");
            AnalyticsServiceInfoStorageFactory.getStorageInstance().addTool(file.getName().toLowerCase(), toolAlias, toolType);
        }
    }

    /**
     * Writes each collector state change into the storage under one session ID.
     */
    private final class DataCollectorListenerImpl implements DataCollectorListener {

        private final int sessionID;
        private final String toolName;
        private final AnalyticsServiceInfoStorage storage;

        public DataCollectorListenerImpl(int sessionID, String toolName, AnalyticsServiceInfoStorage storage) {
            this.sessionID = sessionID;
            this.storage = storage;
            // Lowercased once here, so configuration names such as "CPU" and collector names are
            // stored in one case.
            this.toolName = (toolName == null) ? null : toolName.toLowerCase();
        }

        public void collectorStateChanged(DataCollector source, DataCollector.CollectorState state) {
            // With no fixed tool name, the collector's name is used, so a collector named "Memory"
            // updates the tool "memory". The state is stored in its string form.
            storage.updateSessionTool(sessionID, (toolName == null) ? source.getName().toLowerCase() : toolName.toLowerCase(), state.toString());
        }
    }

    /**
     * Reads the macros and the comma-separated tools parameter from the configuration file and
     * passes them to the three-argument run. A null file name falls back to a fixed default path.
     */
    public final void run(final String sessionName, final String configurationFile) {
        String configurationFileName = configurationFile;
        if (configurationFileName == null) {
            configurationFileName = "/export/home/jdoe/kenai/sputnik/modules/analytics.management/lib/configuration.xml";            
        }
        Map<String, String> macros = Util.getMacros(configurationFileName);
        // Entries are not trimmed: "cpu, mem" gives "cpu" and " mem", and the second is looked up
        // with its leading space.
        String[] toolsToRun = Util.getConfigurationParameters(configurationFileName).get("tools").split(",");        
        run(sessionName, macros, toolsToRun);
    }
}
