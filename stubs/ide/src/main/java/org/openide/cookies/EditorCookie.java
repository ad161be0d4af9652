// Stand-in of the IDE host's API: a node whose content opens in a text editor.
package org.openide.cookies;

import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.text.StyledDocument;
import org.openide.util.Task;

public interface EditorCookie extends org.openide.nodes.Node.Cookie {
    void open();

    boolean close();

    Task prepare();

    StyledDocument openDocument() throws IOException;

    StyledDocument getDocument();

    void saveDocument() throws IOException;

    boolean isModified();

    JEditorPane[] getOpenedPanes();

    /** An editor cookie whose document and state can be listened to. */
    interface Observable extends EditorCookie {
        String PROP_DOCUMENT = "document";
        String PROP_MODIFIED = "modified";
        String PROP_OPENED_PANES = "openedPanes";

        void addPropertyChangeListener(java.beans.PropertyChangeListener l);

        void removePropertyChangeListener(java.beans.PropertyChangeListener l);
    }
}
