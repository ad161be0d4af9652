/*
 * Displays analytics issue rows as a tree in an OutlineView, either grouped under one node per
 * source file or as a flat list, and shows a call-stack pane for the selected row through
 * DualPaneSupport. A refresh runs asyncFillModel, which shows a loading label and submits a load
 * task. That task has syncFillModel query the provider on a second executor thread, keep the
 * loading label up for a minimum time, and pass the result to updateList. updateList rebuilds the
 * explorer root on the UI thread and selects the first leaf. The grouping and show-all toggles
 * only rebuild nodes from the result already held in the list field, which node display names and
 * line lookups also read. queryLock guards the current load task, and uiLock guards the node
 * rebuild.
 */
package com.sun.tools.ide.analysis.discover.details;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.util.Utilities;
import com.sun.tools.analytics.ui.lib.AnalyticsIssueStackProvider;
import com.sun.tools.analytics.ui.lib.CallStackPanelProvider;
import com.sun.tools.ide.analysis.discover.details.AnalyticsDetailsResult.FileKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.netbeans.modules.cnd.modelutil.CsmDisplayUtilities;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataUtil;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.SourceFileInfoProvider;
import org.netbeans.modules.dlight.spi.SourceSupportProvider;
import org.netbeans.modules.dlight.spi.visualizer.Visualizer;
import org.netbeans.modules.dlight.spi.visualizer.VisualizerContainer;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.UIThread;
import org.netbeans.modules.dlight.util.ui.DualPaneSupport;
import org.netbeans.modules.dlight.util.ui.Renderer;
import org.netbeans.modules.dlight.visualizers.api.DataRowNode;
import org.netbeans.swing.etable.ETableColumnModel;
import org.netbeans.swing.outline.Outline;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Children.Keys;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.text.Line;
import org.openide.text.Line.Set;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

final class AnalyticsVisualizer extends JPanel implements Visualizer<AnalyticsVisualizerConfiguration>, ComponentListener, ExplorerManager.Provider {

    /**
     * Minimum time a refresh keeps the loading label up: a query that finishes in 120 ms makes
     * syncFillModel sleep another 380 ms before showing results.
     */
    private static final long MIN_REFRESH_MILLIS = 500;
    private final AnalyticsVisualizerConfiguration configuration;
    private AnalyticsResultDataProvider provider;
    /**
     * Last result loaded by syncFillModel; updateList, file key lookups in DataChildren and
     * DataRowNodeImpl display names all read this shared field, so it must be set before nodes are
     * built.
     */
    private transient AnalyticsDetailsResult list = null;
    private transient JButton refresh;
    /**
     * The three pushed flags outlive the toggle buttons, because createToolbar builds new buttons
     * each time content is replaced and restores their selected state from these flags.
     */
    boolean isExpandButtonPushed = false;
    private transient JToggleButton expandButton;
    /**
     * Grouping by file starts on, matching the default that isGroupByFile returns before any
     * toolbar exists.
     */
    boolean isFilesButtonPushed = true;
    private transient JToggleButton filesButton;
    boolean isAllButtonPushed = false;
    private transient JToggleButton allButton;
    private transient JToggleButton logicalViewButton = null;
    private transient JToggleButton physicalViewButton = null;
    private transient JButton prevMatch = null;
    private transient JButton nextMatch = null;
    private transient ButtonL buttonListener = null;
    /**
     * isEmptyContent and isLoadingContent record which layout is currently shown, so setContent
     * can decide whether the panel children must be replaced.
     */
    private boolean isEmptyContent;
    private boolean isLoadingContent;
    private boolean isShown = true;
    private final OutlineView outlineView;
    private final String nodeColumnName;
    private final String nodeRowColumnID;
    private final ExplorerManager explorerManager;
    /**
     * The load submitted by asyncFillModel; it is read, cancelled and replaced only while holding
     * queryLock.
     */
    private Future<Boolean> task;
    private final Object queryLock = new Object();
    private final Object uiLock = new Object();
    private final String iconColumnID;
    /**
     * Icon path prefix, set only when the configuration names an icon column; toolbar and row icon
     * paths are built by appending to it.
     */
    private String resourceID;

    private final DualPaneSupport<DataRow> dualPaneSupport;

    /**
     * Per column index, the direction the next Alt+digit press will sort in; a missing entry means
     * the first press sorts ascending.
     */
    private Map<Integer, Boolean> ascColumnValues = new HashMap<Integer, Boolean>();

    /**
     * Builds the tree view from the configuration metadata, hides its header, binds the sort and
     * Escape keys, and wires the stack pane; no data is shown until refresh is called.
     */
    AnalyticsVisualizer(AnalyticsResultDataProvider provider, AnalyticsVisualizerConfiguration configuration) {
        super(new BorderLayout());
        this.configuration = configuration;
        this.provider = provider;

        explorerManager = new ExplorerManager();

        nodeColumnName = configuration.getNodeColumnName();
        nodeRowColumnID = configuration.getRowColumnID();
        // The tree column title is the display name of the configured node column, so the metadata
        // must contain a column with that name.
        outlineView = new OutlineView(configuration.getMetadata().getColumnByName(nodeColumnName).getColumnUName());
        outlineView.getOutline().setRootVisible(false);

        iconColumnID = configuration.getIconColumnID();

        outlineView.getOutline().getTableHeader().setVisible(false);
        // A zero preferred height is set along with hiding the header, so the header reserves no
        // vertical space.
        outlineView.getOutline().getTableHeader().setPreferredSize(new Dimension(-1, 0));

        resourceID = iconColumnID == null ? null : configuration.getIconPath();

        final List<DataTableMetadata.Column> columns = new ArrayList<DataTableMetadata.Column>();
        final List<String> columnProperties = new ArrayList<String>();


        outlineView.setPropertyColumns(columnProperties.toArray(new String[0]));
        outlineView.setPopupAllowed(false);
        outlineView.setDragSource(false);
        outlineView.setDropTarget(false);
        outlineView.setAllowedDragActions(0);
        outlineView.setAllowedDropActions(0);

        final Outline outline = outlineView.getOutline();
        outline.getTableHeader().setReorderingAllowed(false);
        outline.setRootVisible(false);

        // One shortcut is bound per column, counting the tree column: with no property columns
        // only Alt+1 is bound, and it sorts column 0.
        int columnCount = columns.size() + 1;
        int firstKey = KeyEvent.VK_1;
        for (int i = 1; i <= columnCount; i++) {
            final int columnNumber = i - 1;
            // The final argument makes the stroke fire on key release rather than on press.
            KeyStroke columnKey = KeyStroke.getKeyStroke(firstKey++, KeyEvent.ALT_MASK, true);
            outlineView.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(columnKey, "ascSortFor" + i);
            outlineView.getActionMap().put("ascSortFor" + i, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each press alternates the direction for that column: the first press sorts
                    // ascending and stores false, so the next press sorts descending. Existing
                    // sorts are cleared first, so only this column is sorted.
                    int column = columnNumber;
                    ETableColumnModel columnModel = null;
                    if (outline.getColumnModel() instanceof ETableColumnModel) {
                        columnModel = (ETableColumnModel) outline.getColumnModel();
                        columnModel.clearSortedColumns();
                    }
                    boolean asc;
                    if (!ascColumnValues.containsKey(column)) {
                        asc = true;
                    } else {
                        asc = ascColumnValues.get(column);
                    }
                    // Rank 1 makes this column the primary sort key.
                    outline.setColumnSorted(column, asc, 1);
                    ascColumnValues.put(column, !asc);
                    outline.getTableHeader().resizeAndRepaint();
                }
            });
        }

        // Single selection means the stack pane always renders exactly one issue row.
        outline.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Listens to both the top component and this panel for show and hide events; removeNotify
        // removes both registrations.
        DiscoverVisualizerTopComponent.findInstance().addComponentListener(this);
        this.addComponentListener(this);
        // Escape, on release, moves focus out of the table to the refresh button.
        KeyStroke returnKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
        outlineView.getOutline().getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(returnKey, "return");
        outlineView.getOutline().getActionMap().put("return", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh.requestFocus(false);
            }
        });

        // Renders the stack pane for a selected row: the row becomes an AnalyticsIssue, a stack
        // data provider is created over the same storage key, and both are handed to the call
        // stack panel provider.
        Renderer<DataRow> stackRenderer = new Renderer<DataRow>() {
            @Override
            public void reset() {
            }

            @Override
            public JComponent render(DataRow data) {
                AnalyticsIssue issue = AnalyticsIssue.createFrom(data);
                // The "model:stack" scheme is looked up for this provider's storage key, so stacks
                // come from the same stored run as the issue rows.
                StackDataProvider orig = (StackDataProvider) DLightManager.getDefault().createDataProvider(AnalyticsVisualizer.this.provider.getStorageUniqueKey(), DataModelSchemeProvider.getInstance().getScheme("model:stack"), null);
                return CallStackPanelProvider.getProvider(
                        AnalyticsVisualizer.this.provider,
                        AnalyticsIssueStackProvider.getDefault(AnalyticsVisualizer.this.provider, issue),
                        null,
                        false,
                        new MemoryProfileStackDataProviderImpl(orig, AnalyticsVisualizer.this.provider.getServiceInfoDataStorage())).getCallStackComponent();
            }
        };
        // DualPaneSupport follows the explorer manager selection; the adapter yields a row only
        // for issue nodes, and returns null for file group nodes.
        dualPaneSupport = DualPaneSupport.forExplorerManager(
                this,
                explorerManager,
                stackRenderer,
                new DualPaneSupport.DataAdapter<Node, DataRow>() {

                    @Override
                    public DataRow convert(Node obj) {
                        if (obj instanceof DataRowNodeImpl) {
                            return ((DataRowNodeImpl) obj).getDataRow();
                        } else {
                            return null;
                        }
                    }
                });
    }

    /**
     * Later queries and stack rendering use the new provider; nothing is reloaded until the next
     * refresh.
     */
    void setProvider(AnalyticsResultDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /**
     * Focus goes to the refresh button once a toolbar has been built, and to the tree before that.
     */
    @Override
    public void requestFocus() {
        if (refresh != null) {
            refresh.requestFocus();
        } else {
            outlineView.requestFocus();
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        if (refresh != null) {
            return refresh.requestFocusInWindow();
        } else {
            return outlineView.requestFocusInWindow();
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
    }

    /**
     * Cancels any pending load with interruption before removing the two component listeners added
     * in the constructor.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        synchronized (queryLock) {
            if (task != null) {
                task.cancel(true);
            }
        }
        this.removeComponentListener(this);
        DiscoverVisualizerTopComponent.findInstance().removeComponentListener(this);
    }

    /**
     * Shows the configured empty message, with the toolbar still present so the user can refresh
     * again.
     */
    private void setEmptyContent() {
        isEmptyContent = true;
        removeAll();
        JLabel label = new JLabel(configuration.getEmptyAnalyzeMessage(), SwingConstants.CENTER);
        add(label, BorderLayout.CENTER);
        add(createToolbar(), BorderLayout.WEST);
        repaint();
        revalidate();
    }

    /**
     * The loading layout has only a label and no toolbar, so the buttons cannot be used while a
     * load is in progress.
     */
    private void setLoadingContent() {
        isEmptyContent = false;
        isLoadingContent = true;
        removeAll();
        JLabel label = new JLabel(getMessage("Loading"), SwingConstants.CENTER);
        add(label, BorderLayout.CENTER);
        repaint();
        revalidate();
    }

    /**
     * Only swaps the layout when needed. Loading becomes empty or non-empty, and empty becomes
     * non-empty. An empty result always rebuilds the empty view. A non-empty result while the tree
     * is already shown keeps the existing toolbar and tree, so toggle states and focus are not
     * disturbed.
     */
    private void setContent(boolean isEmpty) {
        if (isLoadingContent && isEmpty) {
            isLoadingContent = false;
            setEmptyContent();
        } else if (isLoadingContent && !isEmpty) {
            isLoadingContent = false;
            setNonEmptyContent();
        } else if (isEmptyContent && !isEmpty) {
            setNonEmptyContent();
        } else if (isEmpty) {
            setEmptyContent();
        } else {
            // do nothing
        }
    }

    /**
     * Rebuilds the tree from the given result on the UI thread while holding uiLock. Grouped mode
     * builds FileChildren from getByFiles; flat mode builds DataChildren from getAllBugs, filtered
     * unless the all toggle is on. Nothing happens if the calling thread was interrupted, which is
     * how a cancelled load is dropped.
     */
    protected void updateList(final AnalyticsDetailsResult list) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Emptiness is decided on the calling thread from the argument; a null result counts as
        // empty.
        final boolean isEmptyConent = (list == null || list.isEmpty());
        UIThread.invoke(new Runnable() {
            @Override
            public void run() {
                synchronized (uiLock) {
                    setContent(isEmptyConent);
                    if (!isEmptyConent) {
                        Children keys;
                        if (isGroupByFile()) {
                            keys = new FileChildren(list.getByFiles());
                        } else {
                            keys = new DataChildren(list.getAllBugs(isFiltered()));
                        }
                        // A new root replaces the whole tree, so the previous expansion and
                        // selection are lost; updateSelection then selects the first leaf.
                        explorerManager.setRootContext(new AbstractNode(keys));
                        updateSelection(null);
                    }
                }
            }
        });
    }

    /**
     * Before any toolbar exists the view is grouped by file.
     */
    private boolean isGroupByFile() {
        return (filesButton == null) ? true : filesButton.isSelected();
    }

    /**
     * Rows are filtered unless the all toggle is selected; before any toolbar exists the filtered
     * view is used.
     */
    private boolean isFiltered() {
        return (allButton == null) ? true : !allButton.isSelected();
    }

    /**
     * Recreates the toolbar next to the tree and, if the expand toggle was on, schedules the
     * top-level nodes to be expanded again.
     */
    private void setNonEmptyContent() {
        isEmptyContent = false;
        removeAll();
        add(createToolbar(), BorderLayout.WEST);
        add(outlineView, BorderLayout.CENTER);
        repaint();
        validate();

        ArrayList<Component> order = new ArrayList<Component>();
        order.add(outlineView);
        order.add(refresh);
        refresh.requestFocus();
        if (isExpandButtonPushed) {
            expandAll();
        }
    }

    /**
     * Runs only when nothing is selected. It follows the first child at each level until it
     * reaches a leaf and selects that leaf. In grouped mode this selects the first issue row of
     * the first file. getNodes(true) forces children to be computed, including those that
     * FileDataChildren produces asynchronously.
     */
    @SuppressWarnings("unchecked")
    private void updateSelection(Node[] expanded) {
        Node[] selectedNodes = explorerManager.getSelectedNodes();
        if (selectedNodes == null || selectedNodes.length == 0) {
            Node rootContext = explorerManager.getRootContext();
            Children children = rootContext.getChildren();
            Node[] nodes = children.getNodes(true);
            while (nodes != null && nodes.length > 0) {
                try {
                    Node node = nodes[0];
                    Children nCh = node.getChildren();
                    if (nCh == Children.LEAF) {
                        explorerManager.setSelectedNodes(new Node[]{node});
                        return;
                    }
                    nodes = nCh.getNodes(true);
                } catch (PropertyVetoException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * create toolbar with buttons
     */
    private JToolBar createToolbar() {
        // Builds a vertical, non-floating toolbar. Each call creates new button instances, stores
        // them in the fields, restores their selection from the pushed flags, and attaches the
        // single shared ButtonL.
        JToolBar buttonsToolbar = new JToolBar();
        if (isMacLaf) {
            buttonsToolbar.setBackground(macBackground);
        }

        buttonsToolbar.setFloatable(false);
        buttonsToolbar.setOrientation(SwingConstants.VERTICAL);
        buttonsToolbar.setRollover(true);
        Dimension dim = new Dimension(24, 24);
        refresh = new JButton();
        refresh.setIcon(ImageLoader.loadIcon("refresh.png")); // NOI18N
        refresh.setToolTipText(getMessage("Refresh.Tooltip")); // NOI18N
        refresh.setHorizontalTextPosition(SwingConstants.CENTER);
        refresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        refresh.addActionListener(getButtonListener());
        refresh.setMaximumSize(dim);
        refresh.setMinimumSize(dim);
        refresh.setPreferredSize(dim);

        // Both expand toggle icons come from resourceID; the selected state shows the collapse
        // icon.
        expandButton = new JToggleButton(ImageUtilities.loadImageIcon(resourceID + "/expandTree.png", false));
        expandButton.setSelectedIcon(ImageUtilities.loadImageIcon(resourceID + "/colapseTree.png", false));
        expandButton.setMaximumSize(dim);
        expandButton.setMinimumSize(dim);
        expandButton.setPreferredSize(dim);
        expandButton.setToolTipText(getMessage("HINT_expandAll"));
        // The mnemonic is the first character of the bundle string, so that string must not be
        // empty.
        expandButton.setMnemonic(getMessage("MNEM_expandAll").charAt(0));
        expandButton.addActionListener(getButtonListener());
        expandButton.setSelected(isExpandButtonPushed);

        ImageIcon allIcon = ImageUtilities.loadImageIcon("com/sun/tools/analytics/model/resources/ChoiceAllOthers.png", false);
        ImageIcon fileIcon = ImageUtilities.loadImageIcon("com/sun/tools/analytics/model/resources/FilesGroup.png", false);

        allButton = new JToggleButton(allIcon);
        allButton.setSelectedIcon(allIcon);
        allButton.setMaximumSize(dim);
        allButton.setMinimumSize(dim);
        allButton.setPreferredSize(dim);
        allButton.setToolTipText(getMessage("HINT_mergeByLine"));
        allButton.setMnemonic(getMessage("MNEM_mergeByLine").charAt(0));
        allButton.addActionListener(getButtonListener());
        allButton.setSelected(isAllButtonPushed);

        filesButton = new JToggleButton(fileIcon);
        filesButton.setSelectedIcon(fileIcon);
        filesButton.setMaximumSize(dim);
        filesButton.setMinimumSize(dim);
        filesButton.setPreferredSize(dim);
        filesButton.setToolTipText(getMessage("HINT_groupByFiles"));
        filesButton.setMnemonic(getMessage("MNEM_groupByFiles").charAt(0));
        filesButton.addActionListener(getButtonListener());
        filesButton.setSelected(isFilesButtonPushed);

        buttonsToolbar.add(refresh);
        buttonsToolbar.add(expandButton);
        buttonsToolbar.addSeparator();
        buttonsToolbar.add(filesButton);
        buttonsToolbar.add(allButton);

        return buttonsToolbar;
    }

    /**
     * The look and feel is checked once at class load; the toolbar background is changed only
     * under Aqua.
     */
    private static final boolean isMacLaf = "Aqua".equals(UIManager.getLookAndFeel().getID());   //NOI18N
    private static final Color macBackground = UIManager.getColor("NbExplorerView.background"); //NOI18N

    /**
     * All buttons share one lazily created listener, which tells them apart by comparing the event
     * source with the current button fields.
     */
    private ButtonL getButtonListener() {
        if (buttonListener == null) {
            buttonListener = new ButtonL();
        }
        return buttonListener;
    }

    /**
     * Waits 500 ms on a RequestProcessor thread, then expands on the Swing event thread, because
     * tree expansion must run there. It then selects the first leaf if nothing is selected.
     */
    private void expandAll() {
        RequestProcessor.getDefault().post(new Runnable() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        _expandAll();
                        updateSelection(null);
                    }
                });
            }
        }, 500);
    }

    /**
     * Expands only the root's direct children, such as the file nodes in grouped mode. The toggle
     * is disabled and a wait cursor is shown for the duration.
     */
    private void _expandAll() {
        Cursor old = getCursor();
        expandButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Node rootContext = explorerManager.getRootContext();
        for (Node node : rootContext.getChildren().getNodes(true)) {
            outlineView.expandNode(node);
        }
        setCursor(old);
        expandButton.setEnabled(true);
        expandButton.setToolTipText(getMessage("HINT_collapseAll"));
        // This calls the overridden requestFocus, so focus returns to the refresh button.
        requestFocus();
    }

    /**
     * Runs synchronously on the caller's thread and collapses only the root's direct children,
     * mirroring _expandAll.
     */
    private void collapseAll() {
        expandButton.setEnabled(false);
        Cursor old = getCursor();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Node rootContext = explorerManager.getRootContext();
        for (Node node : rootContext.getChildren().getNodes(true)) {
            outlineView.collapseNode(node);
        }
        setCursor(old);
        expandButton.setEnabled(true);
        expandButton.setToolTipText(getMessage("HINT_expandAll"));
        requestFocus();
    }

    /**
     * Rebuilds nodes from the current result. The actual filtering comes from isFiltered reading
     * allButton; merge only picks the tooltip. For example, with the all toggle selected, merge is
     * false, getAllBugs(false) is used, and the tooltip offers merging again.
     */
    private void doMergeBugs(boolean merge) {
        Cursor old = getCursor();
        allButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        updateList(list);
        setCursor(old);
        allButton.setEnabled(true);
        allButton.setToolTipText((merge) ? getMessage("HINT_removeMergeByLine") : getMessage("HINT_mergeByLine"));
    }

    /**
     * Rebuilds nodes from the current result; isGroupByFile reads filesButton to pick the
     * structure, and group only selects the tooltip.
     */
    private void groupByFiles(boolean group) {
        Cursor old = getCursor();
        filesButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        updateList(list);
        setCursor(old);
        filesButton.setEnabled(true);
        filesButton.setToolTipText((group) ? getMessage("HINT_removeGroupByFiles") : getMessage("HINT_groupByFiles"));
    }

    void selectNextUsage() {
    }

    void selectPrevUsage() {
    }

    @Override
    public VisualizerContainer getDefaultContainer() {
        return DiscoverVisualizerTopComponent.findInstance();
    }

    /**
     * A refresh while a load is still running is ignored rather than restarting it.
     */
    @Override
    public void refresh() {
        asyncFillModel(false);
    }

    /**
     * Holds queryLock so that only one load is tracked at a time. If a load is still running it
     * either returns or cancels it, depending on cancelIfNotDone. It then shows the loading layout
     * and submits a new load. The task's Boolean result is always false; the Future is used only
     * for isDone and cancel.
     */
    private void asyncFillModel(final boolean cancelIfNotDone) {
        synchronized (queryLock) {
            if (task != null && !task.isDone()) {
                if (!cancelIfNotDone) {
                    return;
                }
                task.cancel(true);
            }
            UIThread.invoke(new Runnable() {
                @Override
                public void run() {
                    setLoadingContent();
                }
            });
            task = DLightExecutorService.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    syncFillModel(true);
                    return false;
                }
            }, "AdvancedTableViewVisualizer Async data load for " + configuration.getID());
        }
    }

    /**
     * Runs on the load thread. It submits the provider query as a separate task filtered by
     * AnalyticsSupport.FILE_COLUMN, wraps the rows in an AnalyticsDetailsResult with an empty
     * second list and the storage's "full.remote" value, blocks for it, and then updates the view
     * on the UI thread.
     */
    private void syncFillModel(final boolean wait) {
        final long startTime = System.currentTimeMillis();
        Future<AnalyticsDetailsResult> queryDataTask =
                DLightExecutorService.submit(new Callable<AnalyticsDetailsResult>() {
                    @Override
                    public AnalyticsDetailsResult call() throws Exception {
                        List<DataRow> queryData = provider.queryData(configuration.getMetadata(),
                                Arrays.asList(AnalyticsSupport.FILE_COLUMN));
                        return new AnalyticsDetailsResult(queryData, Collections.emptyList(),
                                provider.getServiceInfoDataStorage().getValue("full.remote"));
                    }
                }, "AdvancedTableViewVisualizer Async data from provider " +
                " load for " + configuration.getID()); //NOI18N
        try {
            // Stores the result in the shared list field before any UI work, so node builders see
            // the new data.
            list = queryDataTask.get();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            // Pads short loads only when wait is true: a 300 ms query sleeps 200 ms more, and a
            // 700 ms query does not sleep.
            if (wait && duration < MIN_REFRESH_MILLIS) {
                Thread.sleep(MIN_REFRESH_MILLIS - duration);
            }
            final boolean isEmptyConent = (list == null || list.isEmpty());
            UIThread.invoke(new Runnable() {
                @Override
                public void run() {
                    setContent(isEmptyConent);
                    if (isEmptyConent) {
                        return;
                    }
                    // updateList checks emptiness again and posts the tree rebuild through
                    // UIThread.invoke under uiLock.
                    updateList(list);
                }
            });
        } catch (ExecutionException ex) {
            // A failed query is logged and the empty view is shown, which keeps the toolbar
            // available for another try.
            Exceptions.printStackTrace(ex);
            UIThread.invoke(new Runnable() {
                @Override
                public void run() {
                    setContent(true);
                }
            });
            return;
        } catch (InterruptedException ex) {
            // Restores the interrupt status set by a cancel and leaves the view as it is.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public AnalyticsVisualizerConfiguration getVisualizerConfiguration() {
        return configuration;
    }

    /**
     * Returns the dual pane wrapper that holds this panel and the stack pane, not this panel
     * itself.
     */
    @Override
    public JComponent getComponent() {
        return dualPaneSupport;
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // Once marked shown, further show events change nothing; after a hide, the flag is
        // restored only if the panel is actually showing.
        if (isShown){
            return;
        }
        isShown = isShowing();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        isShown = false;
    }

    @Override
    public void updateVisualizerConfiguration(AnalyticsVisualizerConfiguration configuration) {
    }

    /**
     * Keys for children nodes for the view not grouped by file
     */
    private final class DataChildren extends Keys<DataRow> {

        private final Collection<DataRow> list;

        public DataChildren(Collection<DataRow> list) {
            this.list = list;
        }

        @Override
        protected Node[] createNodes(DataRow key) {
            // showFileName is true because no parent file node names the file in this view.
            return new Node[]{new DataRowNodeImpl(key, getLine(key), true)};
        }

        @Override
        protected void addNotify() {
            // Keys are set only when the children are first requested, not when this object is
            // constructed.
            setKeys(list);
        }

        /**
         * Finds the row's file key by its URI in the loaded result, opens that file's document,
         * and returns its line set. Any missing step (unknown URI, no file object, no data object,
         * no editor or line cookie, or an I/O error) yields null.
         */
        private Set findLineSet(final DataRow key) {
            AnalyticsDetailsResult.FileKey fileKey = AnalyticsVisualizer.this.list.getFileKeyByURI(key.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()));

            FileObject fo = fileKey == null ? null : fileKey.getFileObject();
            if (fo != null) {
                DataObject dob = null;
                try {
                    dob = DataObject.find(fo);
                } catch (DataObjectNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (dob != null) {
                    //retrieve editor cookie and open editor (does nothing if already opened)
                    EditorCookie ec = dob.getLookup().lookup(EditorCookie.class);
                    if (ec != null) {
                        try {
                            // Opening the document loads its text, so the returned lines can give
                            // their text for row labels.
                            ec.openDocument();
                            //get line cookie from data object
                            LineCookie lineCookie = dob.getCookie(LineCookie.class);

                            if (lineCookie == null) {
                                return null;
                            }
                            return lineCookie.getLineSet();
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                            return null;
                        }
                    }
                }
            }
            return null;
        }

        private Line getLine(DataRow data) {
            Set lineSet = findLineSet(data);
            Integer line = (Integer) data.getData(AnalyticsSupport.LINE_COLUMN.getColumnName());
            if (lineSet == null || line == null) {
                return null;
            }
            return lineSet.getCurrent(line - 1);
        }
    }

    /**
     * Keys for children nodes for GroupByFile view
     */
    private final class FileDataChildren extends ChildFactory<DataRow> {

        private final Collection<DataRow> list;
        private final AnalyticsDetailsResult.FileKey fileKey;
        /**
         * Assigned in createKeys before nodes are created; it stays null when the document or line
         * cookie cannot be obtained.
         */
        private Set lineSet;

        public FileDataChildren(AnalyticsDetailsResult.FileKey fileKey, Collection<DataRow> list) {
            this.list = list;
            this.fileKey = fileKey;
        }

        @Override
        protected Node createNodeForKey(DataRow key) {
            // showFileName is false because the parent file node already shows the file name.
            return new DataRowNodeImpl(key, getLine(key), false);
        }
        private Line getLine(DataRow data) {
            Integer line = (Integer) data.getData(AnalyticsSupport.LINE_COLUMN.getColumnName());
            if (lineSet == null || line == null) {
                return null;
            }
            return lineSet.getCurrent(line - 1);
        }

        @Override
        protected boolean createKeys(List<DataRow> toPopulate) {
            // Mirrors DataChildren.findLineSet, but runs once per file instead of once per row.
            FileObject fo = fileKey.getFileObject();
            if (fo != null) {
                DataObject dob = null;
                try {
                    dob = DataObject.find(fo);
                } catch (DataObjectNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                }
                if (dob != null) {
                    //retrieve editor cookie and open editor (does nothing if already opened)
                    EditorCookie ec = dob.getLookup().lookup(EditorCookie.class);
                    if (ec != null) {
                        try {
                            ec.openDocument();
                            //get line cookie from data object
                            LineCookie lineCookie = dob.getCookie(LineCookie.class);
                            if (lineCookie != null) {
                                lineSet = lineCookie.getLineSet();
                            }
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }
            }
            toPopulate.addAll(list);
            // Returning true signals that all keys were added in this single pass.
            return true;
        }
    }

    /**
     * Tree node for one issue row. It holds the resolved source line text, a read-only property
     * set built from the row's columns, and a go-to-source action used as both preferred and
     * context action.
     */
    private class DataRowNodeImpl extends DataRowNode {

        private final Node.PropertySet propertySet;
        private final Line details;
        private final String text;
        private final GoToSourceAction goToSourceAction;
        private final boolean showFileName;

        DataRowNodeImpl(DataRow row, Line details, boolean showFileName) {
            super(row);
            this.details = details;
            this.showFileName = showFileName;
            // The source line text is trimmed and HTML-escaped so it can be appended to the HTML
            // display name; it is empty when no line was resolved.
            this.text = CsmDisplayUtilities.htmlize((details != null && details.getText() != null) ? details.getText().trim() : ""); //NOI18N
            // Builds one read-only property per row column, skipping the node column and the row
            // ID column. Each value is read from the row at call time, and setValue ignores its
            // input.
            this.propertySet = new Node.PropertySet() {

                @Override
                public Node.Property<?>[] getProperties() {
                    List<Node.Property<?>> result = new ArrayList<Node.Property<?>>();
                    for (final String columnName : getDataRow().getColumnNames()) {
                        if (!columnName.equals(nodeColumnName)) {
                            if (!columnName.equals(nodeRowColumnID)) {
                                final DataTableMetadata.Column column = configuration.getMetadata().getColumnByName(columnName);
                                result.add(new PropertySupport(columnName,
                                                column.getColumnClass(),
                                                column.getColumnUName(),
                                                column.getColumnUName(),
                                                true, false) {

                                    @Override
                                    public Object getValue() throws IllegalAccessException, InvocationTargetException {
                                        return getDataRow().getData(column.getColumnName());
                                    }

                                    @Override
                                    public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                                    }

                                    @Override
                                    public Object getValue(String attributeName) {
                                        // Hides the custom editor button for these read-only
                                        // values.
                                        if ("suppressCustomEditor".equals(attributeName)) { // see PropertyPanel.SUPPRESS_CUSTOM_EDITOR_ATTR
                                            return true;
                                        } else {
                                            return super.getValue(attributeName);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    return result.toArray(new Node.Property<?>[0]);
                }
            };
            goToSourceAction = new GoToSourceAction(this);
        }

        /**
         * The preferred action opens the issue's source location, for example on double-click.
         */
        @Override
        public Action getPreferredAction() {
            return goToSourceAction;
        }

        @Override
        public Action[] getActions(boolean context) {
            return new Action[]{goToSourceAction};
        }

        /**
         * With an icon column configured, the icon path is resourceID, then "/", then the row's
         * value in that column, then ".png".
         */
        @Override
        public Image getIcon(int type) {
            if (iconColumnID == null) {
                return super.getIcon(type);
            }
            return ImageUtilities.loadImage(resourceID + "/" + getDataRow().getStringValue(iconColumnID) + ".png");
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }

        @Override
        public String getDisplayName() {
            DataRow dataRow = getDataRow();
            assert dataRow != null;
            DataTableMetadata.Column uriColumn = AnalyticsSupport.FILE_URI_COLUMN;
            String uri = dataRow.getStringValue(uriColumn.getColumnName());
            // Reads the outer list field, so file names come from the most recently loaded result.
            // An unknown URI falls back to showing the raw URI.
            AnalyticsDetailsResult.FileKey fileKey = list.getFileKeyByURI(uri);
            int line_number = DataUtil.toInt(dataRow.getData(AnalyticsSupport.LINE_COLUMN.getColumnName()));
            return "<html><b>" + dataRow.getData(nodeColumnName) + "  " //NOI18N
                    + (showFileName
                    ? NbBundle.getMessage(AnalyticsVisualizer.class, "At") + " " + (fileKey == null ? uri : fileKey.getDisplayName()) + ":" //NOI18N
                    : NbBundle.getMessage(AnalyticsVisualizer.class, "AtLine") + " ") //NOI18N
                    + line_number + " </b>" + text; //NOI18N
        }
    }

    /**
     * Keys for children nodes
     */
    private final class FileChildren extends Keys<FileKey> {

        private final Map<FileKey, Collection<DataRow>> filesRows;

        public FileChildren(Map<FileKey, Collection<DataRow>> filesRows) {
            super(true);
            this.filesRows = filesRows;
        }

        @Override
        protected Node[] createNodes(FileKey key) {
            AbstractNode out = new FileNode(key, filesRows.get(key));
            out.setDisplayName(key.getDisplayName());
            // Sets a default icon base; FileNode.getIcon replaces it with the file's own icon when
            // a file object is known.
            out.setIconBaseWithExtension(resourceID);
            return new Node[]{out};
        }

        @Override
        protected void addNotify() {
            super.setKeys(filesRows.keySet());
        }
    }

    /**
     * Group node for one source file; its issue rows come from a FileDataChildren.
     */
    private final class FileNode extends AbstractNode {

        private final FileKey key;

        private FileNode(FileKey key, Collection<DataRow> rows) {
            // Passing true to Children.create computes the rows asynchronously; updateSelection's
            // getNodes(true) waits for them.
            super(Children.create(new FileDataChildren(key, rows), true));
            this.key = key;
        }

        @Override
        public String getDisplayName() {
            return key.getDisplayName();
        }

        @Override
        public Image getIcon(int type) {
            // Falls back to the default icon when the file key has no file object.
            if (key.getFileObject() == null) {
                return super.getIcon(type);
            }
            return Utilities.getIconByFileObject(key.getFileObject(), type);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }
    }

    /** Returns correct i18n-ed string */
    private static String getMessage(String key) {
        return NbBundle.getMessage(AnalyticsVisualizer.class, key);
    }

    /**
     * generalized listener for buttons in this visualizer
     */
    private class ButtonL implements ActionListener {

        /**
         * Each pushed flag is stored before its action runs, so a toolbar rebuilt during that
         * action restores the new state.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            final Object o = event.getSource();
            if (o == expandButton) {
                isExpandButtonPushed = expandButton.isSelected();
                if (expandButton.isSelected()) {
                    expandAll();
                } else {
                    collapseAll();
                }
            } else if (o == refresh) {
                asyncFillModel(false);
            } else if (o == filesButton) {
                isFilesButtonPushed = filesButton.isSelected();
                groupByFiles(filesButton.isSelected());
            } else if (o == allButton) {
                isAllButtonPushed = allButton.isSelected();
                // The show-all toggle is the inverse of merging: selecting it passes merge as
                // false.
                doMergeBugs(!allButton.isSelected());
            } else if (o == nextMatch) {
                selectNextUsage();
            } else if (o == prevMatch) {
                selectPrevUsage();
            }
        }
    }

    /**
     * Opens the editor at the issue's file and line. The URI and line number are captured from the
     * row when the node is built.
     */
    private class GoToSourceAction extends AbstractAction {

        final SourceFileInfoProvider.SourceFileInfo sourceFileInfo;

        public GoToSourceAction(DataRowNode node) {

            AnalyticsIssue issue = AnalyticsIssue.createFrom(node.getDataRow());

            sourceFileInfo = new SourceFileInfoProvider.SourceFileInfo(
                    issue.getFileURI(),
                    issue.getFileLineNumber(), -1);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The lookup and editor opening run on a background executor. Nothing happens if no
            // SourceSupportProvider is registered.
            DLightExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    SourceSupportProvider sourceSupportProvider = Lookup.getDefault().lookup(SourceSupportProvider.class);
                    if (sourceSupportProvider == null) {
                        return;
                    }
                    sourceSupportProvider.showSource(sourceFileInfo);
                }
            }, "GoToSource from AnalyticsVisualizer");
        }
    }
}
