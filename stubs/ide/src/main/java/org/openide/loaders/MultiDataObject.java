// Stand-in of the IDE host's API: a data object of a primary file and secondary files, each held by an Entry,
// with a CookieSet.
package org.openide.loaders;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class MultiDataObject extends DataObject {

    private final Entry primaryEntry;
    private final Set<Entry> secondary = new LinkedHashSet<>();
    private transient CookieSet cookieSet;
    private transient Lookup lookup;

    public MultiDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
        primaryEntry = loader == null ? new FileEntry(this, fo) : loader.createPrimaryEntry(this, fo);
    }

    public final Entry getPrimaryEntry() {
        return primaryEntry;
    }

    public final Set<Entry> secondaryEntries() {
        synchronized (secondary) {
            return new LinkedHashSet<>(secondary);
        }
    }

    protected final void addSecondaryEntry(Entry fe) {
        synchronized (secondary) {
            secondary.add(fe);
        }
        register(fe.getFile(), this);
        firePropertyChange(PROP_FILES, null, null);
    }

    protected final void removeSecondaryEntry(Entry fe) {
        synchronized (secondary) {
            secondary.remove(fe);
        }
        firePropertyChange(PROP_FILES, null, null);
    }

    @Override
    public Set<FileObject> files() {
        Set<FileObject> r = new LinkedHashSet<>();
        r.add(getPrimaryFile());
        for (Entry e : secondaryEntries()) {
            r.add(e.getFile());
        }
        return Collections.unmodifiableSet(r);
    }

    protected final synchronized CookieSet getCookieSet() {
        if (cookieSet == null) {
            cookieSet = new CookieSet();
            cookieSet.addChangeListener(e -> firePropertyChange(PROP_COOKIE, null, null));
        }
        return cookieSet;
    }

    protected final synchronized void setCookieSet(CookieSet s) {
        cookieSet = s;
        lookup = null;
        firePropertyChange(PROP_COOKIE, null, null);
    }

    /** How the lookup is made; it always holds the cookie set and this object. */
    protected int associateLookup() {
        // No code in this stub reads the value, so getLookup and getCookie work the same whatever
        // a subclass returns, unlike the IDE's class, where returning 1 changes how the lookup and
        // cookie set are built.
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCookie(Class<T> c) {
        T t = Node.Cookie.class.isAssignableFrom(c)
                ? (T) getCookieSet().getCookie((Class<? extends Node.Cookie>) c) : getCookieSet().getLookup().lookup(c);
        return t != null ? t : super.getCookie(c);
    }

    @Override
    public synchronized Lookup getLookup() {
        if (lookup == null) {
            lookup = new ProxyLookup(getCookieSet().getLookup(), Lookups.singleton(this));
        }
        return lookup;
    }

    @Override
    public boolean isDeleteAllowed() {
        return !getPrimaryFile().isReadOnly();
    }

    @Override
    public boolean isCopyAllowed() {
        return true;
    }

    @Override
    public boolean isMoveAllowed() {
        return !getPrimaryFile().isReadOnly();
    }

    @Override
    public boolean isRenameAllowed() {
        return !getPrimaryFile().isReadOnly();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected void handleDelete() throws IOException {
        for (Entry e : secondaryEntries()) {
            e.delete();
        }
        primaryEntry.delete();
    }

    @Override
    protected FileObject handleRename(String name) throws IOException {
        for (Entry e : secondaryEntries()) {
            e.rename(name);
        }
        return primaryEntry.rename(name);
    }

    @Override
    protected DataObject handleCopy(DataFolder df) throws IOException {
        FileObject folder = df.getPrimaryFile();
        String name = org.openide.filesystems.FileUtil.findFreeFileName(folder, getPrimaryFile().getName(), getPrimaryFile().getExt());
        String suffix = name.substring(getPrimaryFile().getName().length());
        for (Entry e : secondaryEntries()) {
            e.copy(folder, suffix);
        }
        return DataObject.find(primaryEntry.copy(folder, suffix));
    }

    @Override
    protected FileObject handleMove(DataFolder df) throws IOException {
        for (Entry e : secondaryEntries()) {
            e.move(df.getPrimaryFile(), "");
        }
        return primaryEntry.move(df.getPrimaryFile(), "");
    }

    @Override
    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        FileObject folder = df.getPrimaryFile();
        if (name == null) {
            name = org.openide.filesystems.FileUtil.findFreeFileName(folder, getPrimaryFile().getName(), getPrimaryFile().getExt());
        }
        for (Entry e : secondaryEntries()) {
            e.createFromTemplate(folder, name);
        }
        FileObject pf = primaryEntry.createFromTemplate(folder, name);
        pf.setAttribute(PROP_TEMPLATE, null);
        return DataObject.find(pf);
    }

    /** One file of the data object and what copying, moving, renaming or deleting does to it. */
    public abstract class Entry implements java.io.Serializable {
        private FileObject file;
        private transient FileLock lock;

        protected Entry(FileObject file) {
            this.file = file;
        }

        public final FileObject getFile() {
            return file;
        }

        final void setFile(FileObject f) {
            file = f;
        }

        public final MultiDataObject getDataObject() {
            return MultiDataObject.this;
        }

        public boolean isImportant() {
            return true;
        }

        public abstract FileObject copy(FileObject f, String suffix) throws IOException;

        public abstract FileObject rename(String name) throws IOException;

        public abstract FileObject move(FileObject f, String suffix) throws IOException;

        public abstract void delete() throws IOException;

        public abstract FileObject createFromTemplate(FileObject f, String name) throws IOException;

        public synchronized FileLock takeLock() throws IOException {
            if (lock == null || !lock.isValid()) {
                lock = getFile().lock();
            }
            return lock;
        }

        public synchronized boolean isLocked() {
            return lock != null && lock.isValid();
        }
    }
}
