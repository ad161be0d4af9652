/*
 * Exposes an application's C and C++ sources to the code model as a NativeProject. initAndRegister
 * captures the application's source root, file systems and execution environment, listens for
 * application property changes and for header creation under the root, and schedules UpdateTask on
 * a one-thread RequestProcessor. Each update scans the make configuration descriptors of the
 * servers, components and clients, plus interface headers, and fills the files map keyed by
 * FileObject. The first run registers the project with NativeProjectRegistry; later runs and the
 * public fire* methods update the map and notify NativeProjectItemsListeners. dispose undoes the
 * registration, the listeners and every file wrapper.
 */
package com.sun.tools.tuxedo.codemodel.bridge.impl;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.cnd.api.lexer.CndLexerUtilities;
import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeFileItemSet;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectChangeSupport;
import org.netbeans.modules.cnd.api.project.NativeProjectItemsListener;
import org.netbeans.modules.cnd.api.project.NativeProjectRegistry;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.api.toolchain.Tool;
import org.netbeans.modules.cnd.apt.support.spi.CndTextIndexFilter;
import org.netbeans.modules.cnd.debug.CndTraceFlags;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.ItemConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.cnd.utils.NamedRunnable;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

/**
 * Plays two roles: it is the NativeProject read by the code model, and it is its own
 * change-support source. Each fire* method first brings the files map up to date and then forwards
 * the event to copies of the registered listeners.
 */
public final class CodeModelProject
        implements
        NativeProject,
        Lookup.Provider,
        java.beans.PropertyChangeListener,
        NativeProjectChangeSupport {

    private static final Logger LOG = Logger.getLogger(CodeModelProject.class.getName());
    /**
     * Created in initAndRegister and null before then, which is why propertyChange checks inited
     * before scheduling.
     */
    private RequestProcessor.Task updateProjectTask;
    /**
     * Set in initAndRegister, or filled lazily by getFileSystem() if that is called first.
     */
    private FileSystem sourceFileSystem;
    private String name;
    private final List<NativeProjectItemsListener> listeners = new ArrayList<NativeProjectItemsListener>();
    private final Object listenersLock = new Object();
    /**
     * Maps each known source or header FileObject to its wrapper. The map is also its own monitor,
     * and every method that reads or writes it synchronizes on it.
     */
    private final Map<FileObject, NativeFileItemImpl> files = new HashMap<FileObject, NativeFileItemImpl>();
    private ExecutionEnvironment execEnv;
    /**
     * The root folder of the application.
     */
    private FileObject root;
    private final TuxedoApplicationProvider<? extends TuxedoApplication> applicationProvider;
    private TuxedoApplication application;
    /**
     * Set when initialization starts, either in the constructor or in registerIfNeeded, so
     * initAndRegister runs at most once until dispose clears it.
     */
    private AtomicBoolean registrationScheduled = new AtomicBoolean(false);
    /**
     * Flips to true on the first updateProject run, which registers the project instead of firing
     * events.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Becomes true only after updateProjectTask exists, so propertyChange never schedules a task
     * that has not been created yet.
     */
    private boolean inited = false;
    /**
     * Set by configuration-change events and consumed by the next updateProject. Only then does
     * the scan compare the settings of files that are already known.
     */
    private AtomicBoolean needPropCheck = new AtomicBoolean(false);
    /**
     * Attached to the source root. It is replaced and cleared under lock.
     */
    private FileListener fileListener;

    /**
     * Guards attaching and detaching fileListener.
     */
    private final Object lock = new Object();

    /**
     * With initAndRegister false, the object stays inert until registerIfNeeded is called. With
     * true, the flag is set before initializing, so a later registerIfNeeded does nothing.
     */
    public CodeModelProject(final TuxedoApplicationProvider<? extends TuxedoApplication> applicationProvider,
            boolean initAndRegister) {
        this.applicationProvider = applicationProvider;
        if (initAndRegister) {
            registrationScheduled.set(true);
            initAndRegister();
        }
    }

    /**
     * Falls back to the local file system, after printing the exception, when the source root's
     * file system cannot be obtained.
     */
    private static FileSystem getFileSystem(final TuxedoApplicationProvider<? extends TuxedoApplication> applicationProvider) {
        try {
            return applicationProvider.getTuxedoApplication().getConfiguration().getSourceRoot().getFileSystem();
        } catch (FileStateInvalidException ex) {
            Exceptions.printStackTrace(ex);
        }
        return FileSystemProvider.getFileSystem(ExecutionEnvironmentFactory.getLocal());
    }

    /**
     * Fills the fields that the display name and the listeners use first. inited is set only after
     * updateProjectTask is created, so a property change that arrives during setup is skipped
     * rather than scheduling a null task.
     */
    private void initAndRegister() {
        application = applicationProvider.getTuxedoApplication();
        sourceFileSystem = getFileSystem(applicationProvider);
        root = application.getConfiguration().getSourceRoot();
        execEnv = application.getConfiguration().getExecutionEnvironment();
        // The display name combines the root folder's name with the display name of the execution
        // environment that owns the root.
        name = NbBundle.getMessage(CodeModelProject.class, "CodeModelProject.displayName", root.getName(),
                FileSystemProvider.getExecutionEnvironment(root).getDisplayName());
        application.addPropertyChangeListener(this);
        synchronized (lock) {
            FileObject sourceRoot = application.getConfiguration().getSourceRoot();
            // Detaches any listener left by an earlier initialization before attaching a fresh
            // one, so the root is not listened to twice.
            if (fileListener != null) {
                sourceRoot.removeFileChangeListener(fileListener);
            }
            sourceRoot.addFileChangeListener(fileListener = new FileListener());
        }
        // The processor has a single thread, so update runs cannot overlap. schedule(100) delays
        // the run by 100 ms, and rescheduling before it starts postpones that same task, so a
        // burst of events yields one scan.
        updateProjectTask = new RequestProcessor("UpdateTuxedoProject", 1).create(new UpdateTask());
        inited = true;
        updateProjectTask.schedule(100);
    }

    /**
     * Only the caller that flips the flag from false to true initializes. Concurrent or repeated
     * callers return at once.
     */
    public void registerIfNeeded() {
        if (registrationScheduled.compareAndSet(false, true)) {
            initAndRegister();
        }
    }

    public TuxedoApplication getApplication() {
        return application;
    }
    /**
     * A minimal Project view. Its directory is read from the application configuration on each
     * call, and its lookup is the outer project's lookup.
     */
    private final Project PROJECT_INSTANCE = new Project() {

        @Override
        public FileObject getProjectDirectory() {
            return CodeModelProject.this.application.getConfiguration().getSourceRoot();
        }

        @Override
        public Lookup getLookup() {
            return CodeModelProject.this.getLookup();
        }
    };

    public Lookup.Provider getProject() {
        return PROJECT_INSTANCE;
    }

    /**
     * Lazily resolves the sources' file system when initAndRegister has not set it yet.
     */
    public FileSystem getFileSystem() {
        if (sourceFileSystem == null) {
            sourceFileSystem = getFileSystem(applicationProvider);
        }
        return sourceFileSystem;
    }
 
    /**
     * Compiler and instance include paths are resolved on the execution environment's file system.
     * That file system can differ from the one holding the sources.
     */
    private FileSystem sysIncludesFileSystem() {
        return FileSystemProvider.getFileSystem(application.getConfiguration().getExecutionEnvironment());
    }

    @Override
    public String getProjectRoot() {
        return root.getPath();
    }

    @Override
    public List<String> getSourceRoots() {
        // Reports a single root, "/", whatever the project root is.
        return Arrays.asList(new String[]{"/"});
    }

    @Override
    public String getProjectDisplayName() {
        return name;
    }

    /**
     * Returns a snapshot copy, so callers can iterate without holding the files monitor.
     */
    public List<NativeFileItem> getAllFiles() {
        synchronized (files) {
            return new ArrayList<NativeFileItem>(files.values());
        }
    }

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

    public NativeFileItem findFileItem(FileObject fileObject) {
        synchronized (files) {
            return files.get(fileObject);
        }
    }

    /**
     * Empty when no compiler set is configured or its C++ tool is not an AbstractCompiler.
     * Otherwise it holds each system include directory of that compiler, resolved on the execution
     * environment's file system.
     */
    @Override
    public List<IncludePath> getSystemIncludePaths() {
        List<IncludePath> paths = new ArrayList<IncludePath>();
        CompilerSet compilerSet = application.getConfiguration().getCompilerSet();
        if (compilerSet != null) {
            Tool compiler = compilerSet.getTool(PredefinedToolKind.CCCompiler);
            if (compiler instanceof AbstractCompiler) {
                AbstractCompiler cc = (AbstractCompiler) compiler;
                for (String inc : cc.getSystemIncludeDirectories()) {
                    paths.add(IncludePath.toIncludePath(sysIncludesFileSystem(), inc));
                }
            }
        }
        return paths;
    }

    /**
     * Adds the include folder under the configured instance directory: a directory /opt/app gives
     * /opt/app/include. The list is empty when no instance is configured.
     */
    @Override
    public List<IncludePath> getUserIncludePaths() {
        List<IncludePath> paths = new ArrayList<IncludePath>();
        TuxedoInstance tuxInst = application.getConfiguration().getTuxedoInstance();
        if (tuxInst != null) {
            paths.add(IncludePath.toIncludePath(sysIncludesFileSystem(), tuxInst.getDirectory() + "/include"));
        }
        return paths;
    }

    /**
     * Follows the same compiler lookup as getSystemIncludePaths, but lists the compiler's
     * predefined header files.
     */
    @Override
    public List<FSPath> getSystemIncludeHeaders() {
        List<FSPath> paths = new ArrayList<FSPath>();
        CompilerSet compilerSet = application.getConfiguration().getCompilerSet();
        if (compilerSet != null) {
            Tool compiler = compilerSet.getTool(PredefinedToolKind.CCCompiler);
            if (compiler instanceof AbstractCompiler) {
                AbstractCompiler cc = (AbstractCompiler) compiler;
                for (String inc : cc.getSystemIncludeHeaders()) {
                    paths.add(new FSPath(sysIncludesFileSystem(), inc));
                }
            }
        }
        return paths;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<FSPath> getIncludeFiles() {
        return Collections.<FSPath>emptyList();
    }

    /**
     * "PIC" always comes first, followed by the C++ compiler's predefined symbols when such a
     * compiler is available.
     */
    @Override
    public List<String> getSystemMacroDefinitions() {
        List<String> macros = new ArrayList<String>();
        macros.add("PIC");
        CompilerSet compilerSet = application.getConfiguration().getCompilerSet();
        if (compilerSet != null) {
            Tool compiler = compilerSet.getTool(PredefinedToolKind.CCCompiler);
            if (compiler instanceof AbstractCompiler) {
                AbstractCompiler cc = (AbstractCompiler) compiler;
                macros.addAll(cc.getSystemPreprocessorSymbols());
            }

        }
        return macros;
    }

    /**
     * Returns a new mutable list on each call. The file wrappers rely on this, because they clear
     * and refill the lists they receive.
     */
    @Override
    public List<String> getUserMacroDefinitions() {
        return new ArrayList<String>();
    }

    @Override
    public List<NativeProject> getDependences() {
        return Collections.<NativeProject>emptyList();
    }

    /**
     * Runs the task at once on the caller's thread without waiting for any scan.
     */
    public void runOnProjectReadiness(NamedRunnable task) {
        task.run();
    }

    /**
     * Builds a new fixed lookup on each call, holding this project and one instance of each
     * string-literal index filter.
     */
    @Override
    public Lookup getLookup() {
        return Lookups.fixed(this,
                new TPCallIndexFilter(),
                new LocateServiceIndexFilter()
        );
    }

    /**
     * A configuration-change event also marks that the next scan must compare the settings of
     * known files. An application-removed event schedules nothing. Any other event, including
     * null, only schedules an update, and only once initialized.
     */
    @Override
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        if (evt != null && evt.getPropertyName().equals("tuxedo.application.configuration.changed")) {
            needPropCheck.set(true);
        }
        if (evt != null && "tuxedo.application.removed".equals(evt.getPropertyName())) {
            return;
        }
        if (inited) {
            updateProjectTask.schedule(100);
        }
    }

    /**
     * Reverses initAndRegister. It unregisters, detaches both listeners, disposes every wrapper so
     * it leaves its NativeFileItemSet, empties the map, and resets both flags so registerIfNeeded
     * can initialize again.
     */
    public void dispose() {
        // Service calculation is torn down only for ATMI applications, matching the init in
        // updateProject.
        if (TuxedoApplicationProvider.isFor(applicationProvider, TuxedoATMIApplication.class)) {
            ATMIServicesCalculator.dispose(applicationProvider);
        }
        NativeProjectRegistry.getDefault().unregister(this, false);
        application.removePropertyChangeListener(this);
        synchronized (lock) {
            if (fileListener != null) {
                root.removeFileChangeListener(fileListener);
                fileListener = null;
            }
        }
        synchronized (files) {
            LOG.log(Level.INFO, "dispose project {0}", this);
            for (NativeFileItem item : files.values()) {
                if (item instanceof NativeFileItemImpl) {
                    LOG.log(Level.FINE, "dispose NativeFileItemImpl {0}", item);
                    ((NativeFileItemImpl) item).dispose();
                }
            }
            files.clear();
        }
        registrationScheduled.set(false);
        registered.set(false);
    }

    /**
     * Sends a project-wide properties-changed event without touching the map.
     */
    public void fireFilesPropertiesChanged() {
        for (NativeProjectItemsListener listener : getListenersCopy()) {
            listener.filesPropertiesChanged(this);
        }
    }

    /**
     * Drops items whose default tool is the custom tool unless their MIME type is text/x-h.
     * Entries that are not Items pass through to listeners but get no wrapper in the map. An input
     * that filters down to empty notifies nobody.
     */
    public void fireFilesAdded(List<NativeFileItem> nativeFileIetms) {
        ArrayList<NativeFileItem> actualList = new ArrayList<NativeFileItem>();
        Iterator<NativeFileItem> iter = nativeFileIetms.iterator();
        while (iter.hasNext()) {
            NativeFileItem nativeFileIetm = iter.next();
            if (nativeFileIetm instanceof Item) {
                PredefinedToolKind tool = ((Item) nativeFileIetm).getDefaultTool();
                if (tool == PredefinedToolKind.CustomTool && !"text/x-h".equals(((Item) nativeFileIetm).getMIMEType())) {
                    continue;
                }
            }
            actualList.add(nativeFileIetm);
        }
        if (!actualList.isEmpty()) {
            synchronized (files) {
            // Each wrapper copies the Item's settings now. If the FileObject was already mapped,
            // the old wrapper is disposed so it stops appearing in its NativeFileItemSet.
            for (NativeFileItem nativeFileItem : actualList) {
                if (nativeFileItem instanceof Item) {
                    Item item = (Item) nativeFileItem;
                    FileObject fo = item.getFileObject();
                    // dob stays null when no DataObject exists. The wrapper then has no
                    // NativeFileItemSet and always serves the settings copied here.
                    DataObject dob = null;
                    try {
                        dob = DataObject.find(fo);
                    } catch (DataObjectNotFoundException ex) {
                    }
                    String absPath = CndFileUtils.normalizeAbsolutePath(getFileSystem(), fo.getPath());
                    NativeFileItemImpl newNFI = new NativeFileItemImpl(fo, dob, absPath, getProject(item),
                            item.getUserIncludePaths(),
                            item.getUserMacroDefinitions(),
                            item.getSystemIncludePaths(),
                            item.getSystemMacroDefinitions(),
                            item.getLanguage(),
                            item.getLanguageFlavor());
                    LOG.log(Level.FINE, "added NativeFileItemImpl {0}", newNFI);
                    NativeFileItemImpl oldNFI = files.put(fo, newNFI);
                    if (oldNFI != null) {
                        oldNFI.dispose();
                    }
                }
            }
            }
            // Listeners are notified after the files monitor is released, using a copied listener
            // list.
            for (NativeProjectItemsListener listener : getListenersCopy()) {
                listener.filesAdded(actualList);
            }
        }
    }

    /**
     * Entries are matched by FileObject. Files that are not mapped are skipped in the map but
     * still reported to listeners. An empty input does nothing.
     */
    public void fireFilesRemoved(List<NativeFileItem> nativeFileItems) {
        if (!nativeFileItems.isEmpty()) {
            synchronized (files) {
                for (NativeFileItem nativeFileItem : nativeFileItems) {
                    NativeFileItemImpl oldNFI = files.remove(nativeFileItem.getFileObject());
                    if (oldNFI != null) {
                        oldNFI.dispose();
                    }
                }
            }
            for (NativeProjectItemsListener listener : getListenersCopy()) {
                listener.filesRemoved(nativeFileItems);
            }
        }
    }

    /**
     * Finds the entry whose path equals oldPath by a linear scan, disposes and removes it, then
     * maps a wrapper for the new Item under that Item's FileObject. Listeners are told about the
     * rename even when no old entry matched or the new item is not an Item.
     */
    public void fireFileRenamed(String oldPath, NativeFileItem newNativeFileItem) {
        synchronized (files) {
        for (FileObject fileObject : files.keySet()) {
            if (!fileObject.getPath().equals(oldPath)) {
                continue;
            }
            NativeFileItemImpl nfi = files.get(fileObject);
            if (nfi != null) {
                nfi.dispose();
                files.remove(fileObject);
            }
            // Leaving the loop right after remove avoids continuing to iterate a key set that has
            // just been modified.
            break;
        }
        if (newNativeFileItem instanceof Item) {
            Item item = (Item) newNativeFileItem;
            FileObject fo = item.getFileObject();
            DataObject dob = null;
            try {
                dob = DataObject.find(fo);
            } catch (DataObjectNotFoundException ex) {
            }
            String absPath = CndFileUtils.normalizeAbsolutePath(getFileSystem(), fo.getPath());
            NativeFileItemImpl newNFI = new NativeFileItemImpl(fo, dob, absPath, getProject(item),
                    item.getUserIncludePaths(),
                    item.getUserMacroDefinitions(),
                    item.getSystemIncludePaths(),
                    item.getSystemMacroDefinitions(),
                    item.getLanguage(),
                    item.getLanguageFlavor());
            LOG.log(Level.FINE, "added NativeFileItemImpl {0}", newNFI);
            files.put(fo, newNFI);
        }
        }
        for (NativeProjectItemsListener listener : getListenersCopy()) {
            listener.fileRenamed(oldPath, newNativeFileItem);
        }
    }

    public void fireFilesPropertiesChanged(List<NativeFileItem> fileItems) {
        for (NativeProjectItemsListener listener : getListenersCopy()) {
            listener.filesPropertiesChanged(fileItems);
        }
    }

    /**
     * Resolves the directory of the make project that owns the item's folder.
     */
    private static FileObject getProject(Item item) {
        return item.getFolder().getConfigurationDescriptor().getProject().getProjectDirectory();
    }

    /**
     * Copies under listenersLock, so listeners can be added or removed while others are being
     * notified. When there are no listeners it returns the shared empty list.
     */
    private List<NativeProjectItemsListener> getListenersCopy() {
        synchronized (listenersLock) {
            return listeners.isEmpty() ? Collections.<NativeProjectItemsListener>emptyList() : new ArrayList<NativeProjectItemsListener>(listeners);
        }
    }

    /**
     * Returns null for items that this class did not create.
     */
    public static TuxedoApplication getApplication(NativeFileItem item) {
        if (item instanceof NativeFileItemImpl) {
            return ((NativeFileItemImpl) item).getApplication();
        }
        return null;
    }

    public static FileObject getProject(NativeFileItem item) {
        if (item instanceof NativeFileItemImpl) {
            return ((NativeFileItemImpl) item).getProject();
        }
        return null;
    }

    /**
     * Wraps one file for the code model. When the file's DataObject carries a NativeFileItemSet,
     * the wrapper adds itself on construction and removes itself on dispose. Its getters prefer
     * live values from the first make Item in that set and fall back to their stored copies.
     */
    private final class NativeFileItemImpl implements NativeFileItem {

        private final FileObject fileObj;
        private final NativeFileItemSet fileItemSet;
        private final String absPath;
        private final FileObject projectFileObj;
        private final List<String> userMacros;
        private final List<IncludePath> userPaths;
        private final List<String> sysMacros;
        private final List<IncludePath> sysPaths;
        private final List<FSPath> sysIncludedFiles;
        private final DataObject dataObj;
        /**
         * Guards the settings lists, which the getters and check rewrite in place.
         */
        private final Object lock = new Object();
        private final Language lang;
        private final LanguageFlavor lf;

        /**
         * Used for files found outside make projects. The language follows the extension: "cpp"
         * gives C++, "c" gives C, and anything else gives C header, so foo.cxx counts as a header.
         * All settings come from the project-wide definitions.
         */
        public NativeFileItemImpl(FileObject fileObj, DataObject dobj, String absPath, FileObject projectFileObj) {
            this.fileObj = fileObj;
            this.absPath = absPath;
            this.dataObj = dobj;
            this.projectFileObj = projectFileObj;
            this.fileItemSet = dobj == null ? null : dobj.getLookup().lookup(NativeFileItemSet.class);
            if ("cpp".equals(fileObj.getExt())) {
                this.lang = Language.CPP;
            } else if ("c".equals(fileObj.getExt())) {
                this.lang = Language.C;
            } else {
                this.lang = Language.C_HEADER;
            }
            // The flavor follows the global trace flags. C++11 is checked before C++14, and C++98
            // is the default.
            if (CndTraceFlags.LANGUAGE_FLAVOR_CPP11) {
                this.lf = LanguageFlavor.CPP11;
            } else if (CndTraceFlags.LANGUAGE_FLAVOR_CPP14) {
                this.lf = LanguageFlavor.CPP14;
            } else {
                this.lf = LanguageFlavor.CPP98;
            }

            // The project getters used here return new ArrayLists, so these fields can later be
            // cleared and refilled without affecting anyone else.
            this.userMacros = CodeModelProject.this.getUserMacroDefinitions();
            this.userPaths = CodeModelProject.this.getUserIncludePaths();
            this.sysMacros = CodeModelProject.this.getSystemMacroDefinitions();
            this.sysPaths = CodeModelProject.this.getSystemIncludePaths();
            this.sysIncludedFiles = new ArrayList<>();
            if (fileItemSet != null) {
                fileItemSet.add(this);
            }
        }

        /**
         * Takes its settings from a make Item. The lists are copied because they are later cleared
         * and refilled in place.
         */
        public NativeFileItemImpl(FileObject fileObj, DataObject dobj, String absPath, FileObject projectFileObj,
                List<IncludePath> up, List<String> um, List<IncludePath> sp, List<String> sm, Language lang, LanguageFlavor lf) {
            this.fileObj = fileObj;
            this.absPath = absPath;
            this.dataObj = dobj;
            this.projectFileObj = projectFileObj;
            this.fileItemSet = dobj == null ? null : dobj.getLookup().lookup(NativeFileItemSet.class);
            this.lang = lang;
            this.lf = lf;
            this.userMacros = new ArrayList<>(um);
            this.userPaths = new ArrayList<>(up);
            this.sysMacros = new ArrayList<>(sm);
            this.sysPaths = new ArrayList<>(sp);
            this.sysIncludedFiles = new ArrayList<>();
            if (fileItemSet != null) {
                fileItemSet.add(this);
            }
        }

        /**
         * Copies the inputs first, which keeps the comparison correct even if an argument is one
         * of this wrapper's own lists. It then replaces each list that differs by List.equals,
         * which is order-sensitive. Returns true when at least one list changed; for example, a
         * new user macro alone gives true.
         */
        private boolean check(List<IncludePath> up, List<String> um, List<IncludePath> sp, List<String> sm) {
            um = new ArrayList<>(um);
            up = new ArrayList<>(up);
            sm = new ArrayList<>(sm);
            sp = new ArrayList<>(sp);
            boolean fire = false;

            synchronized (lock) {
                if (!um.equals(userMacros)) {
                    userMacros.clear();
                    userMacros.addAll(um);
                    fire = true;
                }
                if (!sm.equals(sysMacros)) {
                    sysMacros.clear();
                    sysMacros.addAll(sm);
                    fire = true;
                }
                if (!up.equals(userPaths)) {
                    userPaths.clear();
                    userPaths.addAll(up);
                    fire = true;
                }
                if (!sp.equals(sysPaths)) {
                    sysPaths.clear();
                    sysPaths.addAll(sp);
                    fire = true;
                }
            }
            return fire;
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
            return fileObj.getNameExt();
        }

        @Override
        public FileObject getFileObject() {
            return fileObj;
        }

        /**
         * When a make Item backs the file, the stored list is refreshed from it on every call. The
         * result is a read-only view of that stored list, so later refreshes show through views
         * returned earlier.
         */
        @Override
        public List<IncludePath> getSystemIncludePaths() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    sysPaths.clear();
                    sysPaths.addAll(item.getSystemIncludePaths());
                }
                return Collections.unmodifiableList(sysPaths);
            }
        }

        /**
         * Uses the same refresh-then-view pattern for system macros.
         */
        @Override
        public List<String> getSystemMacroDefinitions() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    sysMacros.clear();
                    sysMacros.addAll(item.getSystemMacroDefinitions());
                }
                return Collections.unmodifiableList(sysMacros);
            }
        }

        /**
         * Uses the same refresh-then-view pattern for user include paths.
         */
        @Override
        public List<IncludePath> getUserIncludePaths() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    userPaths.clear();
                    userPaths.addAll(item.getUserIncludePaths());
                }
                return Collections.unmodifiableList(userPaths);
            }
        }

        /**
         * Starts empty for every wrapper, so it has content only while a backing Item supplies
         * headers.
         */
        @Override
        public List<FSPath> getSystemIncludeHeaders() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    sysIncludedFiles.clear();
                    sysIncludedFiles.addAll(item.getSystemIncludeHeaders());
                }
                return Collections.unmodifiableList(sysIncludedFiles);
            }
        }

        @Override
        public List<FSPath> getIncludeFiles() {
            return Collections.emptyList();
        }

        /**
         * Uses the same refresh-then-view pattern for user macros.
         */
        @Override
        public List<String> getUserMacroDefinitions() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    userMacros.clear();
                    userMacros.addAll(item.getUserMacroDefinitions());
                }
                return Collections.unmodifiableList(userMacros);
            }
        }

        /**
         * Returns the backing Item's current language if there is one, otherwise the value fixed
         * at construction.
         */
        @Override
        public Language getLanguage() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    return item.getLanguage();
                }
                return lang;
            }
        }

        @Override
        public LanguageFlavor getLanguageFlavor() {
            Item item = getItem();
            synchronized (lock) {
                if (item != null) {
                    return item.getLanguageFlavor();
                }
                return lf;
            }
        }

        /**
         * Wrapped files are never reported as excluded.
         */
        @Override
        public boolean isExcluded() {
            return false;
        }

        /**
         * Leaves the NativeFileItemSet, so the DataObject no longer lists this wrapper.
         */
        private void dispose() {
            if (fileItemSet != null) {
                fileItemSet.remove(this);
            }
        }

        private TuxedoApplication getApplication() {
            return CodeModelProject.this.application;
        }

        private FileObject getProject() {
            return projectFileObj;
        }

        /**
         * Returns the first Item in the set. The set can also hold wrappers like this one, and
         * those are skipped.
         */
        private Item getItem() {
            if (fileItemSet != null) {
                for (NativeFileItem nativeFileItem : fileItemSet.getItems()) {
                    if (nativeFileItem instanceof Item) {
                        return (Item) nativeFileItem;
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return "NativeFileItemImpl{" + fileObj + "=" + fileObj + ", absPath=" + absPath + ", dataObj=" + dataObj + '}'; //NOI18N
        }
    }

    /**
     * Only TuxedoSCAApplication yields files; other kinds give an empty collection. For each
     * client whose folder exists under the source root and that has references, it adds
     * <componentName>.cpp from that folder, such as client c1 and component Comp giving
     * c1/Comp.cpp. For every reference with a C++ interface, it adds the header of the same name
     * in the client folder. It then adds each promoted server service's interface header itself.
     */
    private Collection<FileObject> findTestFiles() {
        Collection<FileObject> fileObjs = new ArrayList<FileObject>();
        if (application instanceof TuxedoSCAApplication) {
            TuxedoSCAApplication scaApplication = (TuxedoSCAApplication) application;
            for (TuxedoSCAClient test : scaApplication.getClients()) {
                FileObject testFolder
                        = scaApplication.getConfiguration().getSourceRoot().getFileObject(test.getName());
                if (testFolder == null) {
                    continue;
                }
                FileObject cppFile = testFolder.getFileObject(test.getComponentName(), "cpp");
                Collection<? extends TuxedoSCAPromotedReference> references = test.getReferences();
                if (!references.isEmpty()) {
                    if (cppFile != null) {
                        fileObjs.add(cppFile);
                    }
                    for (TuxedoSCAPromotedReference reference : references) {
                        // A reference with no service, or whose interface is not a CppInterface,
                        // is skipped.
                        ServiceInterface refInterface = reference.getService() == null ? null : reference.getService().getInterface();
                        if (!(refInterface instanceof CppInterface)) {
                            continue;
                        }
                        FileObject iFile
                                = ((CppInterface) refInterface).interfaceHeaderFile();
                        if (iFile != null) {
                            FileObject hFile
                                    = testFolder.getFileObject(iFile.getNameExt());
                            if (hFile != null) {
                                fileObjs.add(hFile);
                            }
                        }
                    }
                }
            }
            for (TuxedoSCAServer server : scaApplication.getServers()) {
                for (TuxedoSCAPromotedService service : server.getServices()) {
                    TuxedoSCAService s = service.getService();
                    if (s != null) {
                        ServiceInterface i = s.getInterface();
                        if (i instanceof CppInterface && ((CppInterface) i).interfaceHeaderFile() != null) {
                            fileObjs.add(((CppInterface) i).interfaceHeaderFile());
                        }
                    }
                }
            }
        }
        return fileObjs;
    }

    /**
     * Looks for <component>.ide inside the server's folder: server S with component C gives
     * <root>/S/C.ide. Returns null if either folder is missing.
     */
    private static MakeConfigurationDescriptor getDescriptor(TuxedoSCAApplication application, TuxedoSCAServer server, TuxedoSCAComponent component) {
        FileObject serverFolder
                = application.getConfiguration().getSourceRoot().getFileObject(server.getName());
        FileObject folder = serverFolder == null ? null
                : serverFolder.getFileObject(component.getName(), "ide");
        return getMakeConfigurationDescriptor(folder);
    }

    /**
     * The server's folder is located by its folder name under the source root.
     */
    private static MakeConfigurationDescriptor getDescriptor(TuxedoATMIApplication application, TuxedoATMIServer server) {
        FileObject folder
                = application.getConfiguration().getSourceRoot().getFileObject(server.getFolderName());

        return getMakeConfigurationDescriptor(folder);
    }

    private static MakeConfigurationDescriptor getDescriptor(TuxedoATMIApplication application, TuxedoATMIClient client) {
        FileObject folder
                = application.getConfiguration().getSourceRoot().getFileObject(client.getFolderName());
        return getMakeConfigurationDescriptor(folder);
    }

    /**
     * Returns null for a missing folder. The provider's loaded notification is overridden with an
     * empty body, so loading a descriptor here fires nothing. Callers close each descriptor after
     * use, as updateProject does in its finally block.
     */
    private static MakeConfigurationDescriptor getMakeConfigurationDescriptor(FileObject folder) {
        if (folder == null) {
            return null;
        }
        ConfigurationDescriptorProvider configurationDescriptorProvider
                = new ConfigurationDescriptorProvider(null, folder) {

            @Override
            protected void fireConfigurationDescriptorLoaded() {
            }
        };
        return configurationDescriptorProvider.getConfigurationDescriptor();
    }

    private final class UpdateTask implements Runnable {

        @Override
        public void run() {
            updateProject();
        }
    }

    // Rescans the make projects and test files of the application; registers the
    // project on the first run and notifies listeners about added or changed items afterwards.
    private void updateProject() {
        List<NativeFileItem> added = new ArrayList<NativeFileItem>();
        List<NativeFileItem> changed = new ArrayList<NativeFileItem>();
        // Consumes the flag atomically. A configuration change that arrives after this point sets
        // it again and is handled by the next run.
        boolean checkProps = needPropCheck.compareAndSet(true, false);
        // The whole scan runs under the files monitor, so other synchronized callers never see the
        // map half updated.
        synchronized (files) {
            Collection<MakeConfigurationDescriptor> descriptors = getConfigurationDescriptors(application);
            for (MakeConfigurationDescriptor descriptor : descriptors) {
                try {
                MakeConfiguration conf = descriptor.getActiveConfiguration();
                // A descriptor without an active configuration contributes no items but is still
                // closed.
                if (conf != null) {
                    Item[] items = descriptor.getProjectItems();
                    for (Item item : items) {
                        FileObject fo = item.getFileObject();
                        NativeFileItemImpl nativeItem = files.get(fo);
                        // Known files are compared only when a configuration change was flagged.
                        // Those whose settings differ are collected for listeners.
                        if (nativeItem != null) {
                            if (checkProps && nativeItem.check(item.getUserIncludePaths(),
                                    item.getUserMacroDefinitions(),
                                    item.getSystemIncludePaths(),
                                    item.getSystemMacroDefinitions())) {
                                changed.add(nativeItem);
                            }
                        } else if (!files.containsKey(fo)) {
                            ItemConfiguration itemConfiguration = item.getItemConfiguration(conf);
                            if (itemConfiguration != null) {
                                // A new item qualifies when its configuration uses a compiler tool
                                // or it has a header or source extension.
                                if (itemConfiguration.isCompilerToolConfiguration()
                                        || item.hasHeaderOrSourceExtension(true, true)) {
                                    DataObject dob = null;
                                    try {
                                        dob = DataObject.find(fo);
                                    } catch (DataObjectNotFoundException ex) {
                                    }
                                    String absPath = CndFileUtils.normalizeAbsolutePath(getFileSystem(), fo.getPath());
                                    // Here the owning project is the descriptor's own directory,
                                    // not the application root.
                                    NativeFileItemImpl newNFI = new NativeFileItemImpl(fo, dob, absPath,
                                            descriptor.getProjectDirFileObject(),
                                            item.getUserIncludePaths(),
                                            item.getUserMacroDefinitions(),
                                            item.getSystemIncludePaths(),
                                            item.getSystemMacroDefinitions(),
                                            item.getLanguage(),
                                            item.getLanguageFlavor());
                                    LOG.log(Level.FINE, "added NativeFileItemImpl {0}", newNFI);
                                    files.put(fo, newNFI);
                                    added.add(newNFI);
                                }
                            }
                        }

                    }
                }
                } finally {
                    // Each descriptor is closed once it has been scanned.
                    descriptor.closed();
                }
            }
        // A test file not yet mapped is added only when normalizing its path and resolving that
        // path back yields the same FileObject; otherwise it is skipped.
        for (FileObject fo : findTestFiles()) {
            if (!files.containsKey(fo)) {
                String absPath = CndFileUtils.normalizeAbsolutePath(getFileSystem(), fo.getPath());
                FileObject fo2 = CndFileUtils.toFileObject(getFileSystem(), absPath);
                if (fo2 != null && fo2.equals(fo)) {
                    DataObject dob = null;
                    try {
                        dob = DataObject.find(fo);
                    } catch (DataObjectNotFoundException ex) {
                        ex.printStackTrace(System.err);
                    }
                    // These wrappers take the project-wide settings and use the application source
                    // root as their project.
                    NativeFileItemImpl newNFI = new NativeFileItemImpl(fo, dob, absPath,
                            application.getConfiguration().getSourceRoot());
                    LOG.log(Level.FINE, "added NativeFileItemImpl {0}", newNFI);
                    files.put(fo, newNFI);
                    added.add(newNFI);
                }
            }
        }
        }
        // The first run only registers, after starting service calculation for ATMI applications.
        // Its added and changed lists are not fired. Later runs fire only non-empty lists.
        if (registered.compareAndSet(false, true)) {
            if (TuxedoApplicationProvider.isFor(applicationProvider, TuxedoATMIApplication.class)) {
                ATMIServicesCalculator.init(applicationProvider);
            }
            NativeProjectRegistry.getDefault().register(this);
        } else {
            if (!added.isEmpty()) {
                fireAdded(added);
            }
            if (!changed.isEmpty()) {
                fireChanged(changed);
            }
        }
    }

    /**
     * Copies the listeners under listenersLock and notifies them outside it.
     */
    private void fireChanged(List<NativeFileItem> changed) {
        List<NativeProjectItemsListener> toNotify;
        synchronized (listenersLock) {
            toNotify = new ArrayList<NativeProjectItemsListener>(listeners);
        }
        for (NativeProjectItemsListener nativeProjectItemsListener : toNotify) {
            nativeProjectItemsListener.filesPropertiesChanged(changed);
        }
    }

    /**
     * Uses the same copy-then-notify pattern for additions.
     */
    private void fireAdded(List<NativeFileItem> added) {
        List<NativeProjectItemsListener> toNotify;
        synchronized (listenersLock) {
            toNotify = new ArrayList<NativeProjectItemsListener>(listeners);
        }
        for (NativeProjectItemsListener nativeProjectItemsListener : toNotify) {
            nativeProjectItemsListener.filesAdded(added);
        }
    }

    /**
     * Pairs start and finish events. "Started" fires only when no operation is in progress and
     * "finished" only when one is, so repeated calls yield a single pair.
     */
    private final AtomicBoolean fileOperationsProgress = new AtomicBoolean(false);
    private static final boolean TRACE = false;

    public void fireFileOperationsStarted() {
        if (fileOperationsProgress.compareAndSet(false, true)) {
            for (NativeProjectItemsListener listener : getListenersCopy()) {
                listener.fileOperationsStarted(this);
            }
        }
    }

    public void fireFileOperationsFinished() {
        if (fileOperationsProgress.compareAndSet(true, false)) {
            for (NativeProjectItemsListener listener : getListenersCopy()) {
                listener.fileOperationsFinished(this);
            }
        }
    }

    /**
     * Dispatches by application kind. Any other kind yields an empty list.
     */
    private static Collection<MakeConfigurationDescriptor> getConfigurationDescriptors(TuxedoApplication application) {
        if (application instanceof TuxedoSCAApplication) {
            return getConfigurationDescriptors((TuxedoSCAApplication) application);
        }
        if (application instanceof TuxedoATMIApplication) {
            return getConfigurationDescriptors((TuxedoATMIApplication) application);
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Yields one descriptor per server component whose .ide folder exists.
     */
    private static Collection<MakeConfigurationDescriptor> getConfigurationDescriptors(TuxedoSCAApplication application) {
        Collection<MakeConfigurationDescriptor> result = new ArrayList<MakeConfigurationDescriptor>();
        for (TuxedoSCAServer server : application.getServers()) {
            for (TuxedoSCAComponent component : server.getComponents()) {
                MakeConfigurationDescriptor descriptor = getDescriptor(application, server, component);
                if (descriptor != null) {
                    result.add(descriptor);
                }
            }
        }
        return result;
    }

    /**
     * Lists servers first, then clients. Entries whose folders are missing are left out.
     */
    private static Collection<MakeConfigurationDescriptor> getConfigurationDescriptors(TuxedoATMIApplication application) {
        Collection<MakeConfigurationDescriptor> result = new ArrayList<MakeConfigurationDescriptor>();
        for (TuxedoATMIServer server : application.getServers()) {
            MakeConfigurationDescriptor descriptor = getDescriptor(application, server);
            if (descriptor != null) {
                result.add(descriptor);
            }
        }
        for (TuxedoATMIClient client : application.getClients()) {
            MakeConfigurationDescriptor descriptor = getDescriptor(application, client);
            if (descriptor != null) {
                result.add(descriptor);
            }
        }
        return result;
    }

    /**
     * Reacts only to new files of MIME type text/x-h. Each new wrapper is announced to listeners
     * through fireAdded but is not put into the files map.
     */
    private class FileListener extends FileChangeAdapter {

        @Override
        public void fileDataCreated(FileEvent fe) {
            FileObject fo = fe.getFile();
            if (fo.getMIMEType().equals("text/x-h")) {
                try {
                    DataObject dao = DataObject.find(fo);
                    String absPath = CndFileUtils.normalizeAbsolutePath(getFileSystem(), fo.getPath());
                    NativeFileItem newNFI = new NativeFileItemImpl(fo, dao, absPath,
                            application.getConfiguration().getSourceRoot());
                    fireAdded(Arrays.asList(newNFI));
                } catch (DataObjectNotFoundException ex) {
                    ex.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     * For a string token enclosed in double quotes, indexes the inner text only when that text is
     * a C++ identifier; for example, the token "TOUPPER" with its quotes yields TOUPPER. All other
     * tokens yield null.
     */
    public static class TPCallIndexFilter implements CndTextIndexFilter {

        @Override
        public CharSequence getStringIndexText(CharSequence stringTokenText) {
            if (stringTokenText.length() > 0
                    && stringTokenText.charAt(0) == '"'
                    && stringTokenText.charAt(stringTokenText.length() - 1) == '"') {
                stringTokenText = stringTokenText.subSequence(1, stringTokenText.length() - 1);
                if (CndLexerUtilities.isCppIdentifier(stringTokenText)) {
                    return stringTokenText;
                }
            }
            return null;
        }
    }

    /**
     * Strips the quotes in the same way, but indexes only names that the application has as a
     * service, storing the name mangled by TuxedoNativeProjectUtils. It is an inner class because
     * it reads the outer application.
     */
    private class LocateServiceIndexFilter implements CndTextIndexFilter {

        @Override
        public CharSequence getStringIndexText(CharSequence stringTokenText) {
            if (stringTokenText.length() > 0
                    && stringTokenText.charAt(0) == '"'
                    && stringTokenText.charAt(stringTokenText.length() - 1) == '"') {
                stringTokenText = stringTokenText.subSequence(1, stringTokenText.length() - 1);
                if (TuxedoUtils.hasService(application, stringTokenText.toString())) {
                    return TuxedoNativeProjectUtils.mangleFakeCsmElementName(stringTokenText);
                }
            }
            return null;
        }
    }
}
