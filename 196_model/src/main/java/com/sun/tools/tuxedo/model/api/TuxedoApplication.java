/*
 * Base class for an application model that keeps side-file outputs in step with the field table
 * and view files. A change event goes to stateChanged. When the environment is offline, it queues
 * one revalidation task with ConnectionNotifier. Otherwise it runs initFileListeners and then the
 * subclass hook stateChangedImpl, moving off the Swing event thread first. Attaching gives each
 * file one shared adapter of its kind, recorded in listenersMap, and reruns MkfldhdrUtil or
 * ViewcUtil on every pass. The adapters rerun those calls on change and drop map entries on
 * delete. getDataFiles lists the same files plus matching source-root files.
 */
package com.sun.tools.tuxedo.model.api;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.support.utilities.MkfldhdrUtil;
import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;
import com.sun.tools.tuxedo.model.support.utilities.ViewcUtil;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.api.ConnectionNotifier;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public abstract class TuxedoApplication implements RuntimeEnvironmentProvider, ChangeListener {
    
    /**
     * One adapter per file kind, shared by every file of that kind; each one, on change, reruns
     * the matching MkfldhdrUtil or ViewcUtil call for just the changed file.
     */
    private final FileChangeAdapter fldtablesListeners;
    private final FileChangeAdapter fldtables32Listeners;
    private final FileChangeAdapter viewsListeners;
    private final FileChangeAdapter views32Listeners;
    
    /**
     * Files that already carry a listener, each mapped to that listener. It is a synchronized map
     * because the attach pass reads and writes it while the adapters' delete callbacks remove
     * entries.
     */
    private final Map<FileObject, FileChangeAdapter> listenersMap;
    
    /**
     * True while a revalidation task is queued for a disconnected environment; the connection
     * listener's disconnected callback clears it so a later disconnect can queue again.
     */
    private volatile boolean taskAdded = false;
    
    /**
     * Set once the connection listener is registered, so it is registered only once.
     */
    private final AtomicBoolean connectionListenerAdded = new AtomicBoolean(false);
    
    /**
     * Shared processor, allowing up to 32 tasks at once, for work that stateChanged moves off the
     * Swing event thread.
     */
    protected static final RequestProcessor RP = new RequestProcessor("TuxedoApplication", 32);

    /**
     * Builds the four adapters and an empty map; no file gets a listener until initFileListeners
     * runs.
     */
    protected TuxedoApplication() {
        fldtablesListeners = new FileChangeAdapterFldtable();
        fldtables32Listeners = new FileChangeAdapterFldtable32();
        viewsListeners = new FileChangeAdapterViews();
        views32Listeners = new FileChangeAdapterViews32();
        
        listenersMap = Collections.synchronizedMap(new HashMap<FileObject, FileChangeAdapter>());
    }   
    
    public abstract TuxedoServer addServer(String fullPath, String argv);
    
    public abstract TuxedoClient addClient(String fullPath, String argv);
    
    public abstract TuxedoServer addServer(String fullPath, String argv, boolean run);
    
    public abstract TuxedoClient addClient(String fullPath, String argv, boolean run);
        
    public abstract void addPropertyChangeListener(final PropertyChangeListener listener);
    
    public abstract void removePropertyChangeListener(final PropertyChangeListener listener);
    
    public abstract void removeServer(final TuxedoServer server);   
    
    public abstract void removeClient(final String client);
    
    public abstract void removeClient(final TuxedoClient client);
    
    public abstract TuxedoServer getServerByName(final String serverName);

    public abstract TuxedoServer getServerByFolderName(final String serverName);
    
    public abstract Collection<? extends TuxedoServer> getServers();
    
    public abstract Collection<? extends TuxedoClient> getClients();
        
    public abstract TuxedoClient getClientByName(final String clientName);
    
    public abstract TuxedoApplicationConfiguration getConfiguration();
    
    public abstract FileObject getUbbConfig();
    
    public abstract boolean checkUBB();
    
    public abstract boolean move(final String newName, final FileObject destination);
    
    public abstract void remove();
    
    public abstract void notifyNewServer(TuxedoServer server);
    
    public abstract void notifyNewClient(TuxedoClient client);
        
    /**
     * Synchronized so the connection callback and stateChanged cannot interleave the
     * check-then-put on listenersMap. For each of the four kinds it adds that kind's adapter only
     * to files not yet in the map. It then calls the matching MkfldhdrUtil or ViewcUtil method on
     * every file, including ones already listened to, so each pass refreshes all outputs. A file
     * returned under two kinds keeps only the first kind's adapter, since the map holds one entry
     * per file.
     */
    private synchronized void attachFileListenersToConfigurationFiles() {
        FileObject[] fieldTables = SideFilesSupport.getFieldTables(this);
        for (FileObject fo : fieldTables) {
            if (listenersMap.get(fo) == null) {
                //attach listener only if was not attached yet
                fo.addFileChangeListener(fldtablesListeners);
                listenersMap.put(fo, fldtablesListeners);            
            }
            
            MkfldhdrUtil.mkfldhdr(fo, this);
        }
        
        FileObject[] fieldTables32 = SideFilesSupport.getFieldTables32(this);
        for (FileObject fo : fieldTables32) {
            if (listenersMap.get(fo) == null) {
                //attach listener only if was not attached yet
                fo.addFileChangeListener(fldtables32Listeners);
                listenersMap.put(fo, fldtables32Listeners);            
            }
            
            MkfldhdrUtil.mkfldhdr32(fo, this);
        }
        
        FileObject[] views = SideFilesSupport.getViews(this);
        for (FileObject fo : views) {
            if (listenersMap.get(fo) == null) {
                //attach listener only if was not attached yet
                fo.addFileChangeListener(viewsListeners);
                listenersMap.put(fo, viewsListeners);            
            }
            
            ViewcUtil.viewc(fo, this);
        }
        
        FileObject[] views32 = SideFilesSupport.getViews32(this);
        for (FileObject fo : views32) {
            if (listenersMap.get(fo) == null) {
                //attach listener only if was not attached yet
                fo.addFileChangeListener(views32Listeners);
                listenersMap.put(fo, views32Listeners);            
            }
            
            ViewcUtil.viewc32(fo, this);
        }
    }

    /**
     * Extensions, compared case-sensitively and without the dot, of source-root files that
     * getDataFiles also returns.
     */
    private final static Set<String> EXT;
    
    static {
        EXT = new HashSet<String>();
        EXT.add("xsd");
        EXT.add("wsdf");
        EXT.add("wsdl");
    }
    
    /**
     * Hook called by getDataFiles before any file is listed; empty here so subclasses may adjust
     * the configuration first.
     */
    protected void fixConfiguration() {

    }

    /**
     * Returns field tables, 32-bit field tables, views and 32-bit views in that order, then direct
     * children of the source root whose extension is in EXT; getData(false) does not descend into
     * subfolders. With refresh true the source root is refreshed first so new files are seen.
     * Example: a root holding a.xsd and b.txt adds only a.xsd after the side files.
     */
    public final Collection<FileObject> getDataFiles(final boolean refresh) {
        if (refresh) {
            getConfiguration().getSourceRoot().refresh(true);
        }
        fixConfiguration();
        final List<FileObject> configurationFiles = new ArrayList<FileObject>();
        final FileObject[] fieldTables = SideFilesSupport.getFieldTables(this);
        configurationFiles.addAll(Arrays.asList(fieldTables));
        
        final FileObject[] fieldTables32 = SideFilesSupport.getFieldTables32(this);
        configurationFiles.addAll(Arrays.asList(fieldTables32));
        
        final FileObject[] views = SideFilesSupport.getViews(this);
        configurationFiles.addAll(Arrays.asList(views)); 
        
        final FileObject[] views32 = SideFilesSupport.getViews32(this);
        configurationFiles.addAll(Arrays.asList(views32)); 
        
        final Enumeration<? extends FileObject> data = getConfiguration().getSourceRoot().getData(false); 
        while (data.hasMoreElements()) {
            final FileObject file = data.nextElement();
            if(EXT.contains(file.getExt())) {
                configurationFiles.add(file);
            }
        }
        
        return configurationFiles;
    }    
    
    /**
     * The offline branch returns without touching listeners, and taskAdded blocks further tasks
     * until a disconnect clears it. The connected path always runs initFileListeners before
     * stateChangedImpl. It posts both to RP when called on the Swing event thread, so the file
     * work never runs there.
     */
    @Override
    public final void stateChanged(final ChangeEvent e) {
        //detect situation after disconnect. 
        //before deleting listeners revalidation should be invoked.
        //check for task existence to prevent adding duplicates.
        if (!ConnectionManager.getInstance().isConnectedTo(getConfiguration().getExecutionEnvironment()) && !taskAdded) {
            // The message text comes from the TuxedoATMIApplication bundle, filled with the source
            // root's name; the task repeats the connected path's two steps in the same order.
            final ConnectionNotifier.NamedRunnable runnable = new ConnectionNotifier.NamedRunnable(NbBundle.getMessage(TuxedoATMIApplication.class, "TuxedoATMIApplication.revalidation.info", getConfiguration().getSourceRoot().getName())) { //NOI18N
                @Override
                protected void runImpl() {
                    initFileListeners();
                    stateChangedImpl();
                }
            };  
            ConnectionNotifier.addTask(getConfiguration().getExecutionEnvironment(), runnable);
            //prevent adding multiple tasks for the same EE after disconnect.
            taskAdded = true;
            return;
        }
        
        if (SwingUtilities.isEventDispatchThread()) {
            RP.post(new Runnable() {
                @Override
                public void run() {
                    initFileListeners();
                    stateChangedImpl();                    
                }
            });
        } else {
            initFileListeners();
            stateChangedImpl();
        }
    }
    
    /**
     * Uses the execution environment of the source root's file system, not the configured one. If
     * that environment is connected, listeners are attached at once. Otherwise one connection
     * listener is registered for the object's lifetime, and compareAndSet makes concurrent callers
     * add it only once.
     */
    private void initFileListeners() {
        //when not connected, attach the file listeners once the connection is established
        final ExecutionEnvironment execEnv = FileSystemProvider.getExecutionEnvironment(getConfiguration().getSourceRoot());
        if (!ConnectionManager.getInstance().isConnectedTo(execEnv)) {
            if (!connectionListenerAdded.compareAndSet(false, true)) {
                return;
            }
            ConnectionManager.getInstance().addConnectionListener(new ConnectionListener() {
                @Override
                public void connected(final ExecutionEnvironment env) {
                    // Connect events for other environments are ignored; the source root's
                    // environment is read again at callback time rather than captured.
                    if (env.equals(FileSystemProvider.getExecutionEnvironment(getConfiguration().getSourceRoot()))) {
                        attachFileListenersToConfigurationFiles();
                    }
                }

                @Override
                public void disconnected(final ExecutionEnvironment env) {
                    // Any disconnect, for any environment, clears taskAdded, letting stateChanged
                    // queue a new revalidation task.
                    taskAdded = false;
                }
            });
        } else {
            attachFileListenersToConfigurationFiles();
        }        
    }
    
    /**
     * Subclass step run right after initFileListeners, off the Swing event thread whenever the
     * triggering event arrived there.
     */
    protected abstract void stateChangedImpl();
    
    //listeners for field table files
    private class FileChangeAdapterFldtable extends FileChangeAdapter {
        /**
         * The super call is the adapter's empty default; only the changed file is reprocessed with
         * MkfldhdrUtil.mkfldhdr.
         */
        @Override
        public void fileChanged(FileEvent fe) {
            super.fileChanged(fe);
            
            MkfldhdrUtil.mkfldhdr(fe.getFile(), TuxedoApplication.this);
        }

        /**
         * Dropping the entry lets a file later reported again by SideFilesSupport receive a
         * listener on the next attach pass.
         */
        @Override
        public void fileDeleted(FileEvent fe) {
            super.fileDeleted(fe);
            
            //forget the deleted file
            listenersMap.remove(fe.getFile());
        }
    }
    
    //listeners for 32-bit field table files
    private class FileChangeAdapterFldtable32 extends FileChangeAdapter {
        /**
         * Same pattern as the plain field table adapter but with MkfldhdrUtil.mkfldhdr32.
         */
        @Override
        public void fileChanged(FileEvent fe) {
            super.fileChanged(fe);
            
            MkfldhdrUtil.mkfldhdr32(fe.getFile(), TuxedoApplication.this);
        }

        @Override
        public void fileDeleted(FileEvent fe) {
            super.fileDeleted(fe); 
            
            //forget the deleted file
            listenersMap.remove(fe.getFile());
        }               
    }     
    
    //listeners for view files
    private class FileChangeAdapterViews extends FileChangeAdapter {
        /**
         * Same pattern for view files, reprocessing the changed file with ViewcUtil.viewc.
         */
        @Override
        public void fileChanged(FileEvent fe) {
            super.fileChanged(fe);
            
            ViewcUtil.viewc(fe.getFile(), TuxedoApplication.this);
        }

        @Override
        public void fileDeleted(FileEvent fe) {
            super.fileDeleted(fe);
            
            //forget the deleted file
            listenersMap.remove(fe.getFile());
        }
    }
    
    //listeners for 32-bit view files
    private class FileChangeAdapterViews32 extends FileChangeAdapter {
        /**
         * Same pattern for 32-bit view files, using ViewcUtil.viewc32.
         */
        @Override
        public void fileChanged(FileEvent fe) {
            super.fileChanged(fe);
            
            ViewcUtil.viewc32(fe.getFile(), TuxedoApplication.this);
        }

        @Override
        public void fileDeleted(FileEvent fe) {
            super.fileDeleted(fe);
            
            //forget the deleted file
            listenersMap.remove(fe.getFile());
        }
    }
}
