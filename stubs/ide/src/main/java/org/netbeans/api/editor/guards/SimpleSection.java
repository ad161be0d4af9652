// Stand-in of the IDE host's API: a guarded section that is one protected block of text.
package org.netbeans.api.editor.guards;

import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

public final class SimpleSection extends GuardedSection {

    SimpleSection(StyledDocument doc, String name, Position start, Position end) {
        super(doc, name, start, end);
    }

    public void setText(String text) {
        end = replace(start, end, text);
    }
}
