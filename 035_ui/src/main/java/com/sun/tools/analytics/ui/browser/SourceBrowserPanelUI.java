/*
 * Swing panel that shows the source tree through a NetBeans ExplorerManager, with a collapsible
 * filters strip above it. The manager's root context is an AnalyticsRootNode. The panel treats the
 * first ElementNode among that root's children as the source root, and sorting, filtering,
 * selection and refresh all operate on it. Filter changes, and sort or view-mode changes from
 * SourceBrowserFilters, come back here and either refresh that root or swap the CardLayout card.
 * Explorer selection is mirrored into an InstanceContent-backed Lookup, and cards are switched on
 * the event dispatch thread.
 */
package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.browser.actions.FilterSubmenuAction;
import com.sun.tools.analytics.ui.browser.actions.SorceTreeActionSupport;
import com.sun.tools.analytics.ui.browser.base.FiltersManager;
import com.sun.tools.analytics.ui.browser.base.TapPanel;
import com.sun.tools.analytics.ui.source.SourceActionListener;
import com.sun.tools.analytics.ui.support.SourceUtilities;
import com.sun.tools.analytics.ui.support.UITarget;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.ListView;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public final  class SourceBrowserPanelUI extends JPanel implements ExplorerManager.Provider,
        FiltersManager.FilterChangeListener, PropertyChangeListener{

    private final ExplorerManager manager = new ExplorerManager();

    // Views in UI
    private final JPanel cards;

    private final BeanTreeView elementTreeView;
    private final ListView elementListView;
    private JScrollPane currentView;
    
    private final TapPanel filtersPanel;

    /**
     * Holds the currently selected nodes; propertyChange keeps it in step with the manager so that
     * lookup exposes the selection.
     */
    private final InstanceContent selectedNodes = new InstanceContent();

    private final Lookup lookup = new AbstractLookup(selectedNodes);

    private final SourceBrowserFilters filters;

    private final Action[] actions;

    private static final Rectangle ZERO = new Rectangle(0, 0, 1, 1);

    private final Collection<SourceActionListener> openListeners;

    static final boolean MULTI_VIEWS = false;

    private final AtomicReference<String> stateRef;
    private final FocusListener focusListener;

    /**
     * Constructs Source inspector UI in the TopComponent.
     */
    public SourceBrowserPanelUI(UITarget target,Collection<SourceActionListener> openListeners) {
        // useTreeView is fixed to true, so only the bean tree view is built and elementListView
        // stays null. As a result, requests for the list view leave the tree showing.
        boolean useTreeView = true;
        // Sets the BorderLayout that the CENTER and NORTH adds below rely on.
        initComponents();
        this.openListeners = openListeners;
        // Registering this panel makes manager selection changes reach propertyChange, which
        // mirrors them into the lookup.
        manager.addPropertyChangeListener(this);

        elementTreeView = !useTreeView ? null : createBeanTreeView();
        elementListView = useTreeView ? null:createListView();

        cards = new JPanel(new CardLayout(0, 0));
        cards.setOpaque(false);
        if (elementTreeView != null) {
            cards.add(elementTreeView, "elementTreeView");
        }
        if (elementListView != null) {
            cards.add(elementListView, "elementListView");
        }
        add(cards, BorderLayout.CENTER);

        if (useTreeView){
            // currentView is still null here, so setCurrentView picks the card without
            // invalidating.
            switchToTree();
        } else {
            switchToList();
        }
        boolean topFilters = true;
        filtersPanel = new TapPanel();
        filtersPanel.setOrientation(topFilters ? 0 : 2);
        KeyStroke toggleKey = KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        String keyText = Utilities.keyToString(toggleKey);
        filtersPanel.setToolTipText(NbBundle.getMessage(SourceBrowserPanelUI.class, "TIP_TapPanel", keyText));
        
        // The filters object reads saved preferences, and getInstance creates the FiltersManager
        // that filter later needs. Hooking this panel routes each filter toggle to
        // filterStateChanged.
        filters = new SourceBrowserFilters(this);
        filters.getInstance().hookChangeListener(this);

        JComponent buttons = filters.getComponent();
        // Adds top padding of 5 when the strip is on top and bottom padding otherwise, plus 5 on
        // the left.
        buttons.setBorder(BorderFactory.createEmptyBorder(topFilters ? 5 : 0, 5, topFilters ? 0 : 5, 0));
        filtersPanel.add(buttons);
        if ("Aqua".equals(UIManager.getLookAndFeel().getID())) {//NOI18N
            filtersPanel.setBackground(UIManager.getColor("NbExplorerView.background")); //NOI18N
        }
        // Context actions for the panel; the sort actions act on the same SourceBrowserFilters as
        // the toolbar buttons. Null entries follow the NetBeans convention for menu separators.
        actions = new Action[]{
            null,
              new SorceTreeActionSupport.SortByNameAction(filters),
              new SorceTreeActionSupport.SortByErrorsAction(filters),
              null,
              new FilterSubmenuAction(filters.getInstance())
        };

        add(filtersPanel, topFilters ? BorderLayout.NORTH : BorderLayout.SOUTH);
        // The initial state text is shared with the root node through this reference.
        stateRef = new AtomicReference<String>(NbBundle.getMessage(SourceBrowserPanelUI.class, "EmptyState"));
        manager.setRootContext(new AnalyticsRootNode(target,stateRef,this));


        // Forwards focus gained by the panel to the current tree view; nothing is forwarded while
        // the list card is showing.
        focusListener = new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                TreeView treeView = getTreeView();
                if (treeView != null) {
                    treeView.requestFocusInWindow();
                }
            }

        };
        addFocusListener(focusListener);
    }


    private int prevHeight = 0;

    private Paint bgGradient = null;

    @Override
    protected void paintComponent(Graphics g) {
    }

    public Lookup getLookup() {
        return lookup;
    }

    /**
     * Selects the node associated with the given source tree element, or the
     * source root node if there is none.
     *
     * @param element the source tree element to select.
     */
    public void selectElementNode(SourceTreeElement element) {
        // Does nothing before a source root exists. When the element has no node, the source root
        // itself is selected instead, and a vetoed selection is only logged.
        ElementNode root = getSourceRootNode();
        if (root == null) {
            return;
        }
        ElementNode node = root.getNodeForElement(element);

        try {
            manager.setSelectedNodes(node==null ? new Node[]{getSourceRootNode()} : new Node[]{node});
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }    
    }

    Collection<SourceActionListener> getOpenFileActionListeners() {
        return openListeners;
    }


   public void refreshSources(final ElementNode.Description description) {
        // The root is captured now and compared again on the event thread. If the root context was
        // replaced or emptied in between, the queued update is dropped rather than applied to a
        // different tree.
        final ElementNode sourceRootNode = getSourceRootNode();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (sourceRootNode == null || sourceRootNode != getSourceRootNode()){
                    return;
                }
                TreeView treeView  = getTreeView();
                // Update the whole hierarchy
                sourceRootNode.updateRecursively(description);
                if (treeView != null) {
                    treeView.setAutoWaitCursor(false);
                    treeView.setAutoWaitCursor(true);
                }
                // After the update, the explored context moves to the first non-empty node.
                final ElementNode expandNode = sourceRootNode.getFirstNotEmptyNode();
                manager.setExploredContext(expandNode);
           }
        });
    }

    /**
     * Called by SourceBrowserFilters after the sort order changes. Rebuilds the nodes from the
     * source root, and does nothing when there is no root yet.
     */
    public void sort() {
        ElementNode root = getSourceRootNode();
        if (root!=null){
            root.refreshRecursively();
        }
    }

    public void changeViewMode() {
        // TREE maps to the tree card and any other mode to the list card.
        setCurrentView(getFilters().getViewMode() == SourceBrowserFilters.ViewMode.TREE);
    }


    public SourceBrowserFilters getFilters() {
        return filters;
    }

    public void expandNode(Node node) {
        TreeView tv = getTreeView();
        if (tv != null) {
            tv.expandNode(node);
        }
    }

    /**
     * Returns null when the list view is current, so callers must check.
     */
    private TreeView getTreeView() {
        if (currentView instanceof TreeView) {
            return (TreeView) currentView;
        }
        return null;
    }


    public Action[] getActions() {
        SourceUtilities.getLogger().log(Level.INFO,"called getActions \n");
        return actions;
    }

    /**
     * Every filter toggle triggers the same recursive refresh as a sort change.
     */
    @Override
    public void filterStateChanged(ChangeEvent e) {
        ElementNode root = getSourceRootNode();
        if (root!=null){
            root.refreshRecursively();
        }
    }


    private void initComponents() {
        setLayout(new java.awt.BorderLayout());
    }                        

    ElementNode getSourceRootNode() {
        // Returns the first ElementNode child of the root context, or null when there is no root
        // or no such child. getNodes(true) asks for the complete child list rather than a possibly
        // partial one.
        Node rootContext = manager.getRootContext();
        if (rootContext != null) {
            Node[] nodes = rootContext.getChildren().getNodes(true);
            for (Node node : nodes) {
                if (node instanceof ElementNode) {
                    return (ElementNode) node;
                }
            }
        }
        return null;
    }

    private BeanTreeView createBeanTreeView() {
        // Passes opacity on to the viewport and inner tree as well, so the whole view matches the
        // non-opaque cards panel.
        BeanTreeView beanTreeView = new BeanTreeView() {

            @Override
            public void setOpaque(boolean isOpaque) {
                if (tree != null) { // tree may not be created yet
                    getViewport().setOpaque(isOpaque);
                    tree.setOpaque(isOpaque);
                }
                super.setOpaque(isOpaque);
            }
        };
        // Hides the root node so its children appear as the top level.
        beanTreeView.setRootVisible(false);
        return beanTreeView;
    }

    private ListView createListView() {
        ListView listView = new ListView();
        listView.setShowParentNode(true);
        return listView;
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            // Old nodes are removed before new ones are added, so a node selected both before and
            // after the change stays in the lookup. The reverse order would drop it.
            for (Node node : (Node[]) evt.getOldValue()) {
                selectedNodes.remove(node);
            }
            for (Node node : (Node[]) evt.getNewValue()) {
                selectedNodes.add(node);
            }
        }
    }

    void switchToList() {
        setCurrentView(false);
    }

    void switchToTree() {
        setCurrentView(true);
    }

    private void setCurrentView(final boolean treeView) {
        // Must run on the event dispatch thread because it changes the card layout.
        assert SwingUtilities.isEventDispatchThread();
        SourceUtilities.getLogger().log(Level.INFO,"setting tree view? {0}\n",treeView);
        CardLayout layout = (CardLayout) cards.getLayout();
        // Revalidation is needed only when an earlier view existed; the first call comes from the
        // constructor.
        boolean invalidate = currentView != null;
        // The tree was added to cards first and the list last, so first and last pick them. If the
        // requested view does not exist and there is no list either, currentView and the shown
        // card stay as they were.
        if (treeView && elementTreeView != null) {
            layout.first(cards);
            currentView = elementTreeView;
        } else if (elementListView != null) {
            layout.last(cards);
            currentView = elementListView;
        }
        if (invalidate) {
            invalidate();
            repaint();
        }
    }

}
