/*
 * Exposes the source files recorded by one or more analytics executable infos to the C/C++ code
 * model as a NativeProject. The constructor takes the environment, file system and name from the
 * first info, listens to every info and schedules an update. Every property change reschedules the
 * same task. That task gathers the source files of all infos, adds an item for each new file that
 * resolves to a FileObject, and then tells the listeners. The files map is guarded by its own
 * monitor and the listener list by listenersLock. dispose stops listening, marks the project
 * disposed and drops its items. Project-wide include paths and macros are empty, and each item
 * supplies its own.
 */
package com.sun.tools.analytics.codemodel.bridge.impl;

import com.sun.tools.analytics.management.AnalyticsExecutableInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeFileItemSet;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectItemsListener;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.cnd.utils.NamedRunnable;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;
import org.openide.util.Lookup.Provider;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

public final class CodeModelProject implements NativeProject, Lookup.Provider, PropertyChangeListener {

    private static final Logger LOG = Logger.getLogger(CodeModelProject.class.getName());
    /**
     * The task is created on a processor with throughput 1, so two updates never run at once.
     * Rescheduling a pending task moves its start instead of queuing a second run.
     */
    private final RequestProcessor.Task updateProjectTask;
    /**
     * Private copy of the infos. The project listens to these same objects from construction until
     * dispose.
     */
    private final Collection<AnalyticsExecutableInfo> analyticsInfo;
    private final FileSystem fs;
    private final String name;
    private final List<NativeProjectItemsListener> listeners = new ArrayList<NativeProjectItemsListener>();
    private final Object listenersLock = new Object();
    /**
     * Holds at most one item per SourceFile key. The map's own monitor also guards the disposed
     * flag.
     */
    private final Map<SourceFile, NativeFileItemImpl> files = new HashMap<SourceFile, NativeFileItemImpl>();
    // Guarded by the files monitor. Once set, updates add no more items.
    private boolean disposed = false;
        private final ExecutionEnvironment execEnv;
    private final String root;

    public CodeModelProject(Collection<AnalyticsExecutableInfo> analyticsInfo) {
        // The copy means later changes to the caller's collection do not change which infos are
        // listened to or read.
        this.analyticsInfo = new ArrayList<AnalyticsExecutableInfo>(analyticsInfo);
        String aRoot;
        if (analyticsInfo.isEmpty()) {
            System.err.println("EMPTY PROJECT because there must be at least on registered AnalyticsExecutableInfo");
            this.execEnv = ExecutionEnvironmentFactory.getLocal();
            this.fs = CndFileUtils.getLocalFileSystem();
            this.name = "Analytics Empty Project ";
            aRoot = "/var/tmp/empty_analytics";
        } else {
            // Only the first info in iteration order sets the environment, file system and name.
            // The remaining infos add only to root and to the listeners.
            AnalyticsExecutableInfo ei = analyticsInfo.iterator().next();
            this.execEnv = ei.getExecEnv();
            this.fs = FileSystemProvider.getFileSystem(execEnv);
            this.name = ei.getExecutable() + " at " + execEnv.getDisplayName();
            aRoot = "";
        }
        // root is built from the paths of all executables
        for (AnalyticsExecutableInfo analyticsExecutableInfo : analyticsInfo) {
            analyticsExecutableInfo.addPropertyChangeListener(this);
            // Each executable path is followed by a semicolon. For example, executables /a/x and
            // /b/y give the root "/a/x;/b/y;". The empty case adds nothing to its fixed root
            // because the loop body never runs.
            aRoot += analyticsExecutableInfo.getExecutable() + ";";
        }
        this.root = aRoot;
        // The task must exist before refresh is called on the next line.
        updateProjectTask = new RequestProcessor("UpdateProject", 1).create(new UpdateTask());
        // The first filling is asynchronous, so getAllFiles returns an empty list until the
        // scheduled task has run.
        refresh();
    }

    //--- Providing NativeProject functionality

    @Override
    public Provider getProject() {
        return this;
    }

    @Override
    public FileSystem getFileSystem() {
        return fs;
    }

    @Override
    public String getProjectRoot() {
        return root;
    }

    @Override
    public List<String> getSourceRoots() {
        // A single source root, "/", is reported whatever the executables are.
        return Arrays.asList("/");
    }

    /** A human-readable display name for the project */
    @Override
    public String getProjectDisplayName() {
        return name;
    }

    @Override
    public List<NativeFileItem> getAllFiles() {
        // defensive copy
        ArrayList<NativeFileItem> list;
        synchronized (files) {
            // The snapshot is taken under the files monitor, so callers can iterate it while an
            // update adds items.
            list = new ArrayList<NativeFileItem>(files.values());
        }
        return list;
    }

    @Override
    public List<NativeFileItem> getStandardHeadersIndexers() {
        return Collections.<NativeFileItem>emptyList();
    }

    @Override
    public void addProjectItemsListener(NativeProjectItemsListener listener) {
        synchronized (listenersLock) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeProjectItemsListener(NativeProjectItemsListener listener) {
        synchronized (listenersLock) {
            listeners.remove(listener);
        }
    }

    @Override
    public NativeFileItem findFileItem(FileObject fileObject) {
        synchronized (files) {
            // Linear scan over all items, matching on FileObject equality. Returns null when no
            // item wraps the given object.
            for (NativeFileItemImpl item : files.values()) {
                if (item.getFileObject().equals(fileObject)) {
                    return item;
                }
            }            
        }
        return null;
    }

    @Override
    public List<IncludePath> getSystemIncludePaths() {
        return Collections.emptyList();
    }

    @Override
    public List<IncludePath> getUserIncludePaths() {
        return Collections.emptyList();
    }

    @Override
    public List<FSPath> getSystemIncludeHeaders() {
        return Collections.emptyList();
    }

    @Override
    public List<FSPath> getIncludeFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getSystemMacroDefinitions() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getUserMacroDefinitions() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeProject> getDependences() {
        return Collections.emptyList();
    }

    @Override
    public void runOnProjectReadiness(NamedRunnable task) {
        // Runs the task at once on the caller's thread, since the project treats itself as always
        // ready.
        task.run();
    }

    @Override
    public void fireFilesPropertiesChanged() {
    }
    
    private void fireAdded(List<NativeFileItem> added) {
        List<NativeProjectItemsListener> toNotify;
        synchronized (listenersLock) {
            // Copies the list so callbacks run without holding listenersLock and may themselves
            // add or remove listeners.
            toNotify = new ArrayList<NativeProjectItemsListener>(listeners);
        }
        for (NativeProjectItemsListener nativeProjectItemsListener : toNotify) {
            nativeProjectItemsListener.filesAdded(added);
        }
    }

    @Override
    public Lookup getLookup() {
        // Builds a new lookup on each call, and its only content is this project.
        return Lookups.singleton(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from any info, whatever its name, reschedules the update.
        refresh();
    }

    public void dispose() {
        // Listeners are removed first so later changes no longer reschedule updates. A run that
        // was already scheduled still sees disposed and adds nothing.
        for (AnalyticsExecutableInfo analyticsExecutableInfo : analyticsInfo) {
            analyticsExecutableInfo.removePropertyChangeListener(this);
        }
        
        // dispose nfi
        synchronized (files) {
            LOG.log(Level.INFO, "dispose project {0}", this);
            // Set under the same monitor that UpdateTask checks, so no update that takes the lock
            // after this point adds items.
            disposed = true;
            for (NativeFileItemImpl item : files.values()) {
                LOG.log(Level.FINE, "dispose NativeFileItemImpl {0}", item);
                item.dispose();
            }
            files.clear();
        }        
    }

    /**
     * One item per source file. It computes its compiler, macros and include data once at
     * construction, and belongs to its DataObject's NativeFileItemSet until dispose.
     */
    private final class NativeFileItemImpl implements NativeFileItem {
        private final SourceFile sourceFile;
        private final FileObject fileObj;
        private final NativeFileItemSet fileItemSet;
        private final String absPath;
        private final List<String> userMacros;
        private final List<String> undefinedMacros;
        private final List<IncludePath> userPaths;
        private final List<FSPath> includeFiles;
        private final DataObject dataObj;
        private final Compiler compiler;

        public NativeFileItemImpl(SourceFile sourceFile, FileObject fileObj, DataObject dobj, String absPath) {
            this.sourceFile = sourceFile;
            this.fileObj = fileObj;
            this.absPath = absPath;
            this.dataObj = dobj;
            // dobj is null when DataObject.find failed. Such an item then has no set to join or
            // leave.
            this.fileItemSet = (dobj == null) ? null :
                    dobj.getLookup().lookup(NativeFileItemSet.class);
            // Compilers come from a cache keyed by file system and compiler path, so items built
            // by the same compiler share one instance.
            this.compiler = CompilerUtilitites.getCompiler(fs, sourceFile);
            assert compiler != null;
            this.userMacros = CompilerUtilitites.getMacroList(sourceFile);
            this.includeFiles = CompilerUtilitites.getIncludeFiles(fs, sourceFile);
            this.userPaths = CompilerUtilitites.getIncludePaths(fs, sourceFile);
            this.undefinedMacros = CompilerUtilitites.getUndefinedMacroList(sourceFile);
            // Joining the set here is undone by dispose, which removes the item again.
            if (fileItemSet != null) {
                fileItemSet.add(this);
            }
        }

        @Override
        public NativeProject getNativeProject() {
            return CodeModelProject.this;
        }

        @Override
        public String getAbsolutePath() {
            return absPath;
        }

        @Override
        public String getName() {
            return sourceFile.getSourceFileName();
        }

        @Override
        public FileObject getFileObject() {
            return fileObj;
        }

        @Override
        public List<IncludePath> getSystemIncludePaths() {
            // System values are delegated to the shared Compiler, which computes them on the first
            // call.
            return compiler.getSystemPaths();
        }

        @Override
        public List<String> getSystemMacroDefinitions() {            
            return compiler.getSystemMacros();
        }

        @Override
        public List<FSPath> getSystemIncludeHeaders() {
            return compiler.getSystemIncludeHeaders();
        }

        @Override
        public List<IncludePath> getUserIncludePaths() {
            // Read-only view of a list that was built once at construction.
            return Collections.unmodifiableList(userPaths);
        }

        @Override
        public List<String> getUserMacroDefinitions() {            
            return Collections.unmodifiableList(userMacros);
        }

        @Override
        public List<FSPath> getIncludeFiles() {
            return Collections.unmodifiableList(includeFiles);
        }

        @Override
        public Language getLanguage() {
            return compiler.getLanguage();
        }

        @Override
        public LanguageFlavor getLanguageFlavor() {
            // Always UNKNOWN, whatever the compiler or language.
            return LanguageFlavor.UNKNOWN;
        }

        @Override
        public boolean isExcluded() {
            // No file of this project is ever excluded.
            return false;
        }

        private void dispose() {
            if (fileItemSet != null) {
                fileItemSet.remove(this);
            }
        }

        @Override
        public String toString() {
            return "NativeFileItemImpl{" + "sourceFile=" + sourceFile + ", fileObj=" + fileObj + ", absPath=" + absPath + ", dataObj=" + dataObj + ", compiler=" + compiler + '}';
        }
    }

    private void refresh(){
        // Waits 100 ms before running. Calls that arrive before the task starts move its start
        // rather than adding runs.
        updateProjectTask.schedule(100);
    }

    private final class UpdateTask implements Runnable {

        public UpdateTask() {
        }

        @Override
        public void run() {
            // New items are collected here and announced only after the files monitor is released.
            List<NativeFileItem> added = new ArrayList<NativeFileItem>();
            // The union of all infos' source files, with duplicates dropped by the set.
            // files.size() is read without the lock and serves only as a capacity hint.
            Set<SourceFile> currentState = new HashSet<SourceFile>(files.size());
            for (AnalyticsExecutableInfo analyticsExecutableInfo : analyticsInfo) {
                // The infos are queried outside the files monitor.
                currentState.addAll(analyticsExecutableInfo.getSourceFiles());
            }
            synchronized (files) {
                // Scans only when the union is larger than the map. For example, with 3 tracked
                // files and 5 listed, it scans. If the list still has 3 entries but one has been
                // swapped for another, it does not scan and nothing is added. Items are never
                // removed here.
                if (!disposed && currentState.size() > files.size()) {
                    LOG.log(Level.INFO, "updating project {0} with new sources", this);
                    for (SourceFile sourceFile : currentState) {
                        if (!files.containsKey(sourceFile)) {
                            // For example, compilation dir /build and source name src/a.c give
                            // /build/src/a.c, which is then normalized on fs.
                            String absPath = CndFileUtils.normalizeAbsolutePath(fs, sourceFile.getCompilationDir() + "/" + sourceFile.getSourceFileName());
                            FileObject fo = CndFileUtils.toFileObject(fs, absPath);
                            // A file that does not resolve is not put in the map, so a later run
                            // tries it again.
                            if (fo != null) {
                                DataObject dob = null;
                                try {
                                    // On DataObjectNotFoundException, dob stays null and the item
                                    // is still created, without a set.
                                    dob = DataObject.find(fo);
                                } catch (DataObjectNotFoundException ex) {
                                }
                                NativeFileItemImpl newNFI = new NativeFileItemImpl(sourceFile, fo, dob, absPath);
                                LOG.log(Level.FINE, "added NativeFileItemImpl {0}", newNFI);
                                files.put(sourceFile, newNFI);
                                added.add(newNFI);
                            }
                        }
                    }
                }
            }
            // Listeners are called outside the files monitor, and only when at least one item was
            // added.
            if (!added.isEmpty()) {
                fireAdded(added);
            }
        }
    }
}
