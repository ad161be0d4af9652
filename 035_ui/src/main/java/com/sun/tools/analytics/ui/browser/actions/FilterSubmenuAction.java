/*
 * Builds a popup submenu from a filters manager, with one check item for each filter name,
 * labelled with its display name and checked by its current state. Toggling an item sets that
 * filter in the manager. Performing the action itself does nothing. Each call to the presenter
 * builds a new menu, so the checks show the state at the moment the popup opens.
 */
package com.sun.tools.analytics.ui.browser.actions;

import com.sun.tools.analytics.ui.browser.base.FiltersManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

/**
 * The popup submenu with one check item a filter; choosing one turns that filter on or off.
 */
public final class FilterSubmenuAction extends AbstractAction implements Presenter.Popup {

    private final FiltersManager filters;

    public FilterSubmenuAction(FiltersManager filters) {
        this.filters = filters;
        putValue(NAME, NbBundle.getMessage(FilterSubmenuAction.class, "LBL_FilterSubmenu"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The submenu's items do the work.
    }

    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu((String) getValue(NAME));
        for (final String name : filters.getFilterNames()) {
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(filters.getDisplayName(name), filters.isSelected(name));
            // The item has already flipped when its listener runs, so isSelected() passes the new
            // state on to the manager's button.
            item.addActionListener(e -> filters.setSelected(name, item.isSelected()));
            menu.add(item);
        }
        return menu;
    }
}
