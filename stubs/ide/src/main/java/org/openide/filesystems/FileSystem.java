// Stand-in of the IDE host's API: a tree of FileObjects with a name and listeners of its own.
package org.openide.filesystems;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FileSystem implements java.io.Serializable {

    public static final String PROP_SYSTEM_NAME = "systemName";
    public static final String PROP_DISPLAY_NAME = "displayName";
    public static final String PROP_HIDDEN = "hidden";
    public static final String PROP_ROOT = "root";

    public interface AtomicAction {
        void run() throws IOException;
    }

    private final transient List<FileChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final transient java.beans.PropertyChangeSupport support = new java.beans.PropertyChangeSupport(this);
    private String systemName = "";
    private boolean hidden;
    private FileSystemCapability capability = FileSystemCapability.ALL;

    public abstract FileObject getRoot();

    public abstract boolean isReadOnly();

    public String getDisplayName() {
        return getSystemName();
    }

    public final String getSystemName() {
        return systemName;
    }

    /**
     * No vetoable listener is asked and no PropertyVetoException can come, unlike the host's
     * setSystemName; the name is simply set and announced.
     */
    protected final void setSystemName(String name) {
        String old = systemName;
        systemName = name;
        support.firePropertyChange(PROP_SYSTEM_NAME, old, name);
    }

    /** What the file system is used for. */
    public final void setCapability(FileSystemCapability capability) {
        this.capability = capability;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hide) {
        boolean old = hidden;
        hidden = hide;
        support.firePropertyChange(PROP_HIDDEN, old, hide);
    }

    public boolean isValid() {
        return true;
    }

    public FileObject findResource(String name) {
        return getRoot().getFileObject(name);
    }

    /** The file of a package ("a.b"), name and extension. */
    public FileObject find(String aPackage, String name, String ext) {
        FileObject folder = aPackage == null || aPackage.isEmpty() ? getRoot()
                : findResource(aPackage.replace('.', '/'));
        if (folder == null) {
            return null;
        }
        return name == null ? folder : folder.getFileObject(name, ext);
    }

    public void refresh(boolean expected) {
        for (java.util.Enumeration<? extends FileObject> en = getRoot().getChildren(true); en.hasMoreElements();) {
            en.nextElement().refresh(expected);
        }
    }

    /**
     * The action runs at once, and each file event it causes reaches listeners while it runs; the
     * host's FileSystem holds such events back until the outermost atomic action ends.
     */
    public void runAtomicAction(AtomicAction action) throws IOException {
        action.run();
    }

    public void addNotify() {
    }

    public void removeNotify() {
    }

    public final void addFileChangeListener(FileChangeListener l) {
        listeners.add(l);
    }

    public final void removeFileChangeListener(FileChangeListener l) {
        listeners.remove(l);
    }

    final List<FileChangeListener> listeners() {
        return listeners;
    }

    public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object o, Object n) {
        support.firePropertyChange(name, o, n);
    }

    @Override
    public String toString() {
        return getSystemName();
    }
}
