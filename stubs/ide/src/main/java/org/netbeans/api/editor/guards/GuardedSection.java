// Stand-in of the IDE host's API: a named, protected stretch of a document, between two positions.
package org.netbeans.api.editor.guards;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

public abstract class GuardedSection {

    final StyledDocument doc;
    private String name;
    Position start;
    Position end;

    GuardedSection(StyledDocument doc, String name, Position start, Position end) {
        this.doc = doc;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Position getStartPosition() {
        return start;
    }

    public Position getEndPosition() {
        return end;
    }

    /** Whether pos lies in the section (with permitHoles, not in an interior section's body). */
    public boolean contains(Position pos, boolean permitHoles) {
        return pos.getOffset() >= start.getOffset() && pos.getOffset() <= end.getOffset();
    }

    public String getText() {
        try {
            return doc.getText(start.getOffset(), end.getOffset() - start.getOffset());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts text in place of the stretch from..to and returns the new end of what was put. */
    Position replace(Position from, Position to, String text) {
        try {
            int offset = from.getOffset();
            doc.remove(offset, to.getOffset() - offset);
            doc.insertString(offset, text, null);
            return doc.createPosition(offset + text.length());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
