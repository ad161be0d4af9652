package com.sun.tools.tuxedo.sf.ubb.utils;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

/**
 * Finds and opens the text editors of UBB files.
 */
public final class EditorUtils {

    private EditorUtils() {
    }

    /** The first opened editor pane of the data object, or null when none is open. */
    public static JEditorPane findEditorPane(DataObject dao) {
        EditorCookie ec = dao == null ? null : dao.getLookup().lookup(EditorCookie.class);
        JEditorPane[] panes = ec == null ? null : ec.getOpenedPanes();
        return panes != null && panes.length > 0 ? panes[0] : null;
    }

    /** Opens the file's editor later on the event thread and puts the caret at the offset. */
    public static void asyncOpenInEditor(final FileObject fo, final int offset) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    DataObject dao = DataObject.find(fo);
                    EditorCookie ec = dao.getLookup().lookup(EditorCookie.class);
                    if (ec != null) {
                        ec.open();
                        JEditorPane pane = findEditorPane(dao);
                        if (pane != null) {
                            pane.setCaretPosition(Math.min(offset, pane.getDocument().getLength()));
                        }
                    }
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
    }
}
