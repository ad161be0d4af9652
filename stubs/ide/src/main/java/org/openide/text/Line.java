// Stand-in of the IDE host's API: one line of a document, which can be shown in its editor.
package org.openide.text;

import java.util.List;
import org.openide.loaders.DataObject;

public abstract class Line implements java.io.Serializable {

    public static final int SHOW_TRY_SHOW = 0;
    public static final int SHOW_SHOW = 1;
    public static final int SHOW_GOTO = 2;
    public static final int SHOW_TOFRONT = 3;

    private final transient Object source;

    public Line(Object source) {
        this.source = source;
    }

    /** The data object the line is of, where the line has one. */
    public DataObject getDataObject() {
        return source instanceof DataObject ? (DataObject) source : null;
    }

    public abstract int getLineNumber();

    public abstract void show(int kind, int column);

    public void show(int kind) {
        show(kind, 0);
    }

    public String getText() {
        return null;
    }

    /** Whether the debugger may mark this line as current after the action (step, run...) that led to it. */
    public boolean canBeMarkedCurrent(int action, Line previousLine) {
        return true;
    }

    /** The lines of one document. */
    public abstract static class Set {

        public abstract List<? extends Line> getLines();

        public abstract Line getOriginal(int line);

        public abstract Line getCurrent(int line);
    }
}
