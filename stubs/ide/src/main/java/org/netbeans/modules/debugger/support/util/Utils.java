// Stand-in of the IDE host's API: the editor's current line, showing a line, and the order of local variables.
package org.netbeans.modules.debugger.support.util;

import java.util.Comparator;
import javax.swing.JEditorPane;
import org.netbeans.modules.debugger.AbstractVariable;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.nodes.Node;
import org.openide.text.Line;
import org.openide.text.NbDocument;
import org.openide.windows.TopComponent;

public final class Utils {
    /** Local variables by name. */
    public static final Comparator<Object> localsComparator = (a, b) ->
            String.valueOf(((AbstractVariable) a).getVariableName()).compareTo(String.valueOf(((AbstractVariable) b).getVariableName()));

    private Utils() {
    }

    /** The line of the caret in the editor of the activated node, or null. */
    public static Line getCurrentLine() {
        Node[] nodes = TopComponent.getRegistry().getActivatedNodes();
        if (nodes == null || nodes.length != 1) {
            return null;
        }
        EditorCookie ec = nodes[0].getCookie(EditorCookie.class);
        LineCookie lc = nodes[0].getCookie(LineCookie.class);
        if (ec == null || lc == null || ec.getDocument() == null) {
            return null;
        }
        JEditorPane[] panes = ec.getOpenedPanes();
        if (panes == null || panes.length == 0) {
            return null;
        }
        int line = NbDocument.findLineNumber(ec.getDocument(), panes[0].getCaretPosition());
        return lc.getLineSet().getCurrent(line);
    }

    public static void showInEditor(Line line) {
        line.show(Line.SHOW_GOTO);
    }
}
