package com.sun.tools.tuxedo.source.util;

import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;
import com.sun.tools.tuxedo.source.guards.GuardedSectionManagerWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.editor.NbEditorUtilities;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.NbDocument;
import org.openide.util.Exceptions;

/**
 * This class keeps a list of changes to documents and
 * applies them per document when calling <code>applyChanges()</code>.
 * The changes may be insertions, deletions, replacements and appends.
 * They are guarded for inserting new regions of text. 
 * 
 */
public class TextUpdater {
    /**
     * The offset is the position planned against the document before any queued change runs.
     * applyChanges sorts on it.
     */
    public static abstract class AbstractChange {
        protected final int offset;


        protected AbstractChange(int offset) {
            this.offset = offset;
        }


        public abstract void apply(Document doc) throws BadLocationException;
    }

    private class InsertChange extends AbstractChange {
        private final String text;
        private final String guardId;
        private final boolean guarded;


        private InsertChange(int offset, String text, String guardId) {
            super(offset);
            this.text = text;
            this.guardId = guardId;
            // Guarding is fixed when the change is created. It needs both a guard id and guards
            // switched on at that moment.
            this.guarded = guardId != null && TuxSrcUtil.getUseGuards();
        }


        @Override
        public void apply(Document doc) throws BadLocationException {
            // Plain text is inserted when the change is unguarded, when the whole document is
            // guarded (its guard is lifted during apply), or when the offset already lies inside a
            // section, so sections are never nested.
            if (!guarded || isGuarded(doc) || TuxSrcUtil.isInsideSection(offset, doc)) {
                doc.insertString(offset, text, null);
            } else {
                GuardedSectionManagerWrapper guards = GuardedSectionManagerWrapper.getInstance((StyledDocument) doc);

                if (guards == null) {
                    // no guarded section manager available: insert as plain text
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "Can not find GuardedSectionManager for {0}", doc);
                    doc.insertString(offset, text, null);
                } else {
                    try {
                        // The requested id is checked against every section name in the document.
                        // If section creation throws IllegalArgumentException, the text is not
                        // inserted at all.
                        GuardedSectionManagerWrapper.SimpleSectionWrapper simpleSection = guards.createSimpleSection(doc.createPosition(offset), checkId(guardId, guards));

                        simpleSection.setText(text);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }


        @Override
        public String toString() {
            return "INSERT \"" + (guarded ? "[guarded] " : "[non-guarded] ") + text + "\" at " + offset;
        }

    }
    
    private class InsertInteriorSectionChange extends AbstractChange {

        private final String header;
        private final String body;
        private final String footer;
        private final String guardId;

        public InsertInteriorSectionChange(int offset, String header, String body, String footer, String guardId) {
            super(offset);
            this.header = header;
            this.body = body;
            this.footer = footer;
            this.guardId = guardId;
        }

        @Override
        public void apply(Document doc) throws BadLocationException {
            // A document registered with setGuarded never gets an interior section.
            GuardedSectionManagerWrapper guards = isGuarded(doc) ? null : GuardedSectionManagerWrapper.getInstance((StyledDocument) doc);
            
            if (guards != null && TuxSrcUtil.getUseGuards()) { // null when the document is guarded as a whole or has no guard manager
                try {
                    GuardedSectionManagerWrapper.InteriorSectionWrapper is = guards.createInteriorSection(doc.createPosition(offset), checkId(guardId, guards));
                    is.setHeader(header);
                    is.setBody(body);
                    is.setFooter(footer);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Without guards, the three parts go in as one unguarded run of text.
                doc.insertString(offset, header + body + footer, null);
            }
        }   

        @Override
        public String toString() {
            return "INSERT interior section \"" + header + body + footer + "\" at "+ offset;
        }
    }


    private class DeleteChange extends AbstractChange {
        private final int length;


        private DeleteChange(int offset, int length) {
            super (offset);
            this.length = length;
        }


        @Override
        public void apply(Document doc) throws BadLocationException {
            doc.remove(offset, length);
        }


        @Override
        public String toString() {
            return "DELETE " + length + " chars at " + offset;
        }
    }


    private class AppendChange extends AbstractChange {
        private final String text;


        private AppendChange(String text) {
            // Offset 0 only positions the append in the sort. Because the sort is descending, it
            // comes after changes at higher offsets.
            super(0);
            this.text = text;
        }


        // inserts at the current end of the document
        @Override
        public void apply(Document doc) throws BadLocationException {
            // The length is read at apply time, so the text lands after everything applied before
            // it.
            int offset = doc.getLength();

            doc.insertString(offset, text, null);
        }


        @Override
        public String toString() {
            return "APPEND " + text.length() + " chars";
        }

    }


    private class ReplaceChange extends AbstractChange {
        private final int length;
        private final String text;


        private ReplaceChange(int offset, int length, String text) {
            super(offset);
            this.length = length;
            this.text = text;
        }


        @Override
        public void apply(Document doc) throws BadLocationException {
            // The removal comes first so that the insert lands exactly where the old text began.
            doc.remove(offset, length);
            doc.insertString(offset, text, null);
        }


        @Override
        public String toString() {
            return "REPLACE " + length + " chars at " + offset + " with " + text;
        }

    }

    /**
     * Changes are queued per document in the order they are added. They are sorted only when
     * applied.
     */
    private final Map<Document, List<AbstractChange>> changes = new HashMap<Document, List<AbstractChange>>();
    /**
     * Documents that are guarded as a whole, registered through setGuarded.
     */
    private final Set<Document> guarded = new HashSet<Document>();


    /**
     * Adds an insertion to a document (or a <code>javax.swing.text.PlainDocument</code>)
     * at the specified offset with the given text and guard id.
     * If the guard id is not null then a guard section will be created
     * for this text. If the guard id is not null and the offset is
     * already enclosed in a guarded section then the guard id parameter
     * is ignored.
     * @param doc - the document where to make the insert
     * @param offset - the location (the character index) in the text
     * @param text - the text to be inserted
     * @param guardId - the name of the guard section to be wrapped around
     * the text (if it is null then no guard section is added)
     */
    public void addInsertChange(Document doc, int offset, String text, String guardId) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        // An offset already inside a section drops the guard id, so the text is added to that
        // section instead of opening a new one.
        if (TuxSrcUtil.isInsideSection(offset, doc)) {
            guardId = null;
        }
        addChange(doc, new InsertChange(offset, text, guardId));
    }


    /**
     * Adds an insertion of an interior section made of a header, a body and a footer.
     * @param doc - the document where to make the insert
     * @param offset - the location (the character index) in the text
     * @param header - the header text
     * @param body - the body text
     * @param footer - the footer text
     * @param guardId - the name of the guard section
     */
    public void addInsertChange(Document doc, int offset, String header, String body, String footer, String guardId) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        // The offset may be moved by checkGuards before it is recorded. Sorting later uses the
        // moved value.
        offset = TuxSrcUtil.checkGuards(offset, doc, true);        
        addChange(doc, new InsertInteriorSectionChange(offset, header, body, footer, guardId));
    }


    /**
     * Adds a deletion to a document (or a <code>javax.swing.text.PlainDocument</code>)
     * at the specified offset with the given length of deleted characters.
     * @param doc - the document where to make the deletion
     * @param offset - the location (the character index) in the text
     * @param length - the length of the range that should be deleted
     */
    public void addDeleteChange(Document doc, int offset, int length) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        addChange(doc, new DeleteChange(offset, length));
    }


    /**
     * Adds a replace text change to a document (or a <code>javax.swing.text.PlainDocument</code>)
     * at the specified offset with the given text and length of characters to be removed
     * @param doc - the document where to make the insert
     * @param offset - the location (the character index) in the text
     * @param length - the length of the range that should be replaced
     * @param text - the text to be inserted
     */
    public void addReplaceChange(Document doc, int offset, int length, String text) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        addChange(doc, new ReplaceChange(offset, length, text));
    }


    /**
     * Adds an append change to a document (or a <code>javax.swing.text.PlainDocument</code>)
     * that appends text at the end of the document.
     * The offset of the appended text is currently unknown.
     * The changes are applied one after the other so appending
     * from several different places (plus prepending, replacing or deleting)
     * does not guarantee that the text will appear in the original order.
     * Try to avoid appending with more than one change at a time.
     * Compound the changes into one and only
     * append what has to be appended somewhere at the end of the document.
     * @param doc - the document where to make the insert
     * @param text - the text to be inserted
     */
    public void addAppendChange(Document doc, String text) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        addChange(doc, new AppendChange(text));
    }

    
    /**
     * Registers a document that is guarded as a whole: its changes are
     * applied as plain edits while the guard is lifted, and the whole
     * document is marked guarded again afterwards.
     * @param doc - the document to register
     */
    public void setGuarded(Document doc) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        guarded.add(doc);
    }
    
    private boolean isGuarded(Document doc) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        return guarded.contains(doc);
    }

    private void addChange(Document doc, AbstractChange ch) {
        TuxSrcLogger.assertNotNull(doc, "Null document");
        
        getDocUpdatesList(doc).add(ch);
    }


    /**
     * Documents are visited in HashMap order, so no order across documents is kept. Each
     * document's list is sorted in place.
     */
    public void applyChanges() {
        for (Map.Entry<Document, List<AbstractChange>> e : changes.entrySet()) {
            applyChanges(e.getKey(), e.getValue());
        }
    }


    public void saveChangedFileObjects() throws IOException {
        // Saves only documents that had changes queued and that resolve to a DataObject with a
        // primary file. Others are skipped silently.
        List<Document> docs = new ArrayList<Document>(changes.keySet());
        List<FileObject> fileObjects = new ArrayList<FileObject>(docs.size());

        for (Document doc : docs) {
            DataObject dao = NbEditorUtilities.getDataObject(doc);

            if (dao != null) {
                FileObject fo = dao.getPrimaryFile();

                if (fo != null) {
                    fileObjects.add(fo);
                }
            }
        }
        
        TuxSrcUtil.save(fileObjects);
    }

    
    private List<AbstractChange> getDocUpdatesList(Document doc) {
        List<AbstractChange> docChanges = changes.get(doc);

        if (docChanges == null) {
            changes.put(doc, docChanges = new ArrayList<AbstractChange>());
        }

        return docChanges;
    }


    private String checkId(String id, GuardedSectionManagerWrapper guards) {
        // The section names are copied into a list because checkName takes a Collection.
        Collection<String> existingNames = new ArrayList<String>();

        for (String name : guards.getSectionNames()) {
            existingNames.add(name);
        }
        return TuxSrcUtil.checkName(id, existingNames);
    }

    
    // make changes from bottom to up when inserting, deleting or merging nodes in order to keep the planned positions of the changes
    private void applyChanges(final Document doc, final List<AbstractChange> changes) {
        // Descending order keeps the planned offsets valid. For example, with a delete of 3 chars
        // at 5 and an insert at 10, the insert runs first and hits original position 10. In
        // ascending order the delete would run first and the insert would land at original 13.
        // The list is reversed first, so inserts at one offset run last-added first and their
        // texts stand in the order they were added.
        Collections.reverse(changes);
        Collections.sort(changes, new Comparator<AbstractChange>() {
            @Override
            public int compare(AbstractChange ch1, AbstractChange ch2) {
                int o1 = ch1.offset;
                int o2 = ch2.offset;

                // if same offset deletes go first
                if (o1 == o2) {
                    // At equal offsets a delete or replace runs before the insert, so the
                    // inserted text is not removed.
                    boolean d1 = ch1 instanceof DeleteChange || ch1 instanceof ReplaceChange;
                    boolean d2 = ch2 instanceof DeleteChange || ch2 instanceof ReplaceChange;

                    if (d1 == d2) {
                        return 0; // the stable sort keeps the reversed order
                    }
                    return d1 ? -1 : 1;
                }

                // Offsets are non-negative, so this subtraction cannot overflow.
                return o2 - o1; // always sort from bottom to up (inserts, deletions)
            }
        });

        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (isGuarded(doc)) {
                    // The whole-document guard is lifted so plain edits can go through.
                    NbDocument.unmarkGuarded((StyledDocument)doc, 0, doc.getLength());
                }
                
                try {
                    for (AbstractChange change : changes) {
                        try {
                            change.apply(doc);
                        } catch (BadLocationException ex) {
                            // A bad offset only skips that one change. The remaining changes are
                            // still applied.
                            Exceptions.printStackTrace(ex);
                        }
                    }
                } finally {
                    if (isGuarded(doc)) {
                        // The guard is restored in finally, even if a change throws, and covers
                        // the document's new length.
                        NbDocument.markGuarded((StyledDocument)doc, 0, doc.getLength());
                    }
                }
            }
        };

        // The batch runs atomically under the document lock, so no one sees a half-applied set of
        // changes.
        NbDocument.runAtomic((StyledDocument) doc, run);
    }
    
}
