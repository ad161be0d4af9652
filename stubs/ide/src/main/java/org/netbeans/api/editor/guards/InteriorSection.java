// Stand-in of the IDE host's API: a guarded section with a protected header and footer around an editable body.
package org.netbeans.api.editor.guards;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

public final class InteriorSection extends GuardedSection {

    private Position bodyStart;
    private Position bodyEnd;

    InteriorSection(StyledDocument doc, String name, Position start, Position bodyStart, Position bodyEnd, Position end) {
        super(doc, name, start, end);
        this.bodyStart = bodyStart;
        this.bodyEnd = bodyEnd;
    }

    public Position getBodyStartPosition() {
        return bodyStart;
    }

    public void setHeader(String text) {
        bodyStart = replace(start, bodyStart, text);
    }

    public void setBody(String text) {
        try {
            int from = bodyStart.getOffset();
            bodyEnd = replace(bodyStart, bodyEnd, text);
            bodyStart = doc.createPosition(from);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setFooter(String text) {
        end = replace(bodyEnd, end, text);
    }

    @Override
    public boolean contains(Position pos, boolean permitHoles) {
        boolean inBody = pos.getOffset() > bodyStart.getOffset() && pos.getOffset() < bodyEnd.getOffset();
        return super.contains(pos, permitHoles) && !(permitHoles && inBody);
    }
}
