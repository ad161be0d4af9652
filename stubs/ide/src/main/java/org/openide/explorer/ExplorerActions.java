// Stand-in of the IDE host's API: makes the copy, cut, paste and delete actions work on an explorer's selection.
package org.openide.explorer;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

public class ExplorerActions {

    private static Clipboard local;

    private ExplorerManager manager;
    private final PropertyChangeListener listener = e -> {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
            update();
        }
    };
    private final ActionPerformer copy = a -> transfer(false);
    private final ActionPerformer cut = a -> transfer(true);
    /**
     * This stub destroys each selected node at once, without the confirmation dialog that the
     * IDE's ExplorerActions shows unless confirmation is turned off.
     */
    private final ActionPerformer delete = a -> {
        for (Node n : selection()) {
            try {
                n.destroy();
            } catch (IOException e) {
                Exceptions.printStackTrace(e);
            }
        }
    };

    public ExplorerActions() {
    }

    private static synchronized Clipboard clipboard() {
        Clipboard c = Lookup.getDefault().lookup(Clipboard.class);
        if (c != null) {
            return c;
        }
        if (!GraphicsEnvironment.isHeadless()) {
            return Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        if (local == null) {
            local = new Clipboard("IDE");
        }
        return local;
    }

    private Node[] selection() {
        return manager == null ? new Node[0] : manager.getSelectedNodes();
    }

    private void transfer(boolean cut) {
        Node[] sel = selection();
        if (sel.length > 0) {
            try {
                // This stub puts only the first selected node on the clipboard, whereas the IDE's
                // ExplorerActions joins the transferables of all selected nodes into one.
                clipboard().setContents(cut ? sel[0].clipboardCut() : sel[0].clipboardCopy(), null);
            } catch (IOException e) {
                Exceptions.printStackTrace(e);
            }
        }
    }

    private void update() {
        Node[] sel = selection();
        boolean copyOk = sel.length > 0;
        boolean cutOk = sel.length > 0;
        boolean deleteOk = sel.length > 0;
        for (Node n : sel) {
            copyOk &= n.canCopy();
            cutOk &= n.canCut();
            deleteOk &= n.canDestroy();
        }
        SystemAction.get(CopyAction.class).setActionPerformer(copyOk ? copy : null);
        SystemAction.get(CutAction.class).setActionPerformer(cutOk ? cut : null);
        SystemAction.get(DeleteAction.class).setActionPerformer(deleteOk ? delete : null);
        Transferable t = clipboard().getContents(this);
        PasteType[] types = sel.length == 1 && t != null ? sel[0].getPasteTypes(t) : null;
        SystemAction.get(PasteAction.class).setPasteTypes(types == null || types.length == 0 ? null : types);
    }

    public synchronized void attach(ExplorerManager m) {
        detach();
        manager = m;
        m.addPropertyChangeListener(listener);
        update();
    }

    public synchronized void detach() {
        if (manager != null) {
            manager.removePropertyChangeListener(listener);
            manager = null;
            update();
        }
    }
}
