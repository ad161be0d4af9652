package com.sun.tools.analytics.ui.browser.base;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * The filters a browser offers: each with its name, label, tooltip, initial state and icons.
 */
public final class FiltersDescription {

    final List<Filter> filters = new ArrayList<Filter>();

    public static FiltersManager createManager(FiltersDescription description) {
        return new FiltersManager(description);
    }

    /** The unselected icon may be null: the selected one is shown in both states. */
    public void addFilter(String name, String displayName, String tooltip, boolean isSelected,
            Icon selectedIcon, Icon unselectedIcon) {
        filters.add(new Filter(name, displayName, tooltip, isSelected, selectedIcon, unselectedIcon));
    }

    static final class Filter {

        final String name;
        final String displayName;
        final String tooltip;
        final boolean selected;
        final Icon selectedIcon;
        final Icon unselectedIcon;

        Filter(String name, String displayName, String tooltip, boolean selected, Icon selectedIcon, Icon unselectedIcon) {
            this.name = name;
            this.displayName = displayName;
            this.tooltip = tooltip;
            this.selected = selected;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }
    }
}
