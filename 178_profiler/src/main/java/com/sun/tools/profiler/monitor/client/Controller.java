/*
 * Keeps the node tree in step with the record files: getTransactions rebuilds both folder nodes
 * from disk, saveTransaction renames files into the save folder and moves their nodes, and
 * deleteTransaction removes files and nodes. Only changes to the current folder reach the
 * listeners. A removal event has an array of nodes as its source, while an addition event has a
 * single node. The mutating methods and addTransactionListener share the controller's lock; the
 * read methods and the agenda methods take none.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;
import com.sun.tools.profiler.monitor.data.MonitorData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.HttpServer;
import org.openide.util.NbBundle;

/**
 * Holds the monitor's transactions: each is a record file (properties) in the folder "current" or
 * "save" under ${netbeans.user}/profiler/monitor, shown as a TransactionNode under the current or
 * the saved folder node. The listeners are told of each current transaction added and removed;
 * the agenda is the list of transactions the load generator replays.
 */
public class Controller {

    private final CurrNode currNode = new CurrNode();
    private final SavedNode savedNode = new SavedNode();
    /**
     * saveTransaction and deleteTransaction compare a node's parent with currNode by identity, so
     * these folder nodes must stay the ones under the root.
     */
    private final NavigateNode root = new NavigateNode(currNode, savedNode);
    private final List listeners = new ArrayList();
    /**
     * Empty until createAgenda runs, so getAgendaLength is 0 before that.
     */
    private Node[] agenda = new Node[0];

    public NavigateNode getRoot() {
        return root;
    }

    static File getDirectory(String name) {
        // If netbeans.user is unset, the parent is null and the path is relative to the working
        // directory.
        File dir = new File(System.getProperty("netbeans.user"), "profiler/monitor/" + name); // NOI18N
        // Creates the folder when it is missing, so read and renameTo find it.
        dir.mkdirs();
        return dir;
    }

    public synchronized void addTransactionListener(TransactionListener l) {
        listeners.add(l);
    }

    private void fire(Object source, boolean added) {
        TransactionEvent e = new TransactionEvent(source);
        // Iterates over a copy, so a listener may add a listener while it is being notified.
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            TransactionListener l = (TransactionListener) i.next();
            if (added) {
                l.transactionAdded(e);
            } else {
                l.transactionRemoved(e);
            }
        }
    }

    /** Reads the current and the saved transactions again from their folders. */
    public synchronized void getTransactions() {
        Node[] old = currNode.getChildren().getNodes();
        currNode.getChildren().remove(old);
        if (old.length > 0) {
            // All the old current nodes go out in one removal event; an empty folder fires
            // nothing.
            fire(old, false);
        }
        // The saved folder is cleared without any event.
        savedNode.getChildren().remove(savedNode.getChildren().getNodes());
        Node[] saved = read(getDirectory("save")); // NOI18N
        savedNode.getChildren().add(saved);
        Node[] current = read(getDirectory("current")); // NOI18N
        currNode.getChildren().add(current);
        for (int i = 0; i < current.length; i++) {
            // Each current node read back is announced in its own addition event.
            fire(current[i], true);
        }
    }

    private static Node[] read(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is not a directory or cannot be read; that case
        // gives no nodes.
        if (files == null) {
            return new Node[0];
        }
        // Sorting by path makes the node order follow the file names.
        Arrays.sort(files);
        List nodes = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            Properties record = new Properties();
            try (InputStream in = new FileInputStream(files[i])) {
                record.load(in);
            } catch (IOException e) {
                // A record that cannot be read is skipped and gets no node.
                continue;
            }
            nodes.add(new TransactionNode(files[i], record));
        }
        return (Node[]) nodes.toArray(new Node[nodes.size()]);
    }

    /** Moves the given current transactions to the saved ones. */
    public synchronized void saveTransaction(Node[] nodes) {
        List moved = new ArrayList();
        for (int i = 0; i < nodes.length; i++) {
            // Skips folder nodes and transactions that are not directly under the current folder,
            // such as ones already saved.
            if (!(nodes[i] instanceof TransactionNode) || nodes[i].getParentNode() != currNode) {
                continue;
            }
            TransactionNode n = (TransactionNode) nodes[i];
            File to = new File(getDirectory("save"), n.getFile().getName()); // NOI18N
            // When the rename fails, the node stays under the current folder and no event is fired
            // for it.
            if (n.getFile().renameTo(to)) {
                moved.add(n);
                // A new node is built for the moved file, reusing the record already loaded.
                savedNode.getChildren().add(new Node[] {new TransactionNode(to, n.getRecord())});
            }
        }
        Node[] removed = (Node[]) moved.toArray(new Node[moved.size()]);
        currNode.getChildren().remove(removed);
        if (removed.length > 0) {
            fire(removed, false);
        }
    }

    /** Deletes the given transactions' records. */
    public synchronized void deleteTransaction(Node[] nodes) {
        List deleted = new ArrayList();
        for (int i = 0; i < nodes.length; i++) {
            // Works for current and saved nodes alike; the node is removed only when its file is
            // actually deleted.
            if (nodes[i] instanceof TransactionNode && ((TransactionNode) nodes[i]).getFile().delete()) {
                Node parent = nodes[i].getParentNode();
                // Only deletions from the current folder are reported to listeners.
                if (parent == currNode) {
                    deleted.add(nodes[i]);
                }
                parent.getChildren().remove(new Node[] {nodes[i]});
            }
        }
        if (!deleted.isEmpty()) {
            fire(deleted.toArray(new Node[deleted.size()]), false);
        }
    }

    public DataRecord getDataRecord(AbstractNode node) {
        // Gives null for folder nodes and any other non-transaction node.
        return node instanceof TransactionNode ? new DataRecord(((TransactionNode) node).getRecord()) : null;
    }

    public MonitorData getMonitorData(TransactionNode node, boolean fromSaved, boolean replay) {
        return new MonitorData(node.getRecord());
    }

    public Node[] getCurrTrans() {
        return currNode.getChildren().getNodes();
    }

    public int getNumberOfCurrentTransactions() {
        return currNode.getChildren().getNodesCount();
    }

    /**
     * The cast relies on every child added by this class being a TransactionNode.
     */
    public void updateNodeNames() {
        Node[][] groups = {currNode.getChildren().getNodes(), savedNode.getChildren().getNodes()};
        for (int g = 0; g < groups.length; g++) {
            for (int i = 0; i < groups[g].length; i++) {
                ((TransactionNode) groups[g][i]).updateDisplayName();
            }
        }
    }

    /** The load generator's agenda: the current transactions when it is made. */
    public void createAgenda() {
        // The agenda is replaced only here; later changes to the folder do not change it until the
        // next call.
        agenda = getCurrTrans();
    }

    public Node[] getAgenda() {
        return agenda;
    }

    public int getAgendaLength() {
        return agenda.length;
    }

    /**
     * Whether the IDE's HTTP server, which receives the profiler's data, runs; with notify the user
     * is told when it does not.
     */
    public boolean checkServer(boolean notify) {
        try {
            // Called only for its IOException; the result is dropped.
            HttpServer.getRepositoryRoot();
            return true;
        } catch (IOException e) {
            if (notify) {
                // A null parent centres the dialog on the screen.
                JOptionPane.showMessageDialog(null, NbBundle.getMessage(Controller.class, "MON_No_server"));
            }
            return false;
        }
    }
}
