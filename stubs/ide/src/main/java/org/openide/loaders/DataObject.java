// Stand-in of the IDE host's API: the object a loader makes of a file (its primary file and others);
// one per file, found with find(), with cookies, a node and a modified flag in a registry.
package org.openide.loaders;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public abstract class DataObject implements Node.Cookie, java.io.Serializable, HelpCtx.Provider, Lookup.Provider {

    public static final String PROP_TEMPLATE = "template";
    public static final String PROP_NAME = "name";
    public static final String PROP_HELP = "helpCtx";
    public static final String PROP_MODIFIED = "modified";
    public static final String PROP_COOKIE = "cookie";
    public static final String PROP_VALID = "valid";
    public static final String PROP_PRIMARY_FILE = "primaryFile";
    public static final String PROP_FILES = "files";

    /** The data object of each file that one has been made of. */
    private static final Map<FileObject, DataObject> POOL = new HashMap<>();
    private static final Registry REGISTRY = new Registry();

    private FileObject primary;
    private final transient DataLoader loader;
    private final transient PropertyChangeSupport support = new PropertyChangeSupport(this);
    private transient Node nodeDelegate;
    private boolean modified;
    private boolean valid = true;

    protected DataObject(FileObject pf, DataLoader loader) throws DataObjectExistsException {
        synchronized (POOL) {
            DataObject old = POOL.get(pf);
            if (old != null && old.isValid()) {
                throw new DataObjectExistsException(old);
            }
            POOL.put(pf, this);
        }
        this.primary = pf;
        this.loader = loader;
    }

    static DataObject registered(FileObject fo) {
        synchronized (POOL) {
            DataObject d = POOL.get(fo);
            return d != null && d.isValid() ? d : null;
        }
    }

    static void register(FileObject fo, DataObject d) {
        synchronized (POOL) {
            POOL.put(fo, d);
        }
    }

    /** The data object of the file: the one made before, else the one the first loader that takes it makes. */
    public static DataObject find(FileObject fo) throws DataObjectNotFoundException {
        DataObject d = registered(fo);
        if (d != null) {
            return d;
        }
        if (!fo.isValid()) {
            throw new DataObjectNotFoundException(fo);
        }
        for (DataLoader l : DataLoaderPool.getDefault().loaders()) {
            try {
                d = l.findDataObject(fo);
            } catch (IOException e) {
                DataObjectNotFoundException ex = new DataObjectNotFoundException(fo);
                ex.initCause(e);
                throw ex;
            }
            if (d != null) {
                return d;
            }
        }
        throw new DataObjectNotFoundException(fo);
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    public FileObject getPrimaryFile() {
        return primary;
    }

    public final DataLoader getLoader() {
        return loader;
    }

    public abstract Set<FileObject> files();

    public String getName() {
        return primary.getName();
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + primary.getPath() + "]";
    }

    public final DataFolder getFolder() {
        FileObject parent = primary.getParent();
        return parent == null ? null : DataFolder.findFolder(parent);
    }

    public final Node getNodeDelegate() {
        synchronized (this) {
            if (nodeDelegate == null) {
                nodeDelegate = createNodeDelegate();
            }
            return nodeDelegate;
        }
    }

    protected Node createNodeDelegate() {
        return new DataNode(this, Children.LEAF);
    }

    /** This object if it is of the type, else null; subclasses add their cookies. */
    public <T> T getCookie(Class<T> c) {
        return c.isInstance(this) ? c.cast(this) : null;
    }

    @Override
    public Lookup getLookup() {
        return Lookups.singleton(this);
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modif) {
        if (modified == modif) {
            return;
        }
        modified = modif;
        REGISTRY.changed(this, modif);
        firePropertyChange(PROP_MODIFIED, !modif, modif);
    }

    public boolean isValid() {
        return valid && primary.isValid();
    }

    /**
     * In the IDE, DataObject first fires a vetoable change that listeners may refuse. This stub
     * keeps no vetoable listeners, so nothing here throws the declared PropertyVetoException.
     */
    public void setValid(boolean valid) throws java.beans.PropertyVetoException {
        if (!valid && this.valid) {
            this.valid = false;
            synchronized (POOL) {
                POOL.values().removeIf(d -> d == this);
            }
            setModified(false);
            firePropertyChange(PROP_VALID, true, false);
        }
    }

    public boolean isTemplate() {
        return Boolean.TRUE.equals(primary.getAttribute(PROP_TEMPLATE));
    }

    public void setTemplate(boolean newTempl) throws IOException {
        primary.setAttribute(PROP_TEMPLATE, newTempl ? Boolean.TRUE : null);
        firePropertyChange(PROP_TEMPLATE, !newTempl, newTempl);
    }

    public abstract boolean isDeleteAllowed();

    public abstract boolean isCopyAllowed();

    public abstract boolean isMoveAllowed();

    public abstract boolean isRenameAllowed();

    @Override
    public abstract HelpCtx getHelpCtx();

    protected abstract void handleDelete() throws IOException;

    protected abstract FileObject handleRename(String name) throws IOException;

    protected abstract DataObject handleCopy(DataFolder f) throws IOException;

    protected abstract FileObject handleMove(DataFolder df) throws IOException;

    protected abstract DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException;

    public final void delete() throws IOException {
        if (!isDeleteAllowed()) {
            throw new IOException(getName() + " may not be deleted");
        }
        handleDelete();
        try {
            setValid(false);
        } catch (java.beans.PropertyVetoException e) {
            throw new IOException(e);
        }
        DataLoaderPool.getDefault().fire(OperationEvent.DELETE, new OperationEvent(this));
    }

    public final void rename(String name) throws IOException {
        if (!isRenameAllowed()) {
            throw new IOException(getName() + " may not be renamed");
        }
        String old = getName();
        FileObject pf = handleRename(name);
        if (pf != primary) {
            setPrimaryFile(pf);
        }
        firePropertyChange(PROP_NAME, old, getName());
        DataLoaderPool.getDefault().fire(OperationEvent.RENAME, new OperationEvent(this));
    }

    public final DataObject copy(DataFolder f) throws IOException {
        DataObject d = handleCopy(f);
        DataLoaderPool.getDefault().fire(OperationEvent.COPY, new OperationEvent(d));
        return d;
    }

    public final void move(DataFolder df) throws IOException {
        setPrimaryFile(handleMove(df));
        DataLoaderPool.getDefault().fire(OperationEvent.MOVE, new OperationEvent(this));
    }

    final void setPrimaryFile(FileObject pf) {
        FileObject old = primary;
        synchronized (POOL) {
            POOL.remove(old);
            POOL.put(pf, this);
        }
        primary = pf;
        firePropertyChange(PROP_PRIMARY_FILE, old, pf);
    }

    public final DataObject createFromTemplate(DataFolder f) throws IOException {
        return createFromTemplate(f, null);
    }

    public final DataObject createFromTemplate(DataFolder f, String name) throws IOException {
        DataObject d = handleCreateFromTemplate(f, name);
        DataLoaderPool.getDefault().fire(OperationEvent.TEMPL, new OperationEvent.Copy(d, this));
        return d;
    }

    /**
     * Creates from the template; the parameters are set as attributes of the new primary file. A template whose
     * javax.script.ScriptEngine attribute is "freemarker" is expanded with them and the new file's name. With
     * freeFileExtension the name given ends with the template's extension.
     */
    public final DataObject createFromTemplate(DataFolder f, String name, Map<String, ? extends Object> parameters)
            throws IOException {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        boolean ownExtension = Boolean.TRUE.equals(parameters.get("freeFileExtension")) && dot > 0; // NOI18N
        DataObject d = createFromTemplate(f, ownExtension ? name.substring(0, dot) : name);
        FileObject created = d.getPrimaryFile();
        for (Map.Entry<String, ? extends Object> e : parameters.entrySet()) {
            created.setAttribute(e.getKey(), e.getValue());
        }
        // The IDE runs whichever javax.script engine this attribute names and adds the values of
        // every CreateFromTemplateAttributesProvider in the lookup. This stub knows only
        // freemarker, which it calls directly, and asks no provider.
        if ("freemarker".equals(getPrimaryFile().getAttribute("javax.script.ScriptEngine"))) { // NOI18N
            Map<String, Object> model = new HashMap<>(parameters);
            model.put("name", created.getName()); // NOI18N
            try (Reader in = new InputStreamReader(getPrimaryFile().getInputStream(), StandardCharsets.UTF_8);
                    Writer out = new OutputStreamWriter(created.getOutputStream(), StandardCharsets.UTF_8)) {
                new Template(getPrimaryFile().getNameExt(), in, new Configuration(Configuration.VERSION_2_3_32)).process(model, out);
            } catch (TemplateException e) {
                throw new IOException(e);
            }
        }
        return d;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object oldValue, Object newValue) {
        support.firePropertyChange(name, oldValue, newValue);
    }

    /** The data objects that are modified now. */
    public static final class Registry {
        private final Set<DataObject> modified = new LinkedHashSet<>();
        private final List<ChangeListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

        Registry() {
        }

        void changed(DataObject d, boolean modif) {
            synchronized (modified) {
                if (modif) {
                    modified.add(d);
                } else {
                    modified.remove(d);
                }
            }
            ChangeEvent ev = new ChangeEvent(d);
            for (ChangeListener l : listeners) {
                l.stateChanged(ev);
            }
        }

        public Set<DataObject> getModifiedSet() {
            synchronized (modified) {
                return Collections.unmodifiableSet(new LinkedHashSet<>(modified));
            }
        }

        public DataObject[] getModified() {
            return new ArrayList<>(getModifiedSet()).toArray(new DataObject[0]);
        }

        public void addChangeListener(ChangeListener l) {
            listeners.add(l);
        }

        public void removeChangeListener(ChangeListener l) {
            listeners.remove(l);
        }
    }
}
