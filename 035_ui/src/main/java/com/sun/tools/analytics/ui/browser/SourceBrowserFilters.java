/*
 * Holds the source browser's filter, sort and view-mode settings for one SourceBrowserPanelUI and
 * builds the toolbar that edits them. Sort order and view mode are read from module preferences at
 * construction and written back on each change. Each setter then syncs its toggle buttons and
 * calls back into the panel through sort or changeViewMode. The FiltersManager is created lazily
 * by getInstance, which must run before filter or showCoverage; the panel does this in its
 * constructor. filter drops descriptions without source info unless the matching filter is on,
 * then sorts by errors or by name.
 */
package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.model.source.SourceFileInfo;
import com.sun.tools.analytics.ui.browser.actions.SorceTreeActionSupport;
import com.sun.tools.analytics.ui.browser.base.FiltersDescription;
import com.sun.tools.analytics.ui.browser.base.FiltersManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * Filters customization.
 */
public final class SourceBrowserFilters {

    public static enum ViewMode {
        TREE, LIST;
    }
    private SourceBrowserPanelUI ui;

    /**
     * Field initializers run before this body, so naturalSort and viewMode start as false and
     * TREE. A stored view string that is not an enum constant, such as "GRID", makes valueOf throw
     * and leaves TREE in place.
     */
    public SourceBrowserFilters(SourceBrowserPanelUI ui) {
        this.ui=ui;
        naturalSort = NbPreferences.forModule(SourceBrowserFilters.class).getBoolean("naturalSort", false);

        String view = NbPreferences.forModule(SourceBrowserFilters.class).get("viewMode", ViewMode.TREE.toString());
        try {
            viewMode = ViewMode.valueOf(view);
        } catch (IllegalArgumentException ex) {
        }
    }

    /** Identifier associated with show_sources_without_errors filter. */
    private static final String SHOW_SOURCES_WITHOUT_ERRORS = "show_sources_without_errors";    //NOI18N
    /** Identifier associated with show_coverage filter. */
    private static final String SHOW_COVERAGE = "show_coverage";                               //NOI18N

    /** An instance of filter associated with the UI.*/
    private FiltersManager filters;

    /**
     * Creates the manager on the first call and reuses it afterwards, so every caller shares one
     * filter state.
     */
    public FiltersManager getInstance() {
        if (filters == null) {
            filters = createFilters();
        }
        return filters;
    }

    public JComponent getComponent() {
        FiltersManager manager = getInstance();
        return manager.getComponent(createSortButtons(),createViewsButtons());
    }

    /**
     * Filters the given original collection of sources according to actual filters state.
     *
     * @param original original collection of <code>ElementNode.Description</code> to be filtered.
     * @return filtered sorted collection of <code>ElementNode.Description</code>.
     */
    public Collection<ElementNode.Description> filter(Collection<ElementNode.Description> original) {
        boolean show_all = filters.isSelected(SHOW_SOURCES_WITHOUT_ERRORS);
        ArrayList<ElementNode.Description> result = new ArrayList<ElementNode.Description>(original.size());
        for (ElementNode.Description description : original) {
            // Descriptions whose elementInfo is the shared SourceFileInfo.EMPTY instance, compared
            // by identity, are skipped while the filter is off. For example, three inputs with one
            // EMPTY yield two.
            if (!show_all && description.elementInfo == SourceFileInfo.EMPTY){
                continue;
            }
            result.add(description);
        }
        // Natural sort picks the errors comparator; otherwise entries are ordered by name.
        Collections.sort(result,isNaturalSort() ? ElementNode.Description.ERRORS_COMPARATOR : ElementNode.Description.NAME_COMPARATOR);
        return result;
    }

    public boolean showCoverage() {
        return filters.isSelected(SHOW_COVERAGE);
    }

    private boolean naturalSort = false;

    public boolean isNaturalSort() {
        return naturalSort;
    }

    /**
     * Persists the choice, then sets the two sort buttons to opposite states so exactly one looks
     * pressed. The buttons are null until getComponent has built them. ui.sort runs last so the
     * tree is rebuilt in the new order.
     */
    public void setNaturalSort(boolean naturalSort) {
        this.naturalSort = naturalSort;
        NbPreferences.forModule(SourceBrowserFilters.class).putBoolean("naturalSort", naturalSort);

        if (sortByNameButton != null) {
            sortByNameButton.setSelected(!naturalSort);
        }

        if (sortByPositionButton != null) {
            sortByPositionButton.setSelected(naturalSort);
        }
        ui.sort();
    }

    private ViewMode viewMode = ViewMode.TREE;

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * Persists the mode, updates whichever view toggle buttons exist, then asks the panel to
     * switch cards.
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        NbPreferences.forModule(SourceBrowserFilters.class).put("viewMode", viewMode.toString());

        if (treeViewButton != null) {
            treeViewButton.setSelected(viewMode == ViewMode.TREE);
        }
        if (listViewButton != null) {
            listViewButton.setSelected(viewMode == ViewMode.LIST);
        }
        ui.changeViewMode();
    }

    /**
     * Registers two filters with localized labels, tooltips and icons and builds the manager from
     * that description. Their IDs are what filter and showCoverage query.
     */
    private static FiltersManager createFilters() {
        FiltersDescription desc = new FiltersDescription();
        desc.addFilter(SHOW_SOURCES_WITHOUT_ERRORS, NbBundle.getMessage(SourceBrowserFilters.class, "LBL_ShowZerroErrors"),
                NbBundle.getMessage(SourceBrowserFilters.class, "LBL_ShowZerroErrorsTip"), true, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/filterShowZeroErrors.png", false), null); //NOI18N
        desc.addFilter(SHOW_COVERAGE, NbBundle.getMessage(SourceBrowserFilters.class, "LBL_ShowCoverage"),
                NbBundle.getMessage(SourceBrowserFilters.class, "LBL_ShowCoverageTip"), true, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/filterShowCoverage.png", true), null); //NOI18N
        return FiltersDescription.createManager(desc);
    }

    private JToggleButton sortByNameButton;
    private JToggleButton sortByPositionButton;
    private JToggleButton treeViewButton;
    private JToggleButton listViewButton;

    /**
     * Builds each sort button once and reuses it on later calls, returning the name button first
     * and the errors button second. The action's text is copied into the tooltip and then cleared,
     * so the button shows no label. Initial selection mirrors naturalSort.
     */
    private JToggleButton[] createSortButtons() {
        JToggleButton[] res = new JToggleButton[2];
        if (sortByNameButton == null) {
            sortByNameButton = new JToggleButton(new SorceTreeActionSupport.SortByNameAction(this));
            sortByNameButton.setToolTipText(sortByNameButton.getText());
            sortByNameButton.setText(null);
            sortByNameButton.setSelected(!naturalSort);
            sortByNameButton.setFocusable(false);
        }
        res[0] = sortByNameButton;

        if (sortByPositionButton == null) {
            sortByPositionButton = new JToggleButton(new SorceTreeActionSupport.SortByErrorsAction(this));
            sortByPositionButton.setToolTipText(sortByPositionButton.getText());
            sortByPositionButton.setText(null);
            sortByPositionButton.setSelected(naturalSort);
            sortByPositionButton.setFocusable(false);
        }
        res[1] = sortByPositionButton;
        return res;
    }

    private JToggleButton[] createViewsButtons() {
        return null;
    }
}
