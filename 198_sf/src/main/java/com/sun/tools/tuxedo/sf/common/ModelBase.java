package com.sun.tools.tuxedo.sf.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.NbDocument;
import org.openide.util.Exceptions;

/**
 * Base for a model backed by an editor document. parse() rebuilds the model from the document
 * text, and updateSource(StringBuilder) produces the text written back. Subclasses guard model
 * state with modelLock.
 */
public abstract class ModelBase {

    public interface Type {

        String getText();
        
    }
    
    public abstract class ModelNode {
        
        public abstract String getName();
        public abstract ModelBase getModel();
        
    }
    
    public interface ModelSection {

    }

    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    
    protected final Object modelLock = new Object();
    
    private final DataObject dataObject;
    
    protected static final String DASH = "-";

    protected abstract void parse() throws IOException;

    protected abstract void updateSource(StringBuilder sb);

    public ModelBase(DataObject dataObject) {
        // This must be assigned before getDocument() runs below, because the editor support is
        // looked up through this data object.
        this.dataObject = dataObject;
        
        // setup dirty marking (markDirty() is called when the document is changed)
        StyledDocument doc = getDocument();
        // The listener is registered only if the document opens here. Without it, later edits do
        // not mark the model dirty.
        if (doc != null) {
            doc.addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    markDirty();
                }

                public void removeUpdate(DocumentEvent e) {
                    markDirty();
                }

                public void changedUpdate(DocumentEvent e) {
                    markDirty();
                }
            });
        }
    }

    public final DataObject getDataObject() {
        return dataObject;
    }

    /**
     * Opens the document if it is not loaded yet. Returns null when opening fails; the failure is
     * only logged.
     */
    protected final StyledDocument getDocument() {
        StyledDocument doc = getSupport().getDocument();
        if (doc == null) {
            try {
                doc = getSupport().openDocument();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return doc;
    }

    /**
     * Marks the data object as modified and saves the document.
     */
    public void saveDocument() throws IOException {
        getDataObject().setModified(true);
        getSupport().saveDocument();
    }

    protected final CloneableEditorSupport getSupport() {
        return getDataObject().getLookup().lookup(CloneableEditorSupport.class);
    }
    
    public final void addChangeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
    
    public final void removeChangeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 
     * @param r runnable runs atomic
     */
    public void runAtomic(Runnable r) {
        synchronized (modelLock) {
            r.run();
        }
    }

    /**
     * Listeners run on the caller's thread and outside the listener lock. A listener may therefore
     * add or remove listeners while being notified.
     */
    protected final void fireChange() {
        // copy list of listeners to avoid concurrent modification
        ChangeListener[] al;
        synchronized (listeners) {
            al = listeners.toArray(new ChangeListener[listeners.size()]);
        }
        
        ChangeEvent ce = new ChangeEvent(this);
        for (ChangeListener l : al) {
            l.stateChanged(ce);
        }
    }
    
    /**
     * Returns the document text. If the document cannot be read, the file on disk is read instead
     * and its content is inserted into the document.
     */
    protected final CharSequence getText() throws IOException {
        
        CharSequence text = null;
        
        FileObject fo = getDataObject().getPrimaryFile();
        StyledDocument document = getDocument();
        if (document != null) {
            try {
                text = document.getText(0, document.getLength());
            } catch (BadLocationException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // text is null only when reading the document failed. The disk content is then inserted at
        // offset 0 of the existing document.
        if (text == null) {
            text = SfUtil.readFile(fo);
            if (document != null) {
                try {
                    document.insertString(0, text.toString(), null);
                } catch (BadLocationException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        
        return text;
    }
    
    /**
     * Marks the model as dirty, cf.
     * {@link parseSync}.
     */
    protected final void markDirty() {
        // Writes made by updateSource() are skipped, so writing the model back does not mark it
        // dirty.
        if (!updatingSources) {
            synchronized (parseSync) {
                dirty = true;
                modCount++;
            }
        }
    }
    
    /**
     * Lock object for parsing operations mainly. It protects the variable {@link modCount}.
     */
    private final Object parseSync = new Object();
    
    /**
     * Whether the current model has been modified since the last parse.
     */
    private boolean dirty = true;

    /**
     * Counter for parse operations.
     */
    private int parseCount = 0;
    
    /**
     * Counter for updates. If this counter changes during parsing, the model 
     * stays dirty. In essence, this counter is used to detect 
     * multi-threaded modifications.
     */
    private int modCount = 0;

    /**
     * Parses the document again if it has been modified since the last parse.
     * 
     */
    public final void checkUpToDate() throws IOException {
        // collect information for parsing
        boolean parse;
        int oldModCount;
        // dirty and modCount are read together so that edits arriving during parse() can be
        // detected afterwards.
        synchronized (parseSync) {
            parse = dirty;
            oldModCount = modCount;
        }
        
        if (parse) {
            try {
                // parse() runs outside parseSync, so edits on other threads can still call
                // markDirty while parsing.
                parse();
            } catch (IOException ioe) {
                // rethrow IOExceptions immediately
                throw ioe;
            } catch (Error ex) {
                // ignore parse problems
                ex.printStackTrace();
            } catch (Exception ex) {
                // ignore parse problems
                ex.printStackTrace();
            } finally {
                // parseCount counts every attempt, including failed ones.
                parseCount++;
            }
            // the model is clean only if no modification occurred during parsing
            boolean fire = false;
            synchronized (parseSync) {
                // Example: oldModCount is 3 and an edit during parsing makes modCount 4. dirty
                // then stays true and no change is fired, so the next checkUpToDate parses again.
                // A parse that failed with a non-IO exception still clears dirty if nothing
                // changed meanwhile.
                if (modCount == oldModCount) {
                    dirty = false;
                    fire = true;
                }
            }
            // Listeners are notified outside parseSync.
            if (fire) {
                fireChange();
            }
        }
    }
    
    /**
     * Replaces the content of the document with the text produced by
     * {@link #updateSource(StringBuilder)}.
     */
    protected final void updateSource() {
        
        final StyledDocument document = getDocument();
        if (document==null) {
            // no document, nothing to do...
            return;
        }
        
        final StringBuilder sb = new StringBuilder();
        // The new text is built completely before the document is touched.
        updateSource(sb);

        try {
            // The flag is set before the write and reset in finally, so an exception cannot leave
            // markDirty disabled.
            updatingSources = true;
            NbDocument.runAtomic(document, new Runnable() {
                public void run() {
                    try {
                        // Remove and insert run in one atomic document operation, so readers
                        // holding the document lock see either the old text or the new text, never
                        // an empty document.
                        document.remove(0, document.getLength());
                        document.insertString(0, sb.toString(), null);
                    } catch (BadLocationException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            });
        } finally {
            updatingSources = false;
        }
    }
    
    /**
     * Whether updates should be considered (markDirty) brought by writing the model content
     * to the underlying document by {@link updateSource()}. 
     * Such updates must be ignored since otherwise the self-initiated update to the
     * underlying Document would get registered as an update to markDirty in a chained reaction.
     */
    private boolean updatingSources = false;

    /**
     * Null-safe inequality. Two nulls do not differ, one null and one value do, and otherwise
     * obj1.equals decides.
     */
    protected static boolean differ(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 != null;
        } else {
            return!obj1.equals(obj2);
        }
    }
}
