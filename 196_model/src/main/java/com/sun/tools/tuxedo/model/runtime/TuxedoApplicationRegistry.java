/*
 * Keeps one process-wide registry of Tuxedo applications keyed by each application's source-root
 * FileObject, alongside a monitor update service and a lazily built monitor for the same key.
 * register fills the application and update-service maps and fires NEW_APPLICATION_REGISTERED.
 * unregister clears all three maps and stops the update service. When the host is reachable and
 * the runtime reports the application started, unregister may also run tmshutdown, decided by a
 * dialog or a stored preference, before firing APPLICATION_UNREGISTERED. Registry listeners get
 * each event with a null old value and the live collection of registered applications as the new
 * value; application changes are received but ignored.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.support.utilities.TmUtil;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class TuxedoApplicationRegistry implements PropertyChangeListener {

    /**
     * Fires when new <code>TuxedoApplication</code> is added to the list of
     * registered applications
     */
    public static final String NEW_APPLICATION_REGISTERED
            = "tuxedo.applications.registry.added";//NOI18N
    /**
     * Fired by unregister only when the application was registered, its host is local or
     * connected, and its runtime reports it started; the early returns in unregister skip it.
     */
    public static final String APPLICATION_UNREGISTERED
            = "tuxedo.applications.registry.removed"; //NOI18N
    
    
    /**
     * Eagerly built singleton returned by getRegistry; the maps below are static, so they are
     * shared no matter which instance touches them.
     */
    private static final TuxedoApplicationRegistry DEFAULT
            = new TuxedoApplicationRegistry();
    /**
     * Registered applications keyed by source root; its key set decides whether register treats an
     * application as already present.
     */
    private static final ConcurrentHashMap<FileObject,TuxedoApplication>
            applicationsCache
            = new ConcurrentHashMap<>();
    /**
     * Update service per source root, created in register and stopped and dropped in unregister;
     * getMonitor hands it to each new monitor.
     */
    private static final ConcurrentHashMap<FileObject, MonitorsUpdateService>
            monitorUpdater
            = new ConcurrentHashMap<>();
    /**
     * Monitors created on demand by getMonitor and dropped in unregister, so an application
     * registered again later gets a fresh monitor.
     */
    private static final ConcurrentHashMap<FileObject, TuxedoApplicationMonitor>
            monitorsCache
            = new ConcurrentHashMap<>();
    private final List<PropertyChangeListener> listeners
            = new ArrayList<>();
    /**
     * Guards monitor creation in getMonitor; it is a separate object from applicationsLock so
     * monitor lookups do not wait while unregister holds that lock, for example during the modal
     * shutdown dialog.
     */
    private final Object monitorLock
            = this.getClass().getName()+"MonitorsLock";//NOI18N
    /**
     * Serializes register, unregister and unregisterAll so the containsKey check and the puts in
     * register, and the removals in unregister, each happen as one step.
     */
    private final Object applicationsLock
            = this.getClass().getName()+"ApplicationsLock";//NOI18N
    

    private TuxedoApplicationRegistry(){
    }
    
    public synchronized static TuxedoApplicationRegistry getRegistry(){
        return DEFAULT;
    }
    
    public Collection<? extends TuxedoApplication> getApplications(){
        return Collections.unmodifiableCollection(applicationsCache.values());
    }
    
    /**
     * A second application with the same source root is ignored and fires no event; otherwise the
     * registry subscribes to the application and creates its update service before notifying
     * listeners.
     */
    public void register(TuxedoApplication application){
        synchronized(applicationsLock){
            if(applicationsCache.containsKey(
                    application.getConfiguration().getSourceRoot())){
                return;
            }
            applicationsCache.put(application.getConfiguration().getSourceRoot(),
                    application);
            application.addPropertyChangeListener(this);
            MonitorsUpdateService monitor=
                    MonitorUpdateServiceProvider
                    .createMonitorUpdateServiceProvider(application);
            monitorUpdater.put(application.getConfiguration().getSourceRoot(),
                    monitor);
            notifyListeners(NEW_APPLICATION_REGISTERED); 
        }
           
    }

    public void unregisterAll(){
        synchronized(applicationsLock){
            // The values are copied to an array first because unregister removes entries from
            // applicationsCache while the loop runs.
            TuxedoApplication[] apps=
                    applicationsCache.values().toArray(new TuxedoApplication[0]);
            for(TuxedoApplication application:apps){
                // The preference is read again for each application: ticking the dialog's checkbox
                // stores it at once, so the remaining applications in this loop skip the dialog.
                boolean skipDialog
                        = NbPreferences.forModule(TuxedoApplicationRegistry.class)
                        .getBoolean(
                                "TuxedoIDE.WillShutdownApplication.DoNotShowWarning"
                                , false);//NOI18N
                unregister(application, skipDialog);
            }
        }
    }
    
    /**
     * forceShutdown only suppresses the dialog. Without the dialog, whether tmshutdown runs is
     * decided by the stored "ShutdownTheApplication" preference, which defaults to true; with it,
     * by the user's answer.
     */
    public void unregister(TuxedoApplication application, boolean forceShutdown){
        
        synchronized(applicationsLock){
            TuxedoApplicationConfiguration configuration=
                    application.getConfiguration();
            FileObject sourceRoot=configuration.getSourceRoot();
            // Only a previously registered application goes further; an unknown source root does
            // nothing.
            if(applicationsCache.remove(sourceRoot) != null){
                MonitorsUpdateService monitor=
                        monitorUpdater.get(sourceRoot);
                if (monitor != null) {
                    monitor.stop();
                }
                monitorUpdater.remove(sourceRoot);
                monitorsCache.remove(sourceRoot);
                application.removePropertyChangeListener(this);
                // For a remote host without a live connection, the registry entries are already
                // gone at this point, but neither tmshutdown nor the unregister event follows.
                if (
                        !configuration.getExecutionEnvironment().isLocal() &&
                        !ConnectionManager.getInstance().isConnectedTo(
                                                        configuration.getExecutionEnvironment())) {
                    // Only remove reference, as there is a chance, that host is offline
                    return;
                }
                // Runs a server query through the runtime; an application with no servers listed
                // is treated as not started and also ends here without the event.
                if (!TuxedoRunTimeProvider.getTuxedoRunTime(application)
                        .isStarted()) {return;}
              
                // Without the dialog the stored preference decides; otherwise the user's answer
                // from the dialog is used.
                boolean shutdown = forceShutdown ? NbPreferences
                        .forModule(TuxedoApplicationRegistry.class)
                        .getBoolean("ShutdownTheApplication", true)//NOI18N
                        : showDialog(application);
                // tmshutdown runs while applicationsLock is still held, so a concurrent register
                // or unregister waits until it finishes.
                if(shutdown){
                    TmUtil.tmshutdown(application);
                }
                notifyListeners(APPLICATION_UNREGISTERED);
            }
        }
    }
    
    /**
     * Shows a modal yes/no dialog. Closing it without pressing Yes counts as No. The answer is
     * persisted only if "do not show again" is set once the dialog closes. Returns the answer.
     */
    private boolean showDialog(TuxedoApplication application) {
        // The source root's name with extension is what identifies the application in the dialog
        // text.
        String name = application.getConfiguration().getSourceRoot().getNameExt();
        TuxedoApplicationShutdownPanel panel
                = new TuxedoApplicationShutdownPanel(name);
        String title
                = NbBundle.getMessage(
                        TuxedoApplicationRegistry.class,
                        "WillShutdownApplication.Title");
        // Modal dialog with Yes as the initial value and no action listener; notify blocks until
        // it is closed.
        DialogDescriptor dialogDescriptor = new DialogDescriptor(panel, title, true,
                 DialogDescriptor.YES_NO_OPTION,
                 DialogDescriptor.YES_OPTION, null);
        DialogDisplayer.getDefault().notify(dialogDescriptor);
        // Read only after the dialog returns, because the panel's checkbox writes this preference
        // while the dialog is still open.
        boolean rememberMyChoice = NbPreferences.forModule(
                TuxedoApplicationRegistry.class)
                .getBoolean("TuxedoIDE.WillShutdownApplication.DoNotShowWarning",
                false);//NOI18N
        boolean shutdown = (DialogDescriptor.YES_OPTION)
                .equals(dialogDescriptor.getValue());
        if (rememberMyChoice) {
            NbPreferences.forModule(TuxedoApplicationRegistry.class)
                    .putBoolean("ShutdownTheApplication", shutdown);//NOI18N
        }
        return shutdown;
    }

    /**
     * Shows the dialog unless the user earlier chose not to see it again, in which case the stored
     * ShutdownTheApplication preference decides.
     */
    public void unregister(TuxedoApplication application){
        unregister(application,
                NbPreferences.forModule(TuxedoApplicationRegistry.class)
                .getBoolean(
                        "TuxedoIDE.WillShutdownApplication.DoNotShowWarning",
                        false));//NOI18N
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // no need to listen for application changes now
    }

    /**
     * A listener that is already in the list is not added a second time.
     */
    public void addPropertyChageListener(PropertyChangeListener l){
        synchronized(listeners){
            if(!listeners.contains(l))
                listeners.add(l);
        }
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
        synchronized(listeners){
            listeners.remove(l);
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a listener may add or remove
     * listeners during its callback without disturbing this loop.
     */
    private void notifyListeners(String propertyName){
        PropertyChangeListener[] ll;
        synchronized(listeners){
            ll = listeners.toArray(new PropertyChangeListener[0]);
        }
        for(PropertyChangeListener l:ll){
            l.propertyChange(new PropertyChangeEvent(this, propertyName
                    , null, applicationsCache.values()));
        }
    }
    
    /**
     * Returns the cached monitor for the source root or builds one with the update service
     * register stored for that root; the check and the put share monitorLock, so concurrent
     * callers get the same instance.
     */
    public TuxedoApplicationMonitor getMonitor(TuxedoApplication application){
        synchronized(monitorLock){
            if(monitorsCache.containsKey(application.getConfiguration()
                    .getSourceRoot())){
                return monitorsCache.get(application.getConfiguration()
                        .getSourceRoot());
            }
            TuxedoApplicationMonitor monitor
                    = new TuxedoApplicationMonitor(application
                            , monitorUpdater.get(application.getConfiguration()
                                .getSourceRoot()));
            monitorsCache.put(application.getConfiguration().getSourceRoot(), monitor);
            return monitor;
        }
    }

    /**
     * Dialog body: the localized warning naming the application in the centre and a
     * do-not-show-again checkbox below it.
     */
    private static class TuxedoApplicationShutdownPanel extends JPanel{

        TuxedoApplicationShutdownPanel(String applicationName) {
            super();
            setLayout(new BorderLayout());
            add(
                    new JLabel(
                        NbBundle.getMessage(
                            TuxedoApplicationRegistry.class, "WillShutdownApplication"
                            , applicationName)
                        , JLabel.LEFT) //NOI18N
                    ,BorderLayout.CENTER);
            final JCheckBox doNotShowAgain =
                    new JCheckBox(NbBundle.getMessage(TuxedoApplicationRegistry.class
                        , "DoNotShowAgain"));
            doNotShowAgain.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Selecting the box stores "true" at once, which getBoolean later reads as
                    // true; clearing it again writes nothing, so the stored value stays true.
                    if(doNotShowAgain.isSelected()){
                        NbPreferences.forModule(TuxedoApplicationRegistry.class)
                                .put(
                                "TuxedoIDE.WillShutdownApplication.DoNotShowWarning"
                                ,"true"//NOI18N
                                );
                    }
                }
            });
            add(doNotShowAgain, BorderLayout.SOUTH);
            
        }
        
    }
}
