// Stand-in of the IDE host's API: line arithmetic of editor documents.
package org.netbeans.editor;

import javax.swing.text.Element;

public final class Utilities {

    private Utilities() {
    }

    /** The offset where line (from 0) starts, or -1 past the last line. */
    public static int getRowStartFromLineOffset(BaseDocument doc, int line) {
        Element root = doc.getDefaultRootElement();
        return line < 0 || line >= root.getElementCount() ? -1 : root.getElement(line).getStartOffset();
    }
}
