// Stand-in of the IDE host's API: helpers over Swing styled documents: atomic edits, guarded (read-only)
// ranges, and line/offset arithmetic.
package org.openide.text;

import javax.swing.JEditorPane;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public final class NbDocument {

    public static final Object GUARDED = "guarded";

    private NbDocument() {
    }

    /** Lets an editor show a toolbar of the document's own. */
    public interface CustomToolbar extends javax.swing.text.Document {
        JToolBar createToolbar(JEditorPane j);
    }

    /** Runs the edits at once; each change takes the document's own write lock (a read lock around them would block them). */
    public static void runAtomic(StyledDocument doc, Runnable run) {
        run.run();
    }

    public static void runAtomicAsUser(StyledDocument doc, Runnable run) throws BadLocationException {
        run.run();
    }

    public static void markGuarded(StyledDocument doc, int offset, int len) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        a.addAttribute(GUARDED, Boolean.TRUE);
        doc.setCharacterAttributes(offset, len, a, false);
    }

    public static void unmarkGuarded(StyledDocument doc, int offset, int len) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        a.addAttribute(GUARDED, Boolean.FALSE);
        doc.setCharacterAttributes(offset, len, a, false);
    }

    public static int findLineNumber(StyledDocument doc, int offset) {
        return doc.getDefaultRootElement().getElementIndex(offset);
    }

    public static int findLineColumn(StyledDocument doc, int offset) {
        Element line = doc.getDefaultRootElement().getElement(findLineNumber(doc, offset));
        return offset - line.getStartOffset();
    }

    public static int findLineOffset(StyledDocument doc, int lineNumber) {
        Element line = doc.getDefaultRootElement().getElement(lineNumber);
        if (line == null) {
            throw new IndexOutOfBoundsException("No line " + lineNumber);
        }
        return line.getStartOffset();
    }
}
