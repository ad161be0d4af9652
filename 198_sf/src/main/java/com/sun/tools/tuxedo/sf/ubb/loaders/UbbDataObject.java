/*
 * Represents one UBB configuration file. The editor support is created lazily as a cookie, and the
 * UbbFile model is built once and cached in the cookie set. Modification is tracked through save
 * cookies that are reported to the model accessor. updateContent replaces the text through the
 * editor document, under the document lock when it is styled, or writes the file directly when no
 * document can be obtained; the Writable supplies the bytes and is told afterwards.
 */
package com.sun.tools.tuxedo.sf.ubb.loaders;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.editor.UbbEditorSupport;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbModelAccessor;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.text.NbDocument;
import org.openide.util.Exceptions;

public class UbbDataObject extends MultiDataObject implements CookieSet.Factory {

    private UbbEditorSupport editor;

    private final Object lock = new Object();

    public UbbDataObject(FileObject pf, MultiFileLoader loader) 
            throws DataObjectExistsException, IOException {
        
        super(pf, loader);
        // Registers this object as a factory, so the editor support is created only when someone
        // first asks for it.
        getCookieSet().add(UbbEditorSupport.class, this);
    }

    public Node.Cookie createCookie (Class clazz) {
        // The check runs in the supertype direction, so a request for UbbEditorSupport or any type
        // it extends or implements gets the same instance.
        if (clazz.isAssignableFrom(UbbEditorSupport.class)) {
            return getEditorSupport();
        }
        return null;
    }

    /**
     * Synchronized so concurrent first requests create only one editor support.
     */
    protected synchronized UbbEditorSupport getEditorSupport() {
        if (editor == null) {
            editor = UbbEditorSupport.create(this);
        }
        return editor;
    }

    @Override
    protected int associateLookup() {
        // Selects the lookup mode in which the data object's lookup is backed by the cookie set,
        // so getModel and getSupport can find cookies through getLookup.
        return 1;
    }

    public UbbFile getModel() {
        UbbFile model;
        // The lookup and the assignment happen under the same lock, so two threads cannot both
        // build and assign a model.
        synchronized (lock) {
            model = getLookup().lookup(UbbFile.class);
            if (model == null) {
                model = UbbModelAccessor.getInstance().createModel(this);
                // assign replaces any earlier UbbFile in the cookie set, so later lookups return
                // this cached model.
                getCookieSet().assign(UbbFile.class, model);
            }
        }

        SfLogger.assertNotNull(model, "Null model");

        return model;
    }
    
    @Override
    protected org.openide.nodes.Node createNodeDelegate() {
        return new UbbDataNode(this);
    }

    public final void addSaveCookie(SaveCookie cookie) {
        // Adding a save cookie is the modified signal; the model is only looked up, not created,
        // so it is null if getModel was never called.
        getCookieSet().add(cookie);
        // marks the configuration file is modified
        UbbModelAccessor.getInstance().
                notifyModified(getLookup().lookup(UbbFile.class));
    }

    public final void removeSaveCookie(SaveCookie cookie) {
        // Once the cookie is removed, the accessor is given the data object itself rather than the
        // model.
        getCookieSet().remove(cookie);
        // checks the state of the configuration file
        UbbModelAccessor.getInstance().notifyUnmodified(this);
    }

    public UbbEditorSupport getSupport() {
        UbbEditorSupport support = 
                getLookup().lookup(UbbEditorSupport.class);

        return support;
    }
    
    /**
     * Supplies new content for the data object.
     */  
    public interface Writable {

        /**
         * Writes the content to the given stream.
         * @param os The write target stream
         */
        void write(OutputStream os);
        
        /**
         * This is intended as a notification that whatever has been exported 
         * to the stream can be reused from now on. File lock has been obtained 
         * and been released e.g.
         */
        void postWrite();
    }    

    /** write stream to the file
     */
    private void writeFile(Writable writer) throws IOException {
        FileObject fileObject = getPrimaryFile();
        // The lock is taken before the stream opens, the stream is closed before the lock is
        // released, and postWrite runs even when writing fails.
        FileLock fileLock = fileObject.lock();
        try {
            OutputStream out = fileObject.getOutputStream(fileLock);
            try {
                writer.write(out);
            } finally {
                out.close();
            }
        } finally {
            fileLock.releaseLock();
            writer.postWrite();
        }
    }
    
    public int getSize(){
        
        // While a document is loaded its length in characters is used, so unsaved edits count;
        // otherwise the file size on disk in bytes.
        Document doc = getSupport().getDocument();
        
        if (doc == null){
            return (int)getPrimaryFile().getSize();
        }
        
        return doc.getLength();
    }    
    
    private Document getDocument() throws IOException {
        Document doc = getSupport().getDocument();
        // Opens the document when it is not loaded yet, so updateContent edits the editor text
        // instead of the file whenever opening succeeds.
        if (doc == null){
            doc = getSupport().openDocument();
        }
        return doc != null ? doc : null;
    }
    
    public void saveDocument() throws IOException {
        setModified(true);
        getSupport().saveDocument();
    }
    
    /** Replaces the current content of the file with the content provided by 
     * the writer.
     */    
    public void updateContent(final Writable writer, boolean saveOnUpdate) 
            throws IOException {
        
        // A null document means the editor support could not provide one, and the bytes then go
        // straight to the file.
        final Document doc = getDocument();
        if (doc == null) {
            // no document, write directly to the file
            writeFile(writer);
        } else {
            // A one-element array lets the anonymous runnable pass a save failure back out, since
            // run cannot throw checked exceptions.
            final IOException[] saveError = new IOException[1];
            Runnable worker = new Runnable() {
                public void run() {
                    final StringBuilder sb = new StringBuilder();
                    // Collects the writer's output in memory, appending each byte as one char.
                    class StringOutputStream extends OutputStream {

                        public void write(int b) throws IOException {
                                sb.append((char) b);
                        }
                    }
                    
                    writer.write(new StringOutputStream());
                    
                    try {
                        // Removing everything and then inserting the new text replaces the whole
                        // document in two edits.
                        doc.remove(0, doc.getLength()); // clear the document
                        doc.insertString(0, sb.toString(), null);
                        // With saveOnUpdate the file is written at once; otherwise the editor is
                        // only marked modified. Save failures are rethrown to the caller; other
                        // failures are logged.
                        if (saveOnUpdate) {
                            try {
                                saveDocument();
                            } catch (IOException ex) {
                                saveError[0] = ex;
                            }
                        } else {
                            getSupport().notifyModified();
                        }
                    } catch (BadLocationException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            
            // For a styled document both edits run as one atomic operation under the document
            // lock; in either branch postWrite runs only after the worker has finished.
            if (doc instanceof StyledDocument) {
                NbDocument.runAtomic((StyledDocument) doc, worker);
                writer.postWrite();
            } else {
                worker.run();
                writer.postWrite();
            }
            // Rethrown only after postWrite, so the writer is notified even when the save fails.
            if (saveError[0] != null) {
                throw saveError[0];
            }
        }
    }
}
