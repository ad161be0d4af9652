// Stand-in of the IDE host's API: the document of an editable file, loaded from and saved to its Env, shown in
// CloneableEditors, with the lines of the document as a Line.Set.
package org.openide.text;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JEditorPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import org.openide.windows.CloneableTopComponent;

public abstract class CloneableEditorSupport {

    public static final String EDITOR_MODE = "editor";

    /** Where the text comes from and goes to, and its modified flag. */
    public interface Env extends java.io.Serializable {
        String PROP_TIME = "time";
        String PROP_MODIFIED = "modified";

        InputStream inputStream() throws IOException;

        OutputStream outputStream() throws IOException;

        java.util.Date getTime();

        String getMimeType();

        boolean isModified();

        void markModified() throws IOException;

        void unmarkModified();

        boolean isValid();

        void addPropertyChangeListener(PropertyChangeListener l);

        void removePropertyChangeListener(PropertyChangeListener l);

        void addVetoableChangeListener(VetoableChangeListener l);

        void removeVetoableChangeListener(VetoableChangeListener l);
    }

    /** A component that shows the document. */
    public interface Pane {
        JEditorPane getEditorPane();

        CloneableTopComponent getComponent();

        void updateName();

        void ensureVisible();
    }

    protected final Env env;
    private StyledDocument doc;
    private String mimeType;
    private final List<Pane> panes = new ArrayList<>();
    private final LineSet lineSet = new LineSet();
    private boolean loading;

    public CloneableEditorSupport(Env env) {
        this.env = env;
    }

    protected abstract String messageName();

    protected String messageSave() {
        return "Save " + messageName() + "?";
    }

    public final void setMIMEType(String s) {
        mimeType = s;
    }

    protected EditorKit createEditorKit() {
        return new StyledEditorKit();
    }

    protected StyledDocument createStyledDocument(EditorKit kit) {
        javax.swing.text.Document d = kit.createDefaultDocument();
        return d instanceof StyledDocument ? (StyledDocument) d : new DefaultStyledDocument();
    }

    protected void loadFromStreamToKit(StyledDocument doc, InputStream stream, EditorKit kit)
            throws IOException, BadLocationException {
        // The stream is decoded with the platform's default charset through InputStreamReader,
        // while the IDE's DataEditorSupport reads a file in the encoding the IDE finds for that
        // file.
        kit.read(new InputStreamReader(stream), doc, 0);
    }

    protected void saveFromKitToStream(StyledDocument doc, EditorKit kit, OutputStream stream)
            throws IOException, BadLocationException {
        // The text is written in the platform's default charset too, not in the file's own
        // encoding as the IDE's DataEditorSupport writes it.
        Writer w = new OutputStreamWriter(stream);
        kit.write(w, doc, 0, doc.getLength());
        w.flush();
    }

    public StyledDocument openDocument() throws IOException {
        synchronized (this) {
            if (doc != null) {
                return doc;
            }
            EditorKit kit = createEditorKit();
            StyledDocument d = createStyledDocument(kit);
            loading = true;
            try (InputStream in = env.inputStream()) {
                loadFromStreamToKit(d, in, kit);
            } catch (BadLocationException e) {
                throw new IOException(e);
            } finally {
                loading = false;
            }
            d.addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                }
            });
            doc = d;
            return d;
        }
    }

    private void changed() {
        if (!loading && !env.isModified()) {
            notifyModified();
        }
    }

    /** Loads the document; the task is finished once it is loaded. */
    public org.openide.util.Task prepare() {
        // The load runs on the calling thread, so the task is already finished when it is
        // returned. In the IDE, prepare() starts the load on a background request processor and
        // returns at once.
        org.openide.util.Task t = new org.openide.util.Task(() -> {
            try {
                openDocument();
            } catch (IOException e) {
                org.openide.util.Exceptions.printStackTrace(e);
            }
        });
        t.run();
        return t;
    }

    /** Reads the loaded document again from the environment; the task is finished once it is read. */
    protected org.openide.util.Task reloadDocument() {
        org.openide.util.Task t = new org.openide.util.Task(() -> {
            StyledDocument d = getDocument();
            if (d == null) {
                return;
            }
            loading = true;
            try (InputStream in = env.inputStream()) {
                d.remove(0, d.getLength());
                loadFromStreamToKit(d, in, createEditorKit());
            } catch (IOException | BadLocationException e) {
                org.openide.util.Exceptions.printStackTrace(e);
            } finally {
                loading = false;
            }
        });
        t.run();
        return t;
    }

    public StyledDocument getDocument() {
        return doc;
    }

    public boolean isDocumentLoaded() {
        return doc != null;
    }

    public boolean isModified() {
        return env.isModified();
    }

    public void saveDocument() throws IOException {
        StyledDocument d = getDocument();
        if (d == null) {
            return;
        }
        try (OutputStream out = env.outputStream()) {
            saveFromKitToStream(d, createEditorKit(), out);
        } catch (BadLocationException e) {
            throw new IOException(e);
        }
        env.unmarkModified();
        notifyUnmodified();
    }

    /** Marks the file modified; false if the environment refuses. */
    protected boolean notifyModified() {
        try {
            env.markModified();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    protected void notifyUnmodified() {
        env.unmarkModified();
    }

    protected void notifyClosed() {
        synchronized (this) {
            doc = null;
        }
    }

    protected boolean asynchronousOpen() {
        return false;
    }

    protected CloneableEditor createCloneableEditor() {
        return new CloneableEditor(this);
    }

    protected Pane createPane() {
        return createCloneableEditor();
    }

    public void open() {
        CloneableTopComponent tc = openCloneableTopComponent();
        if (tc != null) {
            tc.requestActive();
        }
    }

    /** Opens the document's window, or the one already open; null when the document cannot be read. */
    protected final CloneableTopComponent openCloneableTopComponent() {
        try {
            openDocument();
        } catch (IOException e) {
            org.openide.util.Exceptions.printStackTrace(e);
            return null;
        }
        Pane p;
        synchronized (panes) {
            p = panes.isEmpty() ? null : panes.get(0);
        }
        if (p == null) {
            p = createPane();
            synchronized (panes) {
                panes.add(p);
            }
        }
        CloneableTopComponent tc = p.getComponent();
        tc.open();
        return tc;
    }

    /** The title in HTML, or null to use messageName(). */
    protected String messageHtmlName() {
        return null;
    }

    protected String messageToolTip() {
        return messageName();
    }

    /** True when the document may be closed: it is unmodified, or the user saved or dropped the changes. */
    protected boolean canClose() {
        if (!isModified()) {
            return true;
        }
        Object answer = org.openide.DialogDisplayer.getDefault().notify(new org.openide.NotifyDescriptor.Confirmation(messageSave()));
        if (org.openide.NotifyDescriptor.YES_OPTION.equals(answer)) {
            try {
                saveDocument();
            } catch (IOException e) {
                org.openide.util.Exceptions.printStackTrace(e);
                return false;
            }
            return true;
        }
        return org.openide.NotifyDescriptor.NO_OPTION.equals(answer);
    }

    public void edit() {
        open();
    }

    public void view() {
        open();
    }

    public boolean close() {
        return close(true);
    }

    /** Closes the editors; a modified document is saved first where ask is true, else its changes are dropped. */
    protected boolean close(boolean ask) {
        // A modified document is saved here without asking. In the IDE, close(true) calls
        // canClose() instead, which asks the user whether to save, drop the changes or cancel.
        if (ask && isModified()) {
            try {
                saveDocument();
            } catch (IOException e) {
                return false;
            }
        }
        List<Pane> ps;
        synchronized (panes) {
            ps = new ArrayList<>(panes);
            panes.clear();
        }
        for (Pane p : ps) {
            p.getComponent().close();
        }
        if (!ask) {
            env.unmarkModified();
        }
        notifyClosed();
        return true;
    }

    /** Prints the document on the default printer. */
    public void print() {
        try {
            new javax.swing.JTextPane(openDocument()).print();
        } catch (IOException | java.awt.print.PrinterException e) {
            org.openide.util.Exceptions.printStackTrace(e);
        }
    }

    void paneClosed(Pane p) {
        synchronized (panes) {
            panes.remove(p);
        }
    }

    public JEditorPane[] getOpenedPanes() {
        List<JEditorPane> r = new ArrayList<>();
        synchronized (panes) {
            for (Pane p : panes) {
                if (p.getComponent().isOpened()) {
                    r.add(p.getEditorPane());
                }
            }
        }
        return r.isEmpty() ? null : r.toArray(new JEditorPane[0]);
    }

    /** The lines of the document, the same Line object for the same number. */
    public Line.Set getLineSet() {
        return lineSet;
    }

    /** The object the lines stand in for; DataEditorSupport gives its data object. */
    Object lineSource() {
        return this;
    }

    private final class LineSet extends Line.Set {
        private final Map<Integer, Line> lines = new HashMap<>();

        @Override
        public synchronized List<? extends Line> getLines() {
            List<Line> r = new ArrayList<>();
            try {
                StyledDocument d = openDocument();
                int count = d.getDefaultRootElement().getElementCount();
                for (int i = 0; i < count; i++) {
                    r.add(getCurrent(i));
                }
            } catch (IOException e) {
                org.openide.util.Exceptions.printStackTrace(e);
            }
            return r;
        }

        @Override
        public synchronized Line getOriginal(int line) {
            // Original and current numbering are the same here. In the IDE, getOriginal finds a
            // line by the number it had when the document was loaded, even after later edits.
            return getCurrent(line);
        }

        @Override
        public synchronized Line getCurrent(int line) {
            // Each Line keeps the number it was made with, so after lines are inserted or removed
            // above it, it stands for other text. In the IDE, a line follows its text through
            // edits.
            Line l = lines.get(line);
            if (l == null) {
                l = new DocumentLine(line);
                lines.put(line, l);
            }
            return l;
        }
    }

    private final class DocumentLine extends Line {
        private final int line;

        DocumentLine(int line) {
            super(lineSource());
            this.line = line;
        }

        @Override
        public int getLineNumber() {
            return line;
        }

        @Override
        public String getText() {
            try {
                StyledDocument d = openDocument();
                javax.swing.text.Element e = d.getDefaultRootElement().getElement(line);
                return e == null ? null : d.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
            } catch (IOException | BadLocationException e) {
                return null;
            }
        }

        @Override
        public void show(int kind, int column) {
            if (kind == SHOW_TRY_SHOW && getOpenedPanes() == null) {
                return;
            }
            open();
            JEditorPane[] ps = getOpenedPanes();
            if (ps != null && doc != null) {
                javax.swing.text.Element e = doc.getDefaultRootElement().getElement(line);
                if (e != null) {
                    ps[0].setCaretPosition(Math.min(e.getStartOffset() + Math.max(column, 0), e.getEndOffset() - 1));
                }
            }
        }
    }
}
