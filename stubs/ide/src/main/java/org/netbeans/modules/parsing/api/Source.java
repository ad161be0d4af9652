// Stand-in of the IDE host's API: a file (or document) to parse; its snapshot is its text at one moment.
package org.netbeans.modules.parsing.api;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public final class Source {

    private static final Map<FileObject, Source> SOURCES = new WeakHashMap<>();

    private final FileObject file;

    private Source(FileObject file) {
        this.file = file;
    }

    public static synchronized Source create(FileObject file) {
        return SOURCES.computeIfAbsent(file, Source::new);
    }

    public FileObject getFileObject() {
        return file;
    }

    public String getMimeType() {
        return file.getMIMEType();
    }

    /** The file's open document; with openIfNeeded, the document is loaded if it is not open. */
    public Document getDocument(boolean openIfNeeded) {
        try {
            EditorCookie ec = DataObject.find(file).getLookup().lookup(EditorCookie.class);
            if (ec == null) {
                return null;
            }
            Document doc = ec.getDocument();
            return doc == null && openIfNeeded ? ec.openDocument() : doc;
        } catch (IOException e) {
            return null;
        }
    }

    /** The text now: the open document's, else the file's. */
    public Snapshot createSnapshot() {
        Document doc = getDocument(false);
        try {
            return new Snapshot(this, doc != null ? doc.getText(0, doc.getLength()) : file.asText());
        } catch (IOException | BadLocationException e) {
            return new Snapshot(this, "");
        }
    }
}
