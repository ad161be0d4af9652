// Stand-in of the IDE host's API: the editor's document.
package org.netbeans.editor;

import javax.swing.text.DefaultStyledDocument;

public class BaseDocument extends DefaultStyledDocument {

    /** Runs the edits at once; each change takes the document's own write lock. */
    public void runAtomic(Runnable run) {
        run.run();
    }
}
