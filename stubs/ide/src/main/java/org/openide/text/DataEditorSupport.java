// Stand-in of the IDE host's API: the editor support of a data object's primary file; its Env reads and
// writes the file and keeps the object's modified flag.
package org.openide.text;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.openide.cookies.LineCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class DataEditorSupport extends CloneableEditorSupport
        implements LineCookie, org.openide.cookies.EditorCookie, org.openide.cookies.OpenCookie, org.openide.cookies.EditCookie {

    private final DataObject obj;

    public DataEditorSupport(DataObject obj, CloneableEditorSupport.Env env) {
        super(env);
        this.obj = obj;
    }

    public final DataObject getDataObject() {
        return obj;
    }

    /** The document names its data object (Document.StreamDescriptionProperty). */
    @Override
    protected javax.swing.text.StyledDocument createStyledDocument(javax.swing.text.EditorKit kit) {
        javax.swing.text.StyledDocument d = super.createStyledDocument(kit);
        d.putProperty(javax.swing.text.Document.StreamDescriptionProperty, obj);
        return d;
    }

    @Override
    Object lineSource() {
        return obj;
    }

    @Override
    protected String messageName() {
        return obj.getNodeDelegate().getDisplayName();
    }

    /** The environment of a data object's file: its stream, time, MIME type and modified flag. */
    public abstract static class Env implements CloneableEditorSupport.Env {
        private final DataObject obj;
        private final java.beans.PropertyChangeSupport support = new java.beans.PropertyChangeSupport(this);
        private final java.beans.VetoableChangeSupport vetoes = new java.beans.VetoableChangeSupport(this);
        private transient FileLock lock;

        public Env(DataObject obj) {
            this.obj = obj;
            obj.addPropertyChangeListener(e -> {
                if (DataObject.PROP_MODIFIED.equals(e.getPropertyName())) {
                    support.firePropertyChange(PROP_MODIFIED, e.getOldValue(), e.getNewValue());
                }
            });
        }

        public final DataObject getDataObject() {
            return obj;
        }

        protected abstract FileObject getFile();

        protected abstract FileLock takeLock() throws IOException;

        @Override
        public InputStream inputStream() throws IOException {
            return getFile().getInputStream();
        }

        @Override
        public OutputStream outputStream() throws IOException {
            if (lock == null || !lock.isValid()) {
                lock = takeLock();
            }
            final FileLock l = lock;
            final OutputStream os = getFile().getOutputStream(l);
            return new java.io.FilterOutputStream(os) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    os.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    l.releaseLock();
                }
            };
        }

        @Override
        public java.util.Date getTime() {
            return getFile().lastModified();
        }

        @Override
        public String getMimeType() {
            return getFile().getMIMEType();
        }

        @Override
        public boolean isModified() {
            return obj.isModified();
        }

        @Override
        public void markModified() throws IOException {
            // Only the flag is set here. The IDE's Env also takes the file lock in markModified()
            // and releases it in unmarkModified(), whereas this stub takes the lock in
            // outputStream() and frees it when that stream closes.
            obj.setModified(true);
        }

        @Override
        public void unmarkModified() {
            obj.setModified(false);
        }

        @Override
        public boolean isValid() {
            return obj.isValid();
        }

        /** Tells the listeners that getFile() now gives another file (or a changed one): its time changed. */
        protected void changeFile() {
            support.firePropertyChange(PROP_TIME, null, getTime());
        }

        /** The editor support of the data object: its cookie, or the one its lookup holds. */
        public CloneableEditorSupport findCloneableOpenSupport() {
            CloneableEditorSupport s = obj.getCookie(DataEditorSupport.class);
            return s != null ? s : obj.getLookup().lookup(CloneableEditorSupport.class);
        }

        /** Saves the open document of the data object's editor support. */
        public void save() throws IOException {
            CloneableEditorSupport s = findCloneableOpenSupport();
            if (s != null) {
                s.saveDocument();
            }
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener l) {
            support.addPropertyChangeListener(l);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener l) {
            support.removePropertyChangeListener(l);
        }

        @Override
        public void addVetoableChangeListener(VetoableChangeListener l) {
            vetoes.addVetoableChangeListener(l);
        }

        @Override
        public void removeVetoableChangeListener(VetoableChangeListener l) {
            vetoes.removeVetoableChangeListener(l);
        }
    }
}
