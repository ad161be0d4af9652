// Stand-in of the IDE host's API: the guarded sections of a document (kept in the document's properties).
package org.netbeans.api.editor.guards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

public final class GuardedSectionManager {

    private final StyledDocument doc;
    private final List<GuardedSection> sections = new ArrayList<>();

    private GuardedSectionManager(StyledDocument doc) {
        this.doc = doc;
    }

    public static synchronized GuardedSectionManager getInstance(StyledDocument doc) {
        GuardedSectionManager m = (GuardedSectionManager) doc.getProperty(GuardedSectionManager.class);
        if (m == null) {
            m = new GuardedSectionManager(doc);
            doc.putProperty(GuardedSectionManager.class, m);
        }
        return m;
    }

    public Iterable<GuardedSection> getGuardedSections() {
        return Collections.unmodifiableList(sections);
    }

    /** A new, empty simple section at pos. */
    public SimpleSection createSimpleSection(Position pos, String name) throws BadLocationException {
        Position p = doc.createPosition(pos.getOffset());
        SimpleSection s = new SimpleSection(doc, name, p, p);
        sections.add(s);
        return s;
    }

    /** A new, empty interior section at pos. */
    public InteriorSection createInteriorSection(Position pos, String name) throws BadLocationException {
        Position p = doc.createPosition(pos.getOffset());
        InteriorSection s = new InteriorSection(doc, name, p, p, p, p);
        sections.add(s);
        return s;
    }

    /** A simple section read from a file, over begin..end of the text that the document is loaded with. */
    public SimpleSection createSimpleSection(String name, int begin, int end) {
        SimpleSection s = new SimpleSection(doc, name, new Mark(begin), new Mark(end));
        sections.add(s);
        return s;
    }

    /** An interior section read from a file: header headerBegin..headerEnd, footer footerBegin..footerEnd. */
    public InteriorSection createInteriorSection(String name, int headerBegin, int headerEnd, int footerBegin, int footerEnd) {
        InteriorSection s = new InteriorSection(doc, name, new Mark(headerBegin), new Mark(headerEnd), new Mark(footerBegin), new Mark(footerEnd));
        sections.add(s);
        return s;
    }

    /** An offset that becomes a position of the document once the document holds the text. */
    private final class Mark implements Position {

        private final int offset;
        private Position pos;

        Mark(int offset) {
            this.offset = offset;
        }

        @Override
        public int getOffset() {
            if (pos == null && offset <= doc.getLength()) {
                try {
                    pos = doc.createPosition(offset);
                } catch (BadLocationException e) {
                    return offset;
                }
            }
            return pos == null ? offset : pos.getOffset();
        }
    }
}
