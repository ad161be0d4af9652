/*
 * Shows the results held by a ResultsManager and keeps the display in step with the view mode
 * published in the global analytics context. Lookup events, navigation actions and refresh() all
 * lead to updateFromManager, which picks the result kind and passes the results to addIssues. The
 * table path keeps one AllIssuesTableModel and one CustomTable, and caches one description panel
 * per element id in renderComponents. The paged grid path instead rebuilds panels into
 * visibleResults, and ShowResultParams records which page is shown. All Swing work is expected on
 * the event thread, and lookup callbacks are posted there.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsHistoryStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.context.AnalyticsVisitedStatusMode;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.lib.context.AnalyticsGlobalContextImpl;
import com.sun.tools.analytics.ui.results.ResultsManagerController;
import com.sun.tools.analytics.ui.results.view.base.CustomTable;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;

/**
 * Panel contains an Analysis results grid of the descriptions.
 */
public final class AnalyticsResultsPanel extends JPanel implements LookupListener {
    
    /**
     * Source of the ResultsManager; getManager resolves the manager through it on every call.
     */
    private final ResultsManagerController controller;
    // This determines the kind of results to show
    private ResultsManager.ResultKind resultView = null;
    
    /**
     * Registered in the constructor, so resultChanged receives view-mode changes for the whole
     * life of this panel.
     */
    private final Lookup.Result<AnalyticsViewMode> viewMode;
    
    /**
     * This encapsulates all parameters of how many results to show etc...
     */
    private final ShowResultParams shownResults;
    /**
     * Header and footer each hold a navigation panel that drives paging through the
     * package-private move and show methods below.
     */
    private final AnalyticsResultsNavigationPanel headerPanel;
    private final AnalyticsResultsNavigationPanel footerPanel;
    
    /**
     * Key of the bundle message shown when the issue list is empty; sessionFinished switches it to
     * the end-of-session message.
     */
    private String noIssuesResource;
    
    /**
     * Creates new form AnalyticsResultsPanel
     */
    public AnalyticsResultsPanel(ResultsManagerController controller) {
        // Must run first, because the header and footer containers that the navigation panels are
        // added to are created here.
        initComponents();
        headerPanel = new AnalyticsResultsNavigationPanel(this);
        header.add(headerPanel, BorderLayout.CENTER);
        footerPanel = new AnalyticsResultsNavigationPanel(this);
        footer.add(footerPanel, BorderLayout.CENTER);
        
        // Assigned before the listener is registered, so a view-mode event always finds the
        // controller set.
        this.controller = controller;
        viewMode = AnalyticsContextManager.actionsGlobalContext().lookupResult(
                AnalyticsViewMode.class);
        viewMode.addLookupListener(this);

        shownResults = new ShowResultParams();
        // Starts in show-all mode, so moveToNextPage does nothing until moveToPrevious switches to
        // paged mode.
        shownResults.showAll();
        noIssuesResource = "AnalyticsResultsPanel.lblProgress.noIssuesText";
        lblProgress.setText(NbBundle.getMessage(AnalyticsResultsPanel.class, noIssuesResource));
        // The footer starts hidden, so only the header navigation is visible at first.
        footer.setVisible(false);
        // Focus given to this panel is forwarded to the results container, which is a focus cycle
        // root, so keyboard focus lands among the result panels.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                detailsPanel.requestFocusInWindow();
            }
        });
    }

    
    /**
     * Moves only when paged mode is on and rows remain past the last shown one; the container is
     * then emptied and rebuilt from the new first index.
     */
    void moveToNextPage() {
        if (shownResults.moveToNext()) {
            detailsPanel.removeAll();
            detailsPanel.revalidate();
            updateFromManager(true);
        }
    }
    
    /**
     * In show-all mode this switches to paged mode at page 0 and rebuilds; otherwise it steps back
     * one page-size and rebuilds.
     */
    void moveToPreviousPage() {
        if (shownResults.moveToPrevious()) {
            detailsPanel.removeAll();
            detailsPanel.revalidate();
            updateFromManager(true);
        }
    }
    
    /**
     * Turns paging off and rebuilds from index 0 with a forced clean.
     */
    void showAllPages() {
        shownResults.showAll();
        updateFromManager(true);
    }
    
    /**
     * Works only when the flag actually changes, so repeated calls with the same value neither
     * touch the buttons nor re-lay-out the panels.
     */
    void showCodeSnippets(boolean show) {
        if (shownResults.setCodeSnippetShown(show)) {
            headerPanel.updateViewButtons();
            footerPanel.updateViewButtons();
            // Applies the new setting to every panel cached for the table renderer.
            for (AnalyticsResultElementDescriptionPanel panel : renderComponents.values()) {
                panel.showCode(show);
            }
        }
    }

    /**
     * Makes the table ask the renderer again for every row, so each cached panel gets its current
     * selection colour and status mode.
     */
    private void updateCellsRendering() {
        if(tableModel != null) {
            int rowCount = tableModel.getRowCount();
            if(rowCount > 0) {
                // The guard matters because with zero rows the range would be 0 to -1.
                tableModel.fireTableRowsUpdated(0, rowCount - 1);
            }
            if(table != null) {
               // The cell editor shows the same cached panel the renderer returns, so any open
               // edit is ended before the rows are re-rendered.
               table.cancelEditingIfNeeded();
               table.invalidate();
            }            
        }
    }

    /**
     * Grid path: builds one description panel per result from the current first index, stopping
     * when the viewport is full in paged mode or when there are more than SHOW_ALL_LIMIT results.
     */
    private void addIssuesInGrid(ResultsManager.RankingResults result, String emptyResource, boolean forceClean) throws MissingResourceException {
        // A false return means the panels already on screen hold the same elements and were
        // updated in place, so nothing is rebuilt.
        if(!handleOldResults(result, forceClean))
            return;
        final int resultCount = result.size();
        if(visibleResults.isEmpty()) {
            // Log the preferred heights with and without code snippet
            int snippetSize = AnalyticsResultElementDescriptionPanel.getPreferredHeigh(true);
            int plainSize = AnalyticsResultElementDescriptionPanel.getPreferredHeigh(false);
            SourceUtilities.getLogger().log(Level.FINE, "snippetSize = {0}; woSnippet = {1}",
                    new Object[] { snippetSize, plainSize });
        }
        // The new total must be stored before the loop, which runs up to this count.
        shownResults.setCount(resultCount);
        
        // Remaining vertical space, reduced by one panel height per panel added.
        int height = detailsScrollPane.getBounds().height;
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 6, 12, 6);
        int canShow = 0;
        // Panels take their result index as grid row, so the filler panel added after the loop at
        // row resultCount always sits below them.
        for (int i = shownResults.getFirst(); i < shownResults.getCount(); i++) {
            ResultElement element = result.getByRanking(i);
            constraints.gridy = i;
            AnalyticsResultElementDescriptionPanel descrPanel = new AnalyticsResultElementDescriptionPanel(
                    isCodeSnippetsShown(), getRootPane(), element, getManager());
            visibleResults.add(descrPanel);
            detailsPanel.add(descrPanel, constraints);

            // The first panel's height sets the scroll unit and estimates how many panels fit
            int compHeigh = descrPanel.getPreferredSize().height;
            int heighWithInset = compHeigh + constraints.insets.bottom + constraints.insets.top;
            // Only the first panel is measured. With a 600 px viewport, a 180 px panel and insets
            // 0/12, the panel takes 192 px and canShow = floor(612 / 192) = 3.
            if(canShow == 0) {
                // One scroll-wheel step moves by one panel height.
                detailsScrollPane.getVerticalScrollBar().setUnitIncrement(compHeigh);                
                canShow = (int) Math.floor(((double)height + constraints.insets.bottom + constraints.insets.top) / heighWithInset);
            }
            // Continuing the example, the remaining space goes 600, 408, 216, 24 after the three
            // panels.
            height -= heighWithInset;
            // last is the exclusive end of the shown range; moveToNext starts the next page from
            // it.
            shownResults.setLastVisible(i + 1);
            // At 24 px left, which is under 180, paged mode stops after three panels. In show-all
            // mode the loop continues while there are at most SHOW_ALL_LIMIT results.
            if(height < compHeigh && (shownResults.showOnlyVisible() || shownResults.getCount() > ShowResultParams.SHOW_ALL_LIMIT)) {
                break;
            }
            // GridBagLayout stores a copy of the constraints, so dropping the bottom gap only
            // affects panels added after this point.
            if(height <= heighWithInset) {
                constraints.insets.bottom = 0;
            }
        }
        // The page size estimate is used by moveToPrevious to step back and by handleOldResults to
        // compare the old page with the new results.
        shownResults.setVisibleCount(canShow);
        // The filler takes all leftover vertical weight, which keeps the result panels packed at
        // the top.
        constraints.gridy = resultCount;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 6, 0, 6);
        // removeAll in handleOldResults also removed the filler, so it is added back on every
        // rebuild.
        detailsPanel.add(loadingDetailsPanel, constraints);
        
        String text = "";
        if (resultCount == 0) {
            text = NbBundle.getMessage(AnalyticsResultsPanel.class, emptyResource);
        }
        lblProgress.setText(text); // will report that no results found instead of waiting progress
        lblProgress.setVisible(resultCount <= 0);
        updateNavigationButtons();
    }

    /**
     * Returns true after clearing the grid when it must be rebuilt, and false after updating the
     * existing panels in place. Reuse needs a known page size, the same number of elements and the
     * same ids in the same order.
     */
    private boolean handleOldResults(ResultsManager.RankingResults result, boolean forceClean) {
        if(!forceClean) {
            int resultCount = result.size();
            // Reuse is tried only if a page size is known and the result set has not shrunk below
            // the old count minus one, or the page starts at 0.
            if(shownResults.visibleCount > 0 && (shownResults.count - 1 <= resultCount || shownResults.first == 0)) {
                // Fetches the elements that the current page would show now, clamped to the new
                // size.
                Collection<? extends ResultElement> elems = result.get(shownResults.first, 
                        Math.min(resultCount, shownResults.first + shownResults.visibleCount));
                // A different number of elements cannot match one panel to one element, so it
                // forces a rebuild.
                if(elems.size() == visibleResults.size()) {
                    Iterator<? extends ResultElement> it1 = elems.iterator();
                    Iterator<AnalyticsResultElementDescriptionPanel> it2 = visibleResults.iterator();
                    while(it1.hasNext() && it2.hasNext()) {
                        ResultElement nextElem = it1.next();
                        ResultElement curElem = it2.next().getElement();
                        if(curElem.id() != nextElem.id()) {
                            SourceUtilities.getLogger().log(Level.INFO, "forceClean because {0} not equal to {1}",
                                    new Object[]{curElem, nextElem});
                            forceClean = true;
                            break;
                        }
                    }
                    // Also forces a rebuild when one sequence is longer than the other after the
                    // comparison loop.
                    forceClean |= it1.hasNext() != it2.hasNext();
                } else {
                    forceClean = true;
                }
            } else {
                // If the old page no longer fits, paging resets to the start. Example: old count
                // 20, first 10, new size 5 gives 19 > 5 and first != 0, so it rebuilds, and since
                // 20 > 5 the page returns to index 0.
                forceClean = true;
                if(shownResults.count > resultCount) {
                    shownResults.clean();
                }
            }
        }
        // Disposing each panel before dropping it lets it release whatever it holds. The caller
        // then refills the empty grid.
        if(forceClean) {
            detailsPanel.removeAll();
            for (AnalyticsResultElementDescriptionPanel oneResultPanel : visibleResults) {
                oneResultPanel.dispose();
            }
            visibleResults.clear();
            detailsPanel.revalidate();
            detailsScrollPane.revalidate();
            return true;
        } else {
            // Same elements in the same order, so each panel only refreshes its content and
            // layout.
            for (AnalyticsResultElementDescriptionPanel oneResultPanel : visibleResults) {
                oneResultPanel.update();
                oneResultPanel.revalidate();
            }
            int resultCount = result.size();
            shownResults.setCount(resultCount);
            detailsPanel.revalidate(); // revalidate other just generated panels
            detailsScrollPane.revalidate();
            updateNavigationButtons();
            return false;
        }
    }

    /**
     * Builds the component tree. The fake panel tree is never added to this panel; it serves only
     * as a layout container for measuring new description panels.
     */
    private void initComponents() {

        // Measuring container used by IssueCellRenderer to get a panel's preferred height before
        // the panel enters the table.
        fakePanel = new JPanel();
        fakePanelScrollPane = new JScrollPane();
        fakeDetailsPanel = new JPanel();
        fakeFillPanel = new JPanel();
        header = new JPanel();
        detailsScrollPane = new JScrollPane();
        detailsPanel = new JPanel();
        loadingDetailsPanel = new JPanel();
        lblProgress = new JLabel();
        // The footer container is itself a navigation panel, and the constructor adds footerPanel
        // into it.
        footer = new AnalyticsResultsNavigationPanel(this);

        fakePanel.setLayout(new BorderLayout());

        // The filler at row 1 takes the spare space, so a panel measured at row 0 gets its
        // preferred height.
        fakeDetailsPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The progress or empty label is centred in loadingDetailsPanel, which fills the whole
        // results area until results arrive.
        fakeDetailsPanel.add(fakeFillPanel, gridBagConstraints);

        fakePanelScrollPane.setViewportView(fakeDetailsPanel);

        fakePanel.add(fakePanelScrollPane, BorderLayout.CENTER);

        setBackground(AnalyticsUIUtils.getDefaultBackground());
        setLayout(new BorderLayout());

        header.setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);

        detailsScrollPane.setBackground(AnalyticsUIUtils.getDefaultBackground());
        // Resizing the viewport may change how many grid panels fit on one page.
        detailsScrollPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                detailsScrollPaneComponentResized(evt);
            }
        });

        detailsPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());
        // Tab traversal cycles among the result panels instead of leaving the results area.
        detailsPanel.setFocusCycleRoot(true);
        detailsPanel.setLayout(new GridBagLayout());

        // Centres the progress label both ways by filling the details area.
        loadingDetailsPanel.setBackground(AnalyticsUIUtils.getDefaultBackground());
        loadingDetailsPanel.setLayout(new BorderLayout());

        lblProgress.setHorizontalAlignment(SwingConstants.CENTER);
        lblProgress.setText(NbBundle.getMessage(AnalyticsResultsPanel.class, "AnalyticsResultsPanel.lblProgress.text")); // NOI18N
        loadingDetailsPanel.add(lblProgress, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        // Initially the only child, at row 0 with full weight, so the progress text sits in the
        // middle of the view.
        detailsPanel.add(loadingDetailsPanel, gridBagConstraints);

        detailsScrollPane.setViewportView(detailsPanel);

        add(detailsScrollPane, BorderLayout.CENTER);

        footer.setBackground(AnalyticsUIUtils.getDefaultBackground());
        footer.setLayout(new BorderLayout());
        add(footer, BorderLayout.SOUTH);
    }

    /**
     * Rebuilds a paged grid page when the new viewport height fits a different number of panels.
     * visibleResults is filled only by the grid path, so the table path never reaches this
     * rebuild.
     */
    private void detailsScrollPaneComponentResized(ComponentEvent evt) {
        if(shownResults.showOnlyVisible() && !visibleResults.isEmpty() && shownResults.getCount() > visibleResults.size()) {
            Rectangle bounds = detailsScrollPane.getBounds();
            AnalyticsResultElementDescriptionPanel comp = visibleResults.iterator().next();
            // Uses the first panel's real bounds and its stored grid insets, not the constraints
            // used when it was added.
            GridBagLayout layout = (GridBagLayout) comp.getParent().getLayout();
            GridBagConstraints constraints = layout.getConstraints(comp);
            int compHeight = comp.getBounds().height + constraints.insets.top + constraints.insets.bottom;
            // Example: an 800 px viewport with a 180 px panel plus 12 px inset gives floor(812 /
            // 192) = 4. If 3 are shown, the page is rebuilt to show 4.
            int floor = (int) Math.floor(((double)bounds.height + constraints.insets.top + constraints.insets.bottom) / compHeight);
            // Equal counts skip the rebuild, so resizes that do not change the panel count cause
            // no flicker.
            if(visibleResults.size() != floor) {
                SourceUtilities.getLogger().log(Level.INFO, "Results resized {0} => refresh to show {1} elements", 
                        new Object[] {bounds, floor});
                updateFromManager(true);                
            } else {
                SourceUtilities.getLogger().log(Level.FINE, "Results resized {0} but skip, because now {1} and can display {2}",
                    new Object[] {bounds, visibleResults.size(), floor});
            }
                
        }
    }

    private int prevHeight = 0;
    private Paint bgGradient = null;

    @Override
    protected void paintComponent(Graphics g) {
    }

    // Whether all results are shown in a single table instead of the paged grid
    final static boolean VIEW_ALL_MODE = true;

    /**
     * Switches the result kind shown; repeating the current kind does nothing.
     */
    private void updateView(ResultsManager.ResultKind showRootCauses) {
        if (resultView == showRootCauses) {
            return;
        }
        // Shows the searching text until addIssues replaces it with an empty message or hides it.
        lblProgress.setVisible(true); // Report that we are looking for results
        lblProgress.setText(NbBundle.getMessage(AnalyticsResultsPanel.class, "AnalyticsResultsPanel.lblProgress.text"));

        // A new kind starts paging from the first result.
        shownResults.clean();
        this.resultView = showRootCauses;
        updateFromManager(true);
    }

    private boolean isCodeSnippetsShown() {
        return shownResults.isCodeSnippetShown();
    }
    
    /**
     * Grid-path panels in display order; handleOldResults relies on this order when comparing ids.
     */
    private final Collection<AnalyticsResultElementDescriptionPanel> visibleResults = 
            new ArrayList<AnalyticsResultElementDescriptionPanel>();
    
    /**
     * Used both as the table's row margin and twice in adjustRowHeight, so every row is 12 px
     * taller than its panel.
     */
    private static final int ROW_MARGIN = 6;
    
    /**
     * The constant VIEW_ALL_MODE picks the table path; the grid path runs only when it is false.
     */
    private void addIssues(ResultsManager.RankingResults result, String emptyResource, boolean forceClean) {
        if(!VIEW_ALL_MODE) 
            addIssuesInGrid(result, emptyResource, forceClean);
        else
            addIssuesInTable(result, emptyResource, forceClean);
    }

    /**
     * Records the history mode in the global context before asking the controller to filter. Any
     * mode other than SHOW_NEW_ISSUES returns to the default listing.
     */
    void showNew(AnalyticsHistoryStatusMode mode) {
        AnalyticsGlobalContextImpl.setHistoryStatusMode(mode);
        if(mode == AnalyticsHistoryStatusMode.SHOW_NEW_ISSUES) {
            controller.showNew();
        } else {
            controller.showDefault();
        }
    }
    
    /**
     * Same as showNew, except that only SHOW_FIXED_ISSUES selects the fixed-issue listing.
     */
    void showFixed(AnalyticsHistoryStatusMode mode) {
        AnalyticsGlobalContextImpl.setHistoryStatusMode(mode);
        if(mode == AnalyticsHistoryStatusMode.SHOW_FIXED_ISSUES) {
            controller.showFixed();
        } else {
            controller.showDefault();
        }
    }

    /**
     * One-column model whose getValueAt reads from its own element list; the superclass rows are
     * used only for row counts and row events.
     */
    private static class AllIssuesTableModel extends DefaultTableModel {
        private volatile List<ResultElement> issues = null;
        
        public AllIssuesTableModel(ResultsManager.RankingResults result) {
            // Creates size empty rows so the row count matches the issue list from the start.
            super(result.size(), 1);
            int size = result.size();
            issues = new ArrayList<ResultElement>(result.get(0, size));
        }
        
        /**
         * Every cell is editable, so a click turns the row's panel into a live editor whose
         * contents can be interacted with.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            return true;
        }
        
        /**
         * Ignores the column, since there is only one.
         */
        @Override
        public Object getValueAt(int row, int column) {
            return issues.get(row);
        }
        
        /**
         * Brings the rows in line with new results through remove and insert events, so JTable
         * keeps per-row heights and selection with the element that stays. Example: ids [1,2,3] to
         * [2,4,3] removes row 0 and inserts id 4 at row 1.
         */
        public void update(ResultsManager.RankingResults result) {
            int size = result.size();
            List<ResultElement> results = new ArrayList<ResultElement>(result.get(0, size));
            int newSize = results.size();
            // Keyed by id, so membership checks treat elements with the same id as the same row
            // even if the objects differ.
            HashMap<Integer, ResultElement> newMap = new HashMap<Integer, ResultElement>(newSize);
            for (ResultElement elem : results) {
                newMap.put(elem.id(), elem);
            }
            int oldSize = issues.size();
            HashMap<Integer, ResultElement> oldMap = new HashMap<Integer, ResultElement>(oldSize);
            for (ResultElement elem : issues) {
                oldMap.put(elem.id(), elem);
            }
            // Removal runs from the end so the indices still to be checked are not shifted by
            // earlier removals.
            for(int index = oldSize - 1; index >= 0; index--) {
                ResultElement old = issues.get(index);
                if(!newMap.containsKey(old.id())) {
                    super.removeRow(index);
                }
            }
            // Insertion runs in ascending new order, so each new element lands at its final index
            // once the earlier rows are in place.
            for(int index = 0; index < newSize; index++) {
                ResultElement newValue = results.get(index);
                if(!oldMap.containsKey(newValue.id())) {
                    super.insertRow(index, new Object[] { newValue });
                }
            }
            // The new list replaces the old one only after the events, so listeners run during
            // removal and insertion still see the old list.
            issues = results;
            // Corrects the row count when the id steps do not. Example: old ids [5] and new [5,5]
            // trigger no insert or remove, and this grows the model to 2 rows.
            super.setRowCount(issues.size());
        }
    }
    
    /**
     * Edits a row by showing the renderer's cached panel with its actions revealed; the edited
     * value is the unchanged element.
     */
    private final static class CellEditor extends AbstractCellEditor implements TableCellEditor {
        private volatile Object value = null;
        private volatile Component editor = null;

        @Override
        public Object getCellEditorValue() {
            return value;
        }

        /**
         * Returns the element given at edit start, so ending an edit writes back the same object.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Editing reuses the renderer, so the editor is the very panel cached in
            // renderComponents for that element.
            this.value = value;
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            // hasFocus is passed as true so the panel draws as focused while edited.
            editor = renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
            // Actions are revealed while editing and hidden again on stop or cancel.
            if(editor instanceof AnalyticsResultElementDescriptionPanel) {
                ((AnalyticsResultElementDescriptionPanel)editor).showHideAction(true);
            }
            return editor;
        }
        
        @Override
        public void cancelCellEditing() {
            if(editor instanceof AnalyticsResultElementDescriptionPanel) {
                ((AnalyticsResultElementDescriptionPanel)editor).showHideAction(false);
            }
            super.cancelCellEditing();
        }
        
        @Override
        public boolean stopCellEditing() {
            if(editor instanceof AnalyticsResultElementDescriptionPanel) {
                ((AnalyticsResultElementDescriptionPanel)editor).showHideAction(false);
            }
            return super.stopCellEditing();
        }
    }
    
    /**
     * Mouse events go to the deepest component under the pointer, so the listener is added to the
     * component and every descendant present at call time. Children added later do not get it.
     */
    private static void addChildMouseListener(Component comp, MouseListener l) {
        // Registers the same listener on each level of the tree.
        comp.addMouseListener(l);
        if(comp instanceof Container) {
            for (Component child : ((Container)comp).getComponents()) {
                addChildMouseListener(child, l);
            }
        }
    }
    
    /**
     * Finds an element's current row by id with a linear scan, returning -1 if it is gone.
     * Listeners use it because rows move after AllIssuesTableModel.update.
     */
    private int getRowIndex(ResultElement elem, JTable table) {
        TableModel model = table.getModel();
        for(int i = 0; i < model.getRowCount(); i++) {
            ResultElement object = (ResultElement)model.getValueAt(i, 0);
            if(object.id() == elem.id()) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Renders each row with a description panel cached per element id, measuring each new panel
     * once to fix its row height. It also pushes the global view status mode to every cached
     * panel.
     */
    private final class IssueCellRenderer implements TableCellRenderer, LookupListener { 

        /**
         * Follows the AnalyticsViewStatusMode published in the global context.
         */
        Lookup.Result<AnalyticsViewStatusMode> viewStatusMode = AnalyticsContextManager.actionsGlobalContext().
                lookupResult(AnalyticsViewStatusMode.class);
        private AnalyticsViewStatusMode statusMode;
        boolean scrollUnitSet = false;
        
        /**
         * Calls resultChanged at once so statusMode is set before the first row is rendered.
         */
        public IssueCellRenderer() {
            viewStatusMode.addLookupListener(this);
            // resultChanged expects at least one instance in the lookup; with none, next() throws
            // NoSuchElementException.
            resultChanged(null);
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            ResultElement element = (ResultElement)value;
            // A cached panel is reused for the same id, so a row keeps its panel and listeners
            // across refreshes.
            AnalyticsResultElementDescriptionPanel out = renderComponents.get(element.id());
            ResultsManager mgr = getManager();
            Color clr = AnalyticsResultElementDescriptionPanel.getToolColor(element, mgr);            
            // A first render for this id builds, measures, wires and caches a new panel.
            if(out == null) {
                final AnalyticsResultElementDescriptionPanel newPanel = new AnalyticsResultElementDescriptionPanel(isCodeSnippetsShown(), 
                        getRootPane(), element, mgr);
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.weightx = 1;
                constraints.anchor = GridBagConstraints.WEST;
                // The panel is laid out in the hidden measuring container so its preferred size
                // reflects a real layout.
                fakeDetailsPanel.add(newPanel, constraints);
                fakePanel.doLayout();
                Dimension preferredSize = newPanel.getPreferredSize();
                // Example: a 180 px preferred height gives a 192 px row.
                table.setRowHeight(rowIndex, adjustRowHeight(preferredSize));
                // Only the first measured panel sets the scroll step, as in the grid path.
                if(!scrollUnitSet) {
                    scrollUnitSet = true;
                    detailsScrollPane.getVerticalScrollBar().setUnitIncrement(adjustRowHeight(preferredSize));
                }
                // Taken out again so the table can use it as a renderer and editor component.
                fakeDetailsPanel.remove(newPanel);
                out = newPanel;

                final AnalyticsResultElementDescriptionPanel fNewPanel = newPanel;
                // A press anywhere inside the panel, even on a child, selects its row and paints
                // it selected using the status mode current at that moment.
                addChildMouseListener(fNewPanel, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Looks the row up by id at click time, since the rowIndex from this first
                        // render may be stale.
                        int row = getRowIndex((ResultElement)value, table);
                        if(row >= 0) {
                            table.setRowSelectionInterval(row, row);
                            fNewPanel.setSelected(clr, statusMode);
                        }
                    }
                });                        
                // When the panel's size changes, its row is re-rendered and resized to the new
                // preferred height plus margins.
                fNewPanel.addComponentListener(new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                        int row = getRowIndex((ResultElement)value, table);
                        if(row >= 0) {
                            tableModel.fireTableCellUpdated(row, 0);
                            table.setRowHeight(row, adjustRowHeight(fNewPanel.getPreferredSize()));
                        }
                    }                    
                });
                // Toggling the panel's details changes its height, so the row is resized the same
                // way.
                fNewPanel.addShowDetailsListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        int row = getRowIndex((ResultElement)value, table);
                        if(row >= 0) {
                            tableModel.fireTableCellUpdated(row, 0);
                            table.setRowHeight(row, adjustRowHeight(fNewPanel.getPreferredSize()));
                        }                        
                    }                    
                });
                // Cached only after all listeners are attached, so a reused panel is always fully
                // wired.
                renderComponents.put(element.id(), out);
            }
            // Selected rows get the element's tool colour; null clears the highlight.
            out.setSelected(isSelected ? clr : null, statusMode);
            return out;
        }

        /**
         * Stores the new status mode and pushes it to every cached panel; panels created later get
         * it through setSelected.
         */
        @Override
        public void resultChanged(LookupEvent ev) {
            // Takes the first instance only; any further ones are ignored.
            statusMode = viewStatusMode.allInstances().iterator().next();
            for (AnalyticsResultElementDescriptionPanel panel : renderComponents.values()) {
                panel.updateViewStatusMode(statusMode);
            }
        }        
    };
        
    /**
     * Adds ROW_MARGIN above and below, so a 180 px panel gets a 192 px row.
     */
    private static int adjustRowHeight(Dimension preferredSize) {
        return preferredSize.height + ROW_MARGIN * 2;
    }
    
    /**
     * Both are created on the first non-empty results and then kept, so later updates go through
     * AllIssuesTableModel.update.
     */
    private AllIssuesTableModel tableModel = null;
    private CustomTable table = null;
    /**
     * Cache of rendered panels by element id, shared by the renderer, showCodeSnippets and the
     * pruning in updateFromManager.
     */
    private final HashMap<Integer, AnalyticsResultElementDescriptionPanel> renderComponents = new HashMap<Integer, AnalyticsResultElementDescriptionPanel>();
    
    /**
     * Table path: updates or creates the single table, then sets the empty-state label and the
     * navigation counts.
     */
    private void addIssuesInTable(ResultsManager.RankingResults result, String emptyResource, boolean forceClean) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 6, 12, 6);
        final int resultCount = result.size();
        
        String text = "";
        // Runs even when the new results are empty, so the rows of vanished elements are removed.
        if(tableModel != null) {
            tableModel.update(result);
        }
        if (resultCount > 0) {
            // The table is built only once, on the first non-empty result.
            if(tableModel == null) {
                tableModel = new AllIssuesTableModel(result);
                table = new CustomTable(tableModel);
                // Rows start at 250 px until the renderer measures each panel and sets its real
                // height.
                table.setRowHeight(250); // Default for the table
                table.setShowGrid(false);
                table.setTableHeader(null);
                table.setBackground(AnalyticsUIUtils.getDefaultBackground());
                table.setRowMargin(ROW_MARGIN);
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                TableColumn column = table.getColumnModel().getColumn(0);
                column.setCellRenderer(new IssueCellRenderer());
                column.setCellEditor(new CellEditor());
                // gridy is left at RELATIVE here, and the filler added below at row 1 takes the
                // leftover height.
                detailsPanel.add(table, constraints);
            }
        } else {
            text = NbBundle.getMessage(AnalyticsResultsPanel.class, emptyResource);
        }
        // The table shows every row, so the count and the page size are both the full result
        // count.
        shownResults.setCount(resultCount);
        shownResults.setVisibleCount(resultCount);
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 6, 0, 6);
        // Adding a component already in this container moves it to the new constraints instead of
        // adding it twice.
        detailsPanel.add(loadingDetailsPanel, constraints);
        lblProgress.setText(text); // will report that no results found instead of waiting progress
        lblProgress.setVisible(resultCount <= 0);
        updateNavigationButtons();
    }
    
    private final AtomicBoolean inRefresh = new AtomicBoolean(false);

    /**
     * Should be always called from Swing EDT
     */
    public void refresh() {
        // Only checked when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread();
        inRefresh.set(false);
        // No forced clean, so existing rows and panels are updated in place.
        updateFromManager(false);
    }

    /**
     * May be called from any thread; the label change is done on the event thread. The resource
     * switch also changes what later empty refreshes show.
     */
    public void sessionFinished() {
        noIssuesResource = "AnalyticsResultsPanel.lblProgress.noResults";
        final String text = NbBundle.getMessage(AnalyticsResultsPanel.class, noIssuesResource);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                lblProgress.setText(text);
            }
        };
        // Runs at once on the event thread; otherwise it is queued there.
        if(SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /**
     * Reloads results of the current kind, then restores the selected element by id, syncs each
     * cached panel and its row height to the row's element, and disposes panels whose element left
     * the table.
     */
    private void updateFromManager(boolean forceClean) {
        // Selection is captured before the model changes, because row indices can shift during the
        // update.
        ResultElement selected = null;
        if(table != null) {
            int selectedRow = table.getSelectedRow();
            if(selectedRow >= 0) {
                TableModel model = table.getModel();
                selected = (ResultElement) model.getValueAt(selectedRow, 0);
            }
        }
        // Only ROOT_CAUSE has its own results and empty message; any other value, including
        // PRIMARY_ISSUE and null, shows ISSUE results.
        if (resultView == ResultsManager.ResultKind.ROOT_CAUSE) {
            addIssues(getManager().getResults(ResultsManager.ResultKind.ROOT_CAUSE), 
                    "AnalyticsResultsPanel.lblProgress.noRootCausesText", forceClean);
        } else {
            addIssues(getManager().getResults(ResultsManager.ResultKind.ISSUE), noIssuesResource, forceClean);
        }
        // Restores the previous selection by id and scrolls it into view if the element is still
        // present.
        if(selected != null && table != null) {
            int selectedRow = getRowIndex(selected, table);
            if(selectedRow >= 0) {
                // In single-selection mode this replaces any selection left after the update.
                table.addRowSelectionInterval(selectedRow, selectedRow);
                Rectangle cellRect = table.getCellRect(selectedRow, 0, false);
                if(cellRect != null) {
                    table.scrollRectToVisible(cellRect);
                }
            }
        }
        // Row heights and panels are synced only on the table path.
        if(table != null) {
            updateCellsRendering();
            Set<Integer> shownIds = new HashSet<Integer>();
            for(int i = 0; i < table.getRowCount(); i++) {
                int rowHeight = table.getRowHeight(i);
                ResultElement elem = (ResultElement) table.getValueAt(i, 0);
                shownIds.add(elem.id());
                // A row with no cached panel is skipped; the renderer builds and measures one when
                // it first paints.
                AnalyticsResultElementDescriptionPanel panel = renderComponents.get(elem.id());
                if(panel != null) {
                    // Points the reused panel at the current element object for this id before
                    // measuring it.
                    panel.setElement(elem);
                    int preferredHeight = adjustRowHeight(panel.getPreferredSize());
                    if(rowHeight != preferredHeight) {
                        table.setRowHeight(i, preferredHeight);
                    }
                }
            }
            // Cached panels whose element is no longer in the table are released.
            Iterator<Integer> cachedIds = renderComponents.keySet().iterator();
            while(cachedIds.hasNext()) {
                Integer id = cachedIds.next();
                if(!shownIds.contains(id)) {
                    renderComponents.get(id).dispose();
                    cachedIds.remove();
                }
            }
        }
    }

    /**
     * Resolved on every call instead of stored, so it follows whatever manager the controller has
     * at that moment.
     */
    private ResultsManager getManager() {
        return ResultsManagerControllerAccessor.getDefault().getResultsManager(controller);
    }
    
    /**
     * Maps the global view mode to a result kind and switches the view on the event thread. An
     * empty lookup or an unexpected mode with assertions off leaves the view unchanged.
     */
    @Override
    public void resultChanged(LookupEvent ev) {
        // Reacts only to the view-mode result registered in the constructor.
        if (ev.getSource() == viewMode) {
            ResultsManager.ResultKind newViewMode = null;
            Iterator iterator = viewMode.allInstances().iterator();
            if (iterator.hasNext()) {
                AnalyticsViewMode mode = (AnalyticsViewMode) iterator.next();
                // PRIMARY_ISSUES maps to its own kind, but updateFromManager loads ISSUE results
                // for every kind except ROOT_CAUSE.
                switch(mode) {
                    case ROOT_CAUSES:
                        newViewMode = ResultsManager.ResultKind.ROOT_CAUSE;
                        break;
                    case ISSUES:
                        newViewMode = ResultsManager.ResultKind.ISSUE;
                        break;
                    case PRIMARY_ISSUES:
                        newViewMode = ResultsManager.ResultKind.PRIMARY_ISSUE;
                        break;
                    default:
                        assert false : "unexpected view mode " + mode;
                }
            }
            if(newViewMode != null) {
                final ResultsManager.ResultKind updatedView = newViewMode;
                // updateView changes Swing components, so it is posted to the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateView(updatedView);
                    }
                });
            }
        }
    }
    
    /**
     * Returns the live object, not a copy, so the navigation panels read the current paging state.
     */
    ShowResultParams getShownResultsParameters() {
        return shownResults;
    }
    
    /**
     * Keeps both navigation bars showing the same state.
     */
    private void updateNavigationButtons() {
        headerPanel.updateNavigationButtons();
        footerPanel.updateNavigationButtons();
    }

    /**
     * Only records the mode in the global context; no refresh is started here.
     */
    void showVisitedOnly(AnalyticsVisitedStatusMode mode) {
        AnalyticsGlobalContextImpl.setVisitedStatusMode(mode);
    }
    
    /**
     * Only records the mode. IssueCellRenderer listens for AnalyticsViewStatusMode in the global
     * context and pushes changes to its cached panels.
     */
    void showHiddenAlso(AnalyticsViewStatusMode mode) {
        AnalyticsGlobalContextImpl.setViewStatusMode(mode);
    }
    
    /**
     * This encapsulates the logic to support navigation/paging buttons and snippet on/off actions
     */
    static final class ShowResultParams {
        /**
         * Read once from the system property analytics.results.showall.limit, with 75 as default.
         * Above it, show-all mode in the grid still stops at the viewport.
         */
        static final int SHOW_ALL_LIMIT = Integer.getInteger("analytics.results.showall.limit", 75);
        private int first; // first result is shown among all results
        private int last; // last element (shown) is last
        private int count; // the total count of results
        /**
         * Estimated page size; clean() leaves it untouched so the next reuse check can still use
         * it.
         */
        private int visibleCount;
        /**
         * true means paged mode, false means show-all.
         */
        private boolean showOnlyVisible;
        private boolean snippetShown = true;
        
        /**
         * Starts in paged mode at index 0; the panel then calls showAll, so it opens in show-all
         * mode.
         */
        public ShowResultParams() {
            clean();
            showOnlyVisible = true;
        }
        
        /**
         * Resets position and count only; paging mode, page size and the snippet flag are kept.
         */
        void clean() {
            first = 0;
            last  = 0;
            count = 0;
        }
        
        int getFirst() { return first; }
        int getLast() { return last; }
        
        /**
         * Advances only in paged mode and only if results remain past last. Example: first 0, last
         * 3, count 10 gives first 3.
         */
        private boolean moveToNext() {
            if(!showOnlyVisible)
                return false;
            // last equal to count means the final page is shown, so this returns false and nothing
            // is rebuilt.
            if(last < count) {
                first = last;
                return true;
            }
            return false;
        }
        
        /**
         * Always leaves paged mode on. From show-all it jumps to page 0; otherwise it steps back
         * by visibleCount, clamped at 0.
         */
        private boolean moveToPrevious() {
            // From show-all this always returns true, even at index 0.
            if(!showOnlyVisible) {
                showOnlyVisible = true;
                first = 0;
                return true;
            }
            showOnlyVisible = true;
            if(first == 0)
                return false;
            // Example: first 3 and visibleCount 4 give max(0, -1) = 0.
            first = Math.max(0, first - visibleCount);
            return true;
        }
        
        boolean showOnlyVisible() {
            return showOnlyVisible;
        }
        
        /**
         * last is reset too, so moveToNext cannot move until a new range is recorded.
         */
        private void showAll() {
            showOnlyVisible = false;
            first = 0;
            last = 0;
        }
        
        /**
         * Exclusive end index of the shown range, written only by the grid path.
         */
        private void setLastVisible(int i) {
            last = i;
        }
        
        private void setCount(int nr) {
            count = nr;
        }
        
        int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return "ShowResultParams{" + "first=" + first + ", last=" + last + ", count=" + count + ", visibleCount=" + visibleCount + ", showOnlyVisible=" + showOnlyVisible + '}';
        }

        /**
         * Written by both paths: canShow in the grid, the full count in the table.
         */
        private void setVisibleCount(int count) {
            this.visibleCount = count;
        }

        /**
         * Returns whether the value changed, so callers skip redundant updates.
         */
        private boolean setCodeSnippetShown(boolean show) {
            if(snippetShown == show)
                return false;
            snippetShown = show;
            return true;
        }
        
        boolean isCodeSnippetShown() {
            return snippetShown;
        }
    }
        
    private JLabel lblProgress;
    private JPanel loadingDetailsPanel;
    private JScrollPane detailsScrollPane;
    private JScrollPane fakePanelScrollPane;
    private JPanel detailsPanel;
    private JPanel header;
    private JPanel footer;
    /**
     * Hidden measuring tree: fakePanel holds a scroll pane around fakeDetailsPanel, and
     * fakeFillPanel takes up the spare space.
     */
    private JPanel fakePanel;
    private JPanel fakeDetailsPanel;
    private JPanel fakeFillPanel;
}
