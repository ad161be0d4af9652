/*
 * Shows a UBB configuration file as a two-column tree table of names and values, with an HTML
 * description pane below it, as one view of a NetBeans multiview editor. The ExplorerManager holds
 * the model root, and its selection events reach propertyChange, which builds descriptions on a
 * single background thread and posts the HTML back to the Swing thread. The view listens to the
 * UbbFile model only while it is deactivated; a change then builds a fresh model and merges it
 * into the explorer, keeping the expanded nodes. Closing stores the splitter ratio in module
 * preferences, and the split pane restores it whenever it is added to a window.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.OutlineViewEx;
import com.sun.tools.tuxedo.sf.common.SfEditorUtil;
import com.sun.tools.tuxedo.sf.ubb.api.UbbAbstractNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.navigator.UbbNodeModelUpdater;

import java.awt.BorderLayout;
import java.awt.dnd.DnDConstants;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.netbeans.modules.cnd.utils.CndUtils;
import org.netbeans.swing.outline.Outline;
import org.openide.awt.HtmlBrowser;
import org.openide.awt.UndoRedo;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

public class UbbVisualEditor extends JPanel implements MultiViewElement, ExplorerManager.Provider, PropertyChangeListener, Serializable, ChangeListener {

    private static final long serialVersionUID = 3280748743140605180L;
    private static final String SPLITTER_POSITION_PREF_NAME = "dividerLocation"; // NOI18N
    /**
     * With one thread, description jobs run one at a time in the order they were submitted.
     */
    private final RequestProcessor RP = new RequestProcessor("UbbVisualEditorDescription", 1); // NOI18N
    private final UbbEditorSupport support;
    private JToolBar toolbar;
    @SuppressWarnings(value = "SE_BAD_FIELD")
    private MultiViewElementCallback callback;
    private final UbbOutlineView outlineView;
    private final JSplitPane splitPane;
    private final JEditorPane descriptionPane;
    private final ExplorerManager explorerManager;
    /**
     * Guards the one-time setup done in componentShowing.
     */
    private boolean firstShowing = true;
    private final UbbFile ubbFileModel;
    private final UbbVisualEditorModel nodesModel;
    private final AbstractNode root;
    /**
     * The most recently submitted description job, or null before the first selection change; only
     * this one can be cancelled.
     */
    private Future<Void> descriptionUpdateTask = null;

    public UbbVisualEditor(UbbEditorSupport support) {
        this.support = support;
        // create model and explorer manager
        nodesModel = new UbbVisualEditorModel((UbbDataObject) this.support.getDataObject(), this);
        root = nodesModel.getRoot();
        explorerManager = new ExplorerManager();
        explorerManager.setRootContext(root);
        // Registering here is what routes selection changes to propertyChange and so to
        // updateDescription.
        explorerManager.addPropertyChangeListener(this);
        setLayout(new BorderLayout());
        // visual section
        outlineView = new UbbOutlineView();
        outlineView.setNodePopupFactory(nodesModel.getNodePopupFactory());
        descriptionPane = new JEditorPane();
        descriptionPane.setContentType("text/html"); // NOI18N
        descriptionPane.setEditable(false);
        descriptionPane.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        descriptionPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only clicks open a link, not hover enter or exit, and a link that yields no URL
                // is ignored.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    URL url = e.getURL();
                    if (url != null) {
                        HtmlBrowser.URLDisplayer.getDefault().showURLExternal(url);
                    }
                }
            }
        });
        JScrollPane descriptionScroller = new JScrollPane(descriptionPane);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A weight of 0.5 shares extra height equally between the table and the description.
        splitPane.setResizeWeight(0.5);
        splitPane.setOneTouchExpandable(false);
        // Keeps the look and feel's divider size but caps it at 4 pixels.
        splitPane.setDividerSize(Math.min(splitPane.getDividerSize(), 4));
        splitPane.setTopComponent(outlineView);
        splitPane.setBottomComponent(descriptionScroller);
        splitPane.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                // The stored value is a fraction of the height, defaulting to 0.65, and is
                // reapplied each time the split pane joins a window hierarchy.
                double position = NbPreferences.forModule(UbbVisualEditor.class).getDouble(SPLITTER_POSITION_PREF_NAME, 0.65D);
                splitPane.setDividerLocation(position);
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });
        add(splitPane, BorderLayout.CENTER);
        toolbar = new JToolBar();
        adjustBackground(descriptionPane);
        try {
            // If the file model cannot be loaded, construction fails with the IOException wrapped.
            ubbFileModel = UbbFile.get(this.support.getUbbDataObject());
        } catch (IOException ex) {
            throw new IllegalStateException("Can not create visual editor", ex); // NOI18N
        }
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                if (descriptionUpdateTask != null) {
                    // Passing false lets a job that is already running finish, so it may still
                    // post its text.
                    descriptionUpdateTask.cancel(false);
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Runs on every addNotify, so the whole tree is re-expanded each time the panel is added
        // to a hierarchy.
        outlineView.expandAll(root, true);
    }

    @Override
    public void requestFocus() {
        // Focus is requested later on the event thread and is given to the outline table rather
        // than to this panel.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                outlineView.getOutline().requestFocus();
            }
        });
    }

    /**
     * Called by the file model while this view is deactivated, because componentDeactivated
     * registers the listener. A new model is built from the current data object, and
     * UbbNodeModelUpdater reconciles it with the explorer's nodes, using the outline's expansion
     * state to decide which nodes to expand.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // expansion state comes from the current outline view
        UbbNodeModelUpdater.ExpansionProvider ep = new UbbNodeModelUpdater.ExpansionProvider() {
            @Override
            public boolean isExpanded(Node node) {
                return outlineView.isExpanded(node);
            }

            @Override
            public void expandNode(Node node) {
                outlineView.expandNode(node);
            }

        };
        // get new model
        UbbVisualEditorModel newModel = new UbbVisualEditorModel(support.getUbbDataObject(), this);
        // udpate
        new UbbNodeModelUpdater(newModel, ep, explorerManager).update();
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other explorer properties, such as the root context, do not touch the description.
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            updateDescription();
        }
    }

    @Override
    public JComponent getVisualRepresentation() {
        return this;
    }

    @Override
    public JComponent getToolbarRepresentation() {
        return toolbar;
    }

    @Override
    public UndoRedo getUndoRedo() {
        // Returning null means this view supplies no undo or redo.
        return null;
    }

    @Override
    public CloseOperationState canCloseElement() {
        // Closing is flagged unsafe only when this is the top component's last view, and both
        // close actions do nothing. setMultiViewCallback must have run before this is called.
        if (!SfEditorUtil.isLastView(callback.getTopComponent())) {
            return CloseOperationState.STATE_OK;
        }
        return MultiViewFactory.createUnsafeCloseState("ID_UBB_SOURCE_CLOSING", MultiViewFactory.NOOP_CLOSE_ACTION, MultiViewFactory.NOOP_CLOSE_ACTION); // NO i18n
    }

    @Override
    public Action[] getActions() {
        // The editor offers the same actions as the data object's node, with the context flag set
        // to false.
        return support.getDataObject().getNodeDelegate().getActions(false);
    }

    @Override
    public Lookup getLookup() {
        DataObject dao = support.getDataObject();
        Node node = dao.getNodeDelegate();
        Lookup nodeLookup = node.getLookup();
        // add the node itself to the lookup
        return new ProxyLookup(nodeLookup, Lookups.singleton(node));
    }

    @Override
    public void componentOpened() {
        // nothing todo
    }

    @Override
    public void componentClosed() {
        // Stops model rebuilds for a closed view; the listener is added again only in
        // componentDeactivated.
        ubbFileModel.removeChangeListener(this);
        int top = splitPane.getTopComponent().getHeight();
        int bot = splitPane.getBottomComponent().getHeight();
        // The ratio is stored only when both parts are laid out with some height. For example, top
        // 300 and bottom 100 store 0.75.
        if (top > 0 && bot > 0) {
            // divider position as a fraction of the total height
            double position = (double) top / (top + bot);
            NbPreferences.forModule(UbbVisualEditor.class).putDouble(SPLITTER_POSITION_PREF_NAME, position);
        }
    }

    @Override
    public void componentShowing() {
        if (firstShowing) {
            firstShowing = false;
            // Preferred column widths are computed only on the first showing.
            outlineView.updatePreferredWidths();
            // show the file name in the top component
            MultiViewElementCallback c = callback;
            if (c != null) {
                TopComponent tc = c.getTopComponent();
                if (tc != null) {
                    // The tab is named after the file name with its extension.
                    tc.setName(ubbFileModel.getFileObject().getNameExt());
                }
            }
        }
    }

    @Override
    public void componentHidden() {
        // nothing to do
    }

    @Override
    public void componentActivated() {
        try {
            // Blocks until the file model is ready; a failure is logged and activation goes on.
            ubbFileModel.waitReady();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // While the view is active, model changes do not rebuild it; listening resumes when it is
        // deactivated.
        ubbFileModel.removeChangeListener(this);
    }

    @Override
    public void componentDeactivated() {
        ubbFileModel.addChangeListener(this);
    }

    @Override
    public void setMultiViewCallback(MultiViewElementCallback callback) {
        this.callback = callback;
    }

    private void updateDescription() {
        // Must run on the event thread because it reads the selection and replaces
        // descriptionUpdateTask.
        CndUtils.assertUiThread();
        Node[] selection = explorerManager.getSelectedNodes();
        final ArrayList<UbbAbstractNode> ubbNodes = new ArrayList<UbbAbstractNode>();
        for (Node node : selection) {
            // Selected nodes that have no UbbAbstractNode in their lookup are skipped, so such a
            // selection clears the pane.
            UbbAbstractNode ubbNode = node.getLookup().lookup(UbbAbstractNode.class);
            if (ubbNode != null) {
                ubbNodes.add(ubbNode);
            }
        }
        // Only the newest selection should reach the pane, so the previous job is cancelled before
        // a new one is submitted.
        if (descriptionUpdateTask != null) {
            descriptionUpdateTask.cancel(false);
        }
        descriptionUpdateTask = RP.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder sb = new StringBuilder();
                for (UbbAbstractNode node : ubbNodes) {
                    // Every entry starts with a four-character hr tag.
                    sb.append("<hr>").append(UbbDescriptionProvider.getDescription(node)).append("<br>"); // NOI18N
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // substring(4) drops the first hr, so nodes A and B give "A<br><hr>B<br>";
                        // an empty result clears the pane.
                        descriptionPane.setText(sb.length() > 0 ? sb.substring(4) : "");// cut first <hr> tag
                        // Moving the caret to 0 scrolls the description back to its top.
                        descriptionPane.setCaretPosition(0);
                    }
                });
                return null;
            }
        });
    }

    private void adjustBackground(JComponent comp) {
        // Only under the Aqua look and feel is the background set to the explorer view color.
        if ("Aqua".equals(UIManager.getLookAndFeel().getID())) { // NOI18N
            comp.setBackground(UIManager.getColor("NbExplorerView.background")); // NOI18N
        }
    }

    /**
     * Tree table with drag and drop turned off in both directions, a hidden root, and a second
     * column bound to each node's "value" property.
     */
    private class UbbOutlineView extends OutlineViewEx {

        public UbbOutlineView() {
            super(NbBundle.getMessage(UbbVisualEditor.class, "NodeColumnTitle")); // NOI18N
            setDragSource(false);
            setDropTarget(false);
            setAllowedDragActions(DnDConstants.ACTION_NONE);
            setAllowedDropActions(DnDConstants.ACTION_NONE);
            // With the root hidden, the model root's children appear as the top-level rows.
            getOutline().setRootVisible(false);
            addPropertyColumn("value", NbBundle.getMessage(UbbVisualEditor.class, "ValueColumnTitle")); // NOI18N
            Outline outline = getOutline();
            outline.setRenderDataProvider(new UbbRenderDataProvider(outline, this));
        }
    }

    private class UbbRenderDataProvider extends OutlineViewEx.DefaultRenderDataProvider {

        public UbbRenderDataProvider(Outline table, OutlineView view) {
            super(table, view);
        }

        @Override
        public String getDisplayName(Object o) {
            // Decorates the default display name after the superclass has built it.
            String text = super.getDisplayName(o);
            Node node = Visualizer.findNode(o);
            UbbAbstractNode modelNode = node.getLookup().lookup(UbbAbstractNode.class);
            // Mandatory UbbParameter names are wrapped in bold tags; all other nodes keep the
            // plain name.
            if (modelNode instanceof UbbParameter) {
                if (((UbbParameter) modelNode).isMandatory()) {
                    text = "<b>" + text + "</b>"; // NOI18N
                }
            }
            return text;

        }
    }
}
