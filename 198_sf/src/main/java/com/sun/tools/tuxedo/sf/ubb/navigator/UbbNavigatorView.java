/*
 * Shows the structure of one UBB file as a tree and keeps it in step with both the model and the
 * editor. setDataObject moves the change listener to the new UbbFile, restarts a caret polling
 * timer and builds a fresh node model. Later model changes are merged into the existing tree by
 * UbbNodeModelUpdater, which keeps expansion state. The timer selects the node at the caret once
 * the caret has settled, and each tree selection is mirrored into this view's lookup for the
 * navigator panel.
 */
package com.sun.tools.tuxedo.sf.ubb.navigator;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbAbstractNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.editor.UbbNodeModelBase;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.utils.EditorUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Caret;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class UbbNavigatorView  extends JPanel
        implements ExplorerManager.Provider, PropertyChangeListener,
        ChangeListener {

    private final BeanTreeView beanTreeView;

    private final ExplorerManager explorerManager = new ExplorerManager();

    /**
     * Holds the currently selected nodes and backs the lookup handed to the navigator panel.
     */
    private final InstanceContent selectedNodes = new InstanceContent();

    private final Lookup lookup = new AbstractLookup(selectedNodes);

    private UbbNodeModelBase model;

    private UbbDataObject currDao;

    private UbbFile ubbFileModel;

    private static final int CARET_CHECK_DELAY = 500;

    private javax.swing.Timer checkCaretTimer;

    /**
     * Offset at which a node was last selected; -1 means none yet for the current file.
     */
    private long lastCursorPos = -1L;

    /**
     * Caret offset seen at the previous timer tick, used to tell whether the caret has stopped
     * moving.
     */
    private long lastCursorPosWhenChecked = 0L;

    public UbbNavigatorView() {
        setLayout(new BorderLayout());
        explorerManager.addPropertyChangeListener(this);

        beanTreeView = new BeanTreeView();
        beanTreeView.setRootVisible(false);
        beanTreeView.setDropTarget(false);
        beanTreeView.setDragSource(false);

        add(beanTreeView, BorderLayout.CENTER);
        // Starts with an empty leaf root until a data object is set.
        explorerManager.setRootContext(new AbstractNode(Children.LEAF));

        beanTreeView.expandAll();
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /* ***********************************************************************
     * The machinery to update the context lookup with the selected nodes
     * **********************************************************************/
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            // Old nodes are removed before new ones are added, so a node present in both arrays
            // stays in the lookup.
            for (Node n : (Node[])evt.getOldValue())
                selectedNodes.remove(n);
            for (Node n : (Node[])evt.getNewValue())
                selectedNodes.add(n);
        }
    }

    final Lookup getLookup() {
        return lookup;
    }

    UbbNodeModelBase getModel() {
        return model;
    }

    void setDataObject(UbbDataObject dao) {
         synchronized (this) {
            // Detaching from the previous model first stops its changes from rebuilding the tree
            // for a file no longer shown.
            if (ubbFileModel != null)
                ubbFileModel.removeChangeListener(this);

            currDao = dao;
            try {
                ubbFileModel = UbbFile.get(dao);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                // On failure nothing below runs, so the timer and the tree are not rebuilt.
                return;
            }

            ubbFileModel.addChangeListener(this);

            if (checkCaretTimer != null)
                checkCaretTimer.stop();

            // With both reset, a caret at offset 0 selects on the first tick; any other offset is
            // only recorded then, and selected on the next tick if unchanged.
            lastCursorPos = -1L;
            lastCursorPosWhenChecked = 0L;
            (checkCaretTimer = new Timer(CARET_CHECK_DELAY, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    checkCaret();
                }

            })).start();
        }

        // Building the model and replacing the root happen outside the lock.
        model = new UbbNavigatorModel(currDao);
        explorerManager.setRootContext(model.getRoot());

        // Expansion touches the Swing tree, so it is routed to the event dispatch thread.
        expandTwoLevelsInEDT();
    }

    private void expandTwoLevelsInEDT() {
        if (SwingUtilities.isEventDispatchThread()) {
            expandTwoLevels();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    expandTwoLevels();
                }
            });
        }
    }

    private void expandTwoLevels() {
        // Read once into a local, so a concurrent setDataObject cannot swap the model between the
        // null check and its use.
        UbbNodeModelBase m = model;

        if (m != null) {
            AbstractNode root = m.getRoot();
            // Expanding the root and each direct child shows the top-level nodes and their
            // children.
            beanTreeView.expandNode(root);
            for (Node child : root.getChildren().getNodes())
                beanTreeView.expandNode(child);
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Lets the updater read and restore expansion on the live tree while it merges in the new
        // model.
        UbbNodeModelUpdater.ExpansionProvider ep =
                new UbbNodeModelUpdater.ExpansionProvider() {

            @Override
            public boolean isExpanded(Node node) {
                return beanTreeView.isExpanded(node);
            }

            @Override
            public void expandNode(Node node) {
                beanTreeView.expandNode(node);
            }
        };

        // A whole new model is built for each change, and the updater applies it to the current
        // explorer root.
        UbbNavigatorModel newModel = new UbbNavigatorModel(currDao);

        new UbbNodeModelUpdater(newModel, ep, explorerManager).update();
    }

    /** Selects the node related to the caret position in the editor.
     * The caret is polled every <code>CARET_CHECK_DELAY</code> ms; once it
     * has moved and then stayed at the same offset between two checks, the
     * last node whose start offset is not past the caret is selected.
     */
    private void checkCaret() {
        // The timer is stopped during the check and restarted at the end, so the next tick counts
        // a full delay from when this check finishes.
        if (checkCaretTimer != null)
            checkCaretTimer.stop();

        // has the cursor moved?
        JEditorPane pane = EditorUtils.findEditorPane(currDao);
        if (pane != null) {
            Caret caret = pane.getCaret();
            // Selection needs the caret to differ from the last selected offset yet equal the
            // offset seen at the last tick: a caret at 120, then 150, then 150 selects on the
            // third tick and stays quiet while it remains at 150.
            if ( (caret.getDot() != lastCursorPos) &&
                (caret.getDot() == lastCursorPosWhenChecked) ) {

                lastCursorPos = caret.getDot();
                lastCursorPosWhenChecked = lastCursorPos;

                Node root = model.getRoot();
                if (root != null) {
                    AtomicReference<Node> nodeRef = new AtomicReference<Node>();
                    findNode(root, lastCursorPos, nodeRef);
                    if (nodeRef.get() != null) {
                        try {
                            explorerManager.setSelectedNodes(
                                    new Node[] {nodeRef.get()});
                        } catch (PropertyVetoException ex) {
                            SfLogger.LOGGER.log(Level.FINE, "Exception when " +
                                    "selecting nodes", ex);
                        }
                    }
                }
            }

            // Recorded on every tick, whether or not a node was selected.
            lastCursorPosWhenChecked = caret.getDot();
        }

        if (checkCaretTimer != null) {
            checkCaretTimer.restart();
        }
    }

    /**
     * Depth-first walk in child order that overwrites result with each node whose start offset
     * does not exceed the offset, so the last such node in tree order wins; with sections at 0 and
     * 100 and a parameter at 110, offset 115 selects the parameter.
     */
    private void findNode(Node node, long offset, AtomicReference<Node> result) {
        UbbAbstractNode modelNode = node.getLookup().
                lookup(UbbAbstractNode.class);
        if (modelNode != null) {
            // A node starting past the offset is skipped together with its whole subtree; nodes
            // without a model object just pass the walk on to their children.
            if (modelNode.getStartOffset() > offset)
                return;
            result.set(node);
        }
        for (Node child : node.getChildren().getNodes()) {
            findNode(child, offset, result);
        }
    }
}
