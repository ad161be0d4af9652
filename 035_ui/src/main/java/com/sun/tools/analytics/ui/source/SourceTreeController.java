/*
 * Keeps a source tree view in step with incoming source paths and per-file error info, doing the
 * tree work on one background task. addSources and updateErrorsInfo merge their input into a
 * pending batch under a lock and schedule the task 200 ms ahead, so calls made close together can
 * be handled by one run. The worker swaps the batch for an empty one and inserts the paths under
 * the target's source root. It indexes the new files by name and path, and groups the error info
 * by parent folder for the tree description. It then refreshes the panel and the coverage sidebars
 * of affected files; because the worker uses the panel built in getComponent directly, that method
 * must be called first.
 */
package com.sun.tools.analytics.ui.source;

import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.model.source.SourceFileInfo;
import com.sun.tools.analytics.model.source.SourceFolder;
import com.sun.tools.analytics.model.source.SourceTreeBuilder;
import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.annotations.coverage.UncoverAnnotationManager;
import com.sun.tools.analytics.ui.browser.ElementNode;
import com.sun.tools.analytics.ui.browser.SourceBrowserPanelUI;
import com.sun.tools.analytics.ui.support.SourceUtilities;
import com.sun.tools.analytics.ui.support.UITarget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.RequestProcessor;

/**
 * controller for the source tree
 */
public final class SourceTreeController {
    private static final Logger LOG = SourceUtilities.getLogger();

    /**
     * The panel receives this same collection, so listeners added later reach it too;
     * copy-on-write lets the panel iterate while listeners change.
     */
    private final Collection<SourceActionListener> listeners = new CopyOnWriteArrayList<SourceActionListener>();

    /**
     * Volatile so the unsynchronized first read in getComponent sees a fully built panel.
     */
    private volatile SourceBrowserPanelUI comp;

    /**
     * Keys are both short file names and file paths; one short name can map to several files in
     * different folders.
     */
    private final Map<String, Collection<SourceFile>> name2SourceFile =
            new ConcurrentHashMap<String, Collection<SourceFile>>();
    private final UITarget target;
    private String baseDir = "";

    private final RequestProcessor.Task sourcesTask;

    private final Object newSourcesLock = new Object();
    /**
     * Only read or replaced under newSourcesLock; after the worker swaps it out, the old batch is
     * touched by the worker alone.
     */
    private volatile SourceWorkerData pendingData = new SourceWorkerData();

    public SourceTreeController(final UITarget target) {
        this.target = target;
        // A single-thread processor, so two worker runs never overlap.
        this.sourcesTask = new RequestProcessor("source tree controller", 1).create(new SourceWorker(target));
    }

    /**
     * Synchronized so the check and the add happen together and a listener is never added twice.
     */
    public synchronized void addSourceActionListener(final SourceActionListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeSourceActionListener(final SourceActionListener l) {
        listeners.remove(l);
    }

    public void setLongOperation(final String message) {
    }

    public JComponent getComponent() {
        assert SwingUtilities.isEventDispatchThread();
        JComponent out = comp;
        // Double-checked creation: the lock is taken only while the panel is still missing.
        if (out == null) {
            synchronized (this) {
                if (comp == null) {
                    comp = new SourceBrowserPanelUI(target, listeners);
                }
                out = comp;
            }
        }
        return out;
    }

    /**
     * add a set of sources to the tree.
     *
     * @param sourceFilesBaseDir base root folder of sources
     * @param absNormalizedPaths file paths to add
     */
    public void addSources(final String sourceFilesBaseDir, final Collection<String> absNormalizedPaths) {
        // Returns early when every given path is already a key of the name index; an empty
        // collection also returns here, since containsAll of nothing is true.
        if (name2SourceFile.keySet().containsAll(absNormalizedPaths)) {
            return;
        }
        // A null base dir keeps the previous one.
        if (!baseDir.equals(sourceFilesBaseDir) && sourceFilesBaseDir != null) {
            baseDir = sourceFilesBaseDir;
        }
        synchronized(newSourcesLock) {
            pendingData.addSources(absNormalizedPaths);
        }
        reschedule();
    }

    private void reschedule() {
        // The worker runs 200 ms later on the controller's processor and takes everything merged
        // into the batch by then.
        sourcesTask.schedule(200);
    }

    /**
     * Hands the filled batch to the worker and installs a fresh one, so new input never mixes into
     * a batch being processed.
     */
    private SourceWorkerData getPendingData() {
        final SourceWorkerData out;
        synchronized(newSourcesLock) {
            out = pendingData;
            pendingData = new SourceWorkerData();
        }
        return out;
    }

    /**
     * update errors info of the source tree.
     *
     * @param shortFileNamesWithErrors error info keyed by file name
     */
    public void updateErrorsInfo(
            final Map<String, SourceFileInfo> shortFileNamesWithErrors) {
        synchronized(newSourcesLock) {
            pendingData.updateErrorsInfo(shortFileNamesWithErrors);
        }
        reschedule();
    }

    public Collection<SourceFile> getSourceFile(final String fileName) {
        return name2SourceFile(fileName);
    }

    /**
     * Tries the exact key first, then the last path component, e.g. "/w/src/a/B.java" not found
     * falls back to "B.java", which may match files from several folders. Returns an empty list
     * when nothing matches; the stored list is returned as it is, not copied.
     */
    private Collection<SourceFile> name2SourceFile(String name) {
        Collection<SourceFile> sfs = name2SourceFile.get(name);
        if (sfs == null) {
            File f = new File(name);
            name = f.getName();
            sfs = name2SourceFile.get(name);
        }

        return sfs == null ? Collections.<SourceFile>emptyList() : sfs;
    }


    /**
     * One batch of pending work; the counter numbers each batch for log messages.
     */
    private static final class SourceWorkerData {
        /**
         * A set, so a path sent twice in one batch is inserted once; for error info, a later entry
         * for the same name replaces the earlier one.
         */
        private Collection<String> filePaths = new HashSet<String>();
        private Map<String, SourceFileInfo> filesWithErrors = new HashMap<String, SourceFileInfo>();
        private static final AtomicInteger COUNTER = new AtomicInteger(0);
        private final int instance = COUNTER.getAndIncrement();
        
        public SourceWorkerData() {
        }

        private void addSources(final Collection<String> paths) {
            filePaths.addAll(paths);
        }

        private void updateErrorsInfo(final Map<String, SourceFileInfo> filesErrors) {
            filesWithErrors.putAll(filesErrors);
        }

        @Override
        public String toString() {
            return "SourceWorkerData{" + "filePaths=" + filePaths.size() + ", filesWithErrors=" + filesWithErrors.size() + ", instance=" + instance + '}';
        }


    }

    private final class SourceWorker implements Runnable {
        private final String curBaseDir = "";
        /**
         * Built on the first run and replaced by updated copies on later runs, so error updates
         * build on earlier state.
         */
        private ElementNode.Description rootDescription;
        private final SourceFolder rootFolder;
        private final UITarget target;

        public SourceWorker(final UITarget target) {
            rootFolder = target.getSourceRoot();
            this.target = target;
        }

        @Override
        public void run() {
            SourceWorkerData pending = getPendingData();
            Collection<String> absNormalizedPaths = pending.filePaths;
            LOG.log(Level.WARNING, "SourceWorker for pending source: {0}\nof target {1}\n", new Object[]{pending, target});
            // The map returned by the insert supplies the files that are added to the name index
            // next.
            final Map<String, SourceFile> insertedFiles =
                    SourceTreeBuilder.insert (rootFolder, absNormalizedPaths);
            // Indexing comes before the error lookup so files inserted in this same batch can
            // receive their error info.
            rememberFileNames(insertedFiles);

            Map<String, SourceFileInfo> filesWithErrors = pending.filesWithErrors;
            Map<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>> convertedErrors =
                    new HashMap<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>>();
            // Groups error info as parent to (file to info), e.g. errors {"B.java": i} with B.java
            // in folders p and q give {p: {B in p: i}, q: {B in q: i}}.
            for (Map.Entry<String, SourceFileInfo> entry: filesWithErrors.entrySet()) {
                Collection<SourceFile> sourceFiles = name2SourceFile(entry.getKey());
                for (SourceFile sourceFile: sourceFiles) {
                    SourceTreeElement parent = sourceFile.getParent();
                    Map<SourceTreeElement, SourceFileInfo> map = convertedErrors.get(parent);
                    if (map == null) {
                        convertedErrors.put(parent, map = new HashMap<SourceTreeElement, SourceFileInfo>());
                    }
                    map.put(sourceFile, entry.getValue());
                }
            }
            if (rootDescription == null) {
                rootDescription = ElementNode.createRootDescription(comp, rootFolder);
            }
            // The description is updated only when some error info resolved to a known file.
            if (!convertedErrors.isEmpty()) {
                rootDescription = ElementNode.createUpdatedDescription(comp, rootDescription, convertedErrors);
            }

            ElementNode.Description curRootDescr = rootDescription;
            List<ElementNode.Description> children = curRootDescr.getChildren();
            // Goes down while a level has exactly one child that is a folder, e.g. root, then src,
            // then com with several children stops at com.
            while (children.size() == 1) {
                ElementNode.Description next = children.iterator().next();
                if (!next.getElementHandle().isFolder()) {
                    break;
                } else {
                    curRootDescr = next;
                }
                children = curRootDescr.getChildren();
            }
            LOG.log(Level.FINE, "DETECTED ROOT: {0} from {1}\n", new Object[]{curRootDescr, rootDescription});
            // The full root description goes to the panel, not the node reached by the walk above.
            comp.refreshSources(rootDescription);

            // refresh sidebars of files whose error info changed
            Set<SourceTreeElement> updatedFiles = new HashSet<SourceTreeElement>();
            // Collects every file that got new error info, over all parent folders.
            for (Map.Entry<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>> entry: convertedErrors.entrySet()) {
                updatedFiles.addAll(entry.getValue().keySet());
            }
            UncoverAnnotationManager.getInstance().refreshSidebars(updatedFiles);
        }

        /**
         * Each new file is indexed under its short name and, if different, under its path, so
         * name2SourceFile can find it either way.
         */
        private void rememberFileNames(Map<String, SourceFile> insertedFiles) {
            for (SourceFile sourceFile: insertedFiles.values()) {
                String fileName = sourceFile.getName();
                rememberFile(fileName, sourceFile);
                String path = sourceFile.getPath();
                if (!path.equals(fileName)) {
                    rememberFile(path, sourceFile);
                }
            }
        }

        /**
         * Lists start with room for one file, since most names are unique; a file already in the
         * list is not added again.
         */
        private void rememberFile(String fileName, SourceFile sourceFile) {
            Collection<SourceFile> files = name2SourceFile.get(fileName);
            if (files == null) {
                SourceTreeController.this.name2SourceFile.put(fileName, files = new ArrayList<SourceFile>(1));
            }
            if (!files.contains(sourceFile)) {
                files.add(sourceFile);
            }
        }

    }
}
