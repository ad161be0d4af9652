/*
 * Holds the live model of one UBB file, bound to a UbbDataObject. parse() reads the primary file,
 * runs UbbParser and installs its sections and errors; checkUpToDate runs parse only while the
 * dirty flag is set. That flag is raised by the document and file listeners through markDirty,
 * which also schedules a UbbModelUpdater. Callers must hold the ReentrantLock that getLock exposes
 * when they write: checkBeforeWriting checks the lock, reparses if needed and keeps a snapshot of
 * the state before the change. The mutators then edit sections and call updateSource, which passes
 * this Writable to the data object. In SAVE_ON_UNLOCK mode, unlock saves the document and discards
 * the snapshot.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.common.SfUtil;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection.Kind;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject.Writable;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParser;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParserError;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParserResult;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbModelAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.netbeans.modules.parsing.api.Source;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.util.Exceptions;
import org.openide.util.Parameters;

/**
 * The model of the loaded UBB file.
 */
final class UbbFilelImpl extends UbbFile implements Lock, Writable {

    /**
     * Owner of the primary file; it supplies the size, the document save and content updates.
     */
    private final UbbDataObject dataObject;
    /**
     * Empty until the first parse; setContent replaces it with a fresh ArrayList, so addSection
     * and removeSection edit a list the model owns.
     */
    private List<UbbSection> sections = Collections.emptyList();
    private List<UbbParserError> errors = Collections.emptyList();
    /**
     * Guarded by synchronizing on the list itself.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /**
     * Document whose edits are being listened to; it is swapped by notifyModified.
     */
    private Document currDoc;
    /** Guards dirty, modCount, currDoc and snapshot. */
    private final Object sync = new Object();
    /**
     * Write lock handed out by getLock; it is reentrant, so setContent can lock again when a
     * caller of checkBeforeWriting already holds it.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Starts true so the first checkUpToDate parses the file.
     */
    private boolean dirty = true; // dirty since must be parsed once
    /**
     * Incremented by each markDirty; checkUpToDate compares it before and after a parse to spot
     * edits made during the parse.
     */
    private int modCount = 0;
    /**
     * Counts parse attempts, including those that threw, because it is incremented in a finally
     * block.
     */
    private int parseCount = 0;
    /**
     * Set while the model writes or saves its own text, so the resulting document and file events
     * do not mark it dirty.
     */
    private boolean updatingSources = false;
    /**
     * Set by updateSource and cleared by unlock with compareAndSet, so one pending change leads to
     * one save.
     */
    private final AtomicBoolean saveOnUnlock = new AtomicBoolean(false);

    private enum SaveMode {

        SAVE_ON_UPDATE, SAVE_ON_UNLOCK
    }
    /**
     * Decides, in updateSource and unlock, whether the document is saved at once or when the lock
     * is released.
     */
    private final SaveMode saveMode = SaveMode.SAVE_ON_UNLOCK;
    /**
     * Cached pre-modification copy, built lazily by getSnapshot or by checkBeforeWriting and
     * cleared on each unlock; guarded by sync.
     */
    private UbbFileSnapshot snapshot;
    static final boolean CHECK_WRITE_LOCK = true;
    static final boolean CHECK_READ_LOCK = false;
    /**
     * Any insert, remove or attribute change in the open document marks the model dirty.
     */
    private final DocumentListener documentListener = new DocumentListener() {

        @Override
        public void insertUpdate(DocumentEvent e) {
            documentUpdate();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            documentUpdate();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            documentUpdate();
        }
    };
    /**
     * Only content changes of the primary file mark the model dirty; create, delete, rename and
     * attribute events are ignored.
     */
    private final FileChangeListener fileChangeListener = new FileChangeListener() {

        public void fileFolderCreated(FileEvent fe) {
        }

        public void fileDataCreated(FileEvent fe) {
        }

        public void fileDeleted(FileEvent fe) {
        }

        public void fileRenamed(FileRenameEvent fe) {
        }

        public void fileAttributeChanged(FileAttributeEvent fe) {
        }

        public void fileChanged(FileEvent fe) {
            fileUpdate();
        }
    };

    UbbFilelImpl(UbbDataObject dataObject) {
        this.dataObject = dataObject;
        // Attached once here, so file changes are tracked from construction onward.
        dataObject.getPrimaryFile().addFileChangeListener(fileChangeListener);
    }

    @Override
    public FileObject getFileObject() {
        return dataObject.getPrimaryFile();
    }

    private void setContent(List<UbbSection> sections, List<UbbParserError> errors) {
        // Takes the write lock so that readers holding it never see sections and errors from two
        // different parses.
        lock();
        try {
            // Copies the parser's list, then rebinds each section to this model through setModel.
            this.sections = new ArrayList<UbbSection>(sections);
            for (UbbSection section : sections) {
                section.setModel(this);
            }
            this.errors = new ArrayList<UbbParserError>(errors);
        } finally {
            unlock();
        }
    }

    @Override
    public List<UbbParserError> getErrors() {
        // Returns a view of the current list; the next parse installs a new list, which this view
        // does not follow.
        return Collections.unmodifiableList(errors);
    }

    @Override
    public List<UbbSection> getSections() {
        checkBeforeReading();
        // The view reflects later addSection and removeSection calls, but not a reparse, which
        // installs a new list.
        return Collections.unmodifiableList(sections);
    }

    @Override
    public UbbSection getSection(Kind kind) {
        checkBeforeReading();
        for (UbbSection section : sections) {
            if (section.getKind() == kind) {
                return section;
            }
        }
        return null;
    }

    @Override
    public UbbSection addSection(Kind kind, CharSequence comments)
            throws UbbException, IOException {
        checkBeforeWriting();
        // Only one section per kind is allowed; asking for a kind that already exists fails with
        // UbbException and leaves the model unchanged.
        if (getSection(kind) != null) {
            throw new UbbException("Section " + kind.getDisplayName()
                    + " already exists");
        }
        // The new section gets the current document size from getSize.
        UbbSection section = UbbModelAccessor.getInstance().createSection(kind, comments,
                getSize());
        section.setModel(this);
        // Appended at the end, so write emits it after the existing sections.
        sections.add(section);
        updateSource();
        return section;
    }

    int getSize() {
        return dataObject.getSize();
    }

    static int getSize(UbbFile ubbFile) {
        // A null argument is rejected by Parameters.notNull with an exception.
        Parameters.notNull("ubbFile", ubbFile);
        if (ubbFile instanceof UbbFilelImpl) {
            return ((UbbFilelImpl) ubbFile).getSize();
        } else if (ubbFile instanceof UbbFileSnapshot) {
            return ((UbbFileSnapshot) ubbFile).getSize();
        } else {
            // Any other subclass is reported, then the size of the file on disk is used instead;
            // the int cast truncates sizes above Integer.MAX_VALUE.
            Exceptions.printStackTrace(new IllegalStateException("Wrong class: "
                    + ubbFile.getClass().getName()));
            return (int) ubbFile.getFileObject().getSize();
        }
    }

    @Override
    public void removeSection(Kind kind) throws IOException, UbbException {
        checkBeforeWriting();
        boolean changed = false;
        // Removes every section of the kind, not only the first one; the source is updated only if
        // at least one section was removed.
        Iterator<UbbSection> iter = sections.iterator();
        while (iter.hasNext()) {
            UbbSection section = iter.next();
            if (section.getKind() == kind) {
                iter.remove();
                changed = true;
            }
        }
        if (changed) {
            updateSource();
        }
    }

    @Override
    public void removeSection(UbbSection section) throws IOException, UbbException {
        checkBeforeWriting();
        // Removal uses equals; a section that is not present leaves the model and source
        // unchanged.
        boolean changed = sections.remove(section);
        sections.iterator();
        if (changed) {
            updateSource();
        }
    }

    private Document getDocument() {
        // getDocument(false) does not open the file, so this gives null when no editor document is
        // loaded.
        Source source = Source.create(dataObject.getPrimaryFile());
        return source.getDocument(false);
    }

    void updateSource() throws IOException {
        // SAVE_ON_UPDATE passes true; otherwise the save is only recorded as pending here and done
        // by unlock.
        if (saveMode == SaveMode.SAVE_ON_UPDATE) {
            dataObject.updateContent(this, true);
        } else {
            saveOnUnlock.set(true);
            dataObject.updateContent(this, false);
        }
    }

    @Override
    public void write(OutputStream out) {
        // Set before emitting text so the events caused by the write do not mark the model dirty;
        // postWrite clears it.
        updatingSources = true;
        PrintStream printStream = new PrintStream(out);
        // The same counter is passed to every section in turn, in list order.
        AtomicInteger offset = new AtomicInteger(0);
        for (UbbSection section : sections) {
            section.updateSource(printStream, offset);
        }
        printStream.append("\n");
    }

    @Override
    public void postWrite() {
        // Listeners are notified while updatingSources is still true, so source edits they trigger
        // synchronously are not treated as external changes.
        fireChange();
        updatingSources = false;
    }

    @Override
    public UbbNode addService(String service, String comment) throws UbbException, IOException {
        checkBeforeWriting();
        // Needs an existing SERVICES section; if there is none, section is null and the call
        // throws NullPointerException. The same holds for SERVERS in the server methods.
        UbbSection section = getSection(Kind.SERVICES);
        return section.addNode(service, comment);
    }

    @Override
    public void removeService(String service) throws UbbException, IOException {
        checkBeforeWriting();
        UbbSection section = getSection(Kind.SERVICES);
        section.removeNode(service);
    }

    @Override
    public UbbNode addServer(String server, String serverGroup, int serverID)
            throws UbbException, IOException {
        checkBeforeWriting();
        UbbSection section = getSection(Kind.SERVERS);
        // The server node is added without a comment, then SRVGRP and SRVID are added in that
        // order.
        UbbNode node = section.addNode(server, null);
        node.addParameter(UbbKey.SRVGRP, serverGroup, null);
        node.addParameter(UbbKey.SRVID, serverID, null);
        return node;
    }

    @Override
    public void removeServer(String server) throws UbbException, IOException {
        checkBeforeWriting();
        UbbSection section = getSection(Kind.SERVERS);
        section.removeNode(server);
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void fireChange() {
        ChangeListener[] copy;
        synchronized (listeners) {
            // The copy is taken under the monitor, so listeners run without holding it and may add
            // or remove listeners during the notification.
            copy = listeners.toArray(new ChangeListener[listeners.size()]);
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener listener : copy) {
            listener.stateChanged(e);
        }
    }

    /**
     * Wait until the parsing is finished.
     */
    @Override
    public void waitReady() throws IOException {
        // Parses synchronously if the model is dirty, so the call returns once the content is
        // current.
        checkUpToDate();
    }

    void checkUpToDate() throws IOException {
        boolean parse;
        int oldModCount;
        synchronized (sync) {
            // dirty and modCount are read together under sync, while the slow parse runs outside
            // it.
            parse = dirty;
            oldModCount = modCount;
        }
        if (parse) {
            parse();
            // Example: modCount is read as 3, an edit during the parse raises it to 4, so dirty
            // stays true and nothing fires. The updater that markDirty scheduled then reparses.
            boolean fire = false;
            synchronized (sync) {
                // check that no modification happened meanwhile, otherwise
                // fire will be done in the following iteration
                if (modCount == oldModCount) {
                    dirty = false;
                    fire = true;
                }
            }
            if (fire) {
                fireChange();
            }
        }
    }

    /**
     * The document was updated and needs reparsing.
     */
    void notifyModified() {
        synchronized (sync) {
            // The old document is detached before the current one is attached, so a document never
            // carries this listener twice.
            if (currDoc != null) {
                currDoc.removeDocumentListener(documentListener);
            }
            currDoc = getDocument();
            if (currDoc != null) {
                currDoc.addDocumentListener(documentListener);
            }
            // The document was just modified, so the model is marked dirty right away, without
            // waiting for a document event.
            documentUpdate();
        }
    }

    /**
     * The document closed and does not need to be parsed anymore.
     */
    void notifyUnmodified() {
        synchronized (sync) {
            if (currDoc != null) {
                currDoc.removeDocumentListener(documentListener);
            }
        }
    }

    private void documentUpdate() {
        markDirty();
    }

    private void fileUpdate() {
        markDirty();
    }

    /**
     * Marks the model as dirty and notifies the {@link UbbModelUpdater}.
     */
    private void markDirty() {
        // Skipped while the model writes its own text; otherwise dirty and modCount change
        // together under sync.
        if (!updatingSources) {
            synchronized (sync) {
                dirty = true;
                modCount++;
            }
            // Reparsing is left to the shared updater, which is asked again on each change.
            UbbModelUpdater.getInstance().scheduleUpdate(this);
        }
    }

    int getParseCount() {
        return parseCount;
    }

    private void parse() throws IOException {
        try {
            long time = System.currentTimeMillis();
            UbbParser parser = new UbbParser();
            // Parses the primary file's content as read by SfUtil.readFile.
            parser.parse(SfUtil.readFile(dataObject.getPrimaryFile()), null);
            UbbParserResult result = parser.getResult(null);
            if (SfLogger.LOGGER.isLoggable(Level.FINEST)) {
                SfLogger.LOGGER.log(Level.FINEST, "Parsing {0} took {1} ms",
                        new Object[]{dataObject.getPrimaryFile().getNameExt(),
                            System.currentTimeMillis() - time});
            }
            setContent(result.getSections(), result.getErrors());
        } finally {
            // Counted even when reading or parsing throws.
            parseCount++;
        }
    }

    @Override
    public UbbFile getSnapshot() {
        UbbFileSnapshot result;
        synchronized (sync) {
            // The cached copy is reused until the next unlock, so repeated calls within one locked
            // period return the same object.
            result = snapshot;
            if (result == null) {
                snapshot = new UbbFileSnapshot(this, sections);
                result = snapshot;
            }
        }
        return result;
    }

    @Override
    public Lock getLock() {
        return this;
    }

    @Override
    void checkBeforeReading() {
    }

    /**
     * Ensures tha write operation is protected by the lock.
     *
     * @throws UbbException
     * @throws IOException
     */
    void checkBeforeWriting() throws UbbException, IOException {
        // Writing without the lock throws in unit-test mode; otherwise the stack trace is reported
        // and the write goes on.
        if (!lock.isHeldByCurrentThread()) {
            IllegalStateException ex = new IllegalStateException("Writing model without locking");
            if (SfLogger.isUnitTestMode()) {
                throw ex;
            } else {
                Exceptions.printStackTrace(ex);
            }
        }
        // reparse if the document has been modified
        checkUpToDate();
        // Only the first write after an unlock builds the snapshot; later writes in the same
        // locked period keep it, since only unlock clears it.
        synchronized (sync) {
            if (snapshot == null) {
                // keep a snapshot of the state before the modification
                snapshot = new UbbFileSnapshot(this, sections);
            }
        }
    }

    // locking implementation 
    @Override
    public void lock() {
        // Locking on the Swing event thread is logged at FINE with a stack trace; the lock is
        // still taken.
        if (SwingUtilities.isEventDispatchThread()) {
            SfLogger.LOGGER.log(Level.FINE, "",
                    new Exception("Locking model in EDT thread"));
        }
        lock.lock();
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        lock.lockInterruptibly();
    }

    @Override
    public boolean tryLock() {
        return lock.tryLock();
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        return lock.tryLock(time, unit);
    }

    @Override
    public void unlock() {
        // Runs on every unlock call, including the inner releases of a reentrant hold such as the
        // one in setContent, so the snapshot can be cleared before the outermost unlock.
        synchronized (sync) {
            snapshot = null;
        }
        if (saveMode == SaveMode.SAVE_ON_UNLOCK) {
            try {
                // Only the unlock that finds the pending flag set saves; the flag is reset
                // atomically, so a second unlock does not save again.
                boolean save = saveOnUnlock.compareAndSet(true, false);
                if (save) {
                    updatingSources = true;
                    dataObject.saveDocument();
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                // The lock is always released and updatingSources cleared, even when the save
                // fails.
                updatingSources = false;
                lock.unlock();
            }
        } else {
            lock.unlock();
        }
    }

    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException("Conditions are not supported.");
    }

    boolean checkWriteLock() {
        // True only when the current thread holds the write lock.
        return lock.isHeldByCurrentThread();
    }
}
