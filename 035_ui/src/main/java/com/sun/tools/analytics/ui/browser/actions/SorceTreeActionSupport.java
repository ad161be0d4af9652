/*
 * Base for popup menu actions that switch the source browser's sort order or view mode through a
 * shared SourceBrowserFilters object. Each action lazily builds a single radio menu item bound to
 * itself. It sets that item's selection from the current filter state after changing the filters
 * and whenever the popup asks for its presenter. The subclasses come in pairs that test the same
 * flag in opposite ways, so exactly one item of each pair shows as selected.
 */
package com.sun.tools.analytics.ui.browser.actions;

import com.sun.tools.analytics.ui.browser.SourceBrowserFilters;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

public abstract class SorceTreeActionSupport
        extends AbstractAction
        implements Presenter.Popup {

    /**
     * Created on first use and reused afterwards, so every popup shows the same item instance.
     */
    private JRadioButtonMenuItem menuItem;
    protected SourceBrowserFilters filters;

    protected SorceTreeActionSupport(SourceBrowserFilters filters) {
        this.filters = filters;
    }

    @Override
    public final JMenuItem getPopupPresenter() {
        // The selection is refreshed on every request, so it reflects filter changes made by other
        // actions since the item was last shown.
        JMenuItem result = obtainMenuItem();
        updateMenuItem();
        return result;
    }

    protected final JRadioButtonMenuItem obtainMenuItem() {
        if (menuItem == null) {
            // NAME must already be set, because the item text is read from it here; the subclasses
            // set it in their constructors. setAction(this) also makes clicks on the item call
            // actionPerformed.
            menuItem = new JRadioButtonMenuItem((String) getValue(NAME));
            menuItem.setAction(this);
        }
        return menuItem;
    }

    protected abstract void updateMenuItem();

    public final static class SortByNameAction extends SorceTreeActionSupport {

        public SortByNameAction(SourceBrowserFilters filters) {
            super(filters);
            putValue(NAME, NbBundle.getMessage(SortByNameAction.class, "LBL_SortByName"));
            putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/sortAlpha.png", false));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clears the natural-sort flag; SortByErrorsAction sets it, so the two actions toggle
            // the same state.
            filters.setNaturalSort(false);
            updateMenuItem();
        }

        @Override
        protected void updateMenuItem() {
            JRadioButtonMenuItem mi = obtainMenuItem();
            mi.setSelected(!filters.isNaturalSort());
        }
    }

    public final static class SortByErrorsAction extends SorceTreeActionSupport {

        public SortByErrorsAction(SourceBrowserFilters filters) {
            super(filters);
            putValue(NAME, NbBundle.getMessage(SortByErrorsAction.class, "LBL_SortByErrors"));
            putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/sortErrors.png", false));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            filters.setNaturalSort(true);
            updateMenuItem();
        }

        @Override
        protected void updateMenuItem() {
            JRadioButtonMenuItem mi = obtainMenuItem();
            // Selected exactly when the natural-sort flag is true, the inverse of
            // SortByNameAction's test.
            mi.setSelected(filters.isNaturalSort());
        }
    }

    public final static class ListViewModeAction extends SorceTreeActionSupport {

        public ListViewModeAction(SourceBrowserFilters filters) {
            super(filters);
            putValue(NAME, NbBundle.getMessage(SortByErrorsAction.class, "LBL_ListViewMode"));
            putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/list.png", false));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only this item is refreshed here; the TREE item catches up the next time its popup
            // presenter is requested.
            filters.setViewMode(SourceBrowserFilters.ViewMode.LIST);
            updateMenuItem();
        }

        @Override
        protected void updateMenuItem() {
            JRadioButtonMenuItem mi = obtainMenuItem();
            mi.setSelected(filters.getViewMode() == SourceBrowserFilters.ViewMode.LIST);
        }
    }

    public final static class TreeViewModeAction extends SorceTreeActionSupport {

        public TreeViewModeAction(SourceBrowserFilters filters) {
            super(filters);
            putValue(NAME, NbBundle.getMessage(SortByErrorsAction.class, "LBL_TreeViewMode"));
            putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/browser/resources/tree.png", false));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            filters.setViewMode(SourceBrowserFilters.ViewMode.TREE);
            updateMenuItem();
        }

        @Override
        protected void updateMenuItem() {
            JRadioButtonMenuItem mi = obtainMenuItem();
            mi.setSelected(filters.getViewMode() == SourceBrowserFilters.ViewMode.TREE);
        }
    }
}
