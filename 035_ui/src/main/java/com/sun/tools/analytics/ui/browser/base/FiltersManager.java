/*
 * Turns a filters description into one toggle button per filter, keyed by filter name in
 * description order; a later filter with the same name replaces the earlier one's button and
 * label. The buttons hold the filter state. Each button's item listener tells every hooked
 * listener, with the filter name as the event source. getComponent lays the buttons out in a tool
 * bar.
 */
package com.sun.tools.analytics.ui.browser.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;

/**
 * Keeps the state of a browser's filters, one toggle button each, and tells the listeners when
 * one changes.
 */
public final class FiltersManager {

    /** Told each time a filter is turned on or off. */
    public interface FilterChangeListener {

        void filterStateChanged(ChangeEvent e);
    }

    private final Map<String, JToggleButton> buttons = new LinkedHashMap<String, JToggleButton>();
    private final Map<String, String> displayNames = new LinkedHashMap<String, String>();
    private final List<FilterChangeListener> listeners = new ArrayList<FilterChangeListener>();

    FiltersManager(FiltersDescription description) {
        for (final FiltersDescription.Filter f : description.filters) {
            // The button starts with the described state. When there is no unselected icon, the
            // one icon is shown in both states.
            JToggleButton button = new JToggleButton(f.selectedIcon, f.selected);
            if (f.unselectedIcon != null) {
                button.setSelectedIcon(f.selectedIcon);
                button.setIcon(f.unselectedIcon);
            }
            button.setToolTipText(f.tooltip);
            button.setFocusable(false);
            // Item events come only on a real state change, whether from a click or from
            // setSelected, such as from the popup submenu.
            button.addItemListener(e -> fireChanged(f.name));
            buttons.put(f.name, button);
            displayNames.put(f.name, f.displayName);
        }
    }

    public boolean isSelected(String filterName) {
        JToggleButton button = buttons.get(filterName);
        // A name with no button reads as off.
        return button != null && button.isSelected();
    }

    public void setSelected(String filterName, boolean selected) {
        JToggleButton button = buttons.get(filterName);
        if (button != null) {
            button.setSelected(selected);
        }
    }

    /** The names of the filters, in the order they were described. */
    public List<String> getFilterNames() {
        return new ArrayList<String>(buttons.keySet());
    }

    public String getDisplayName(String filterName) {
        return displayNames.get(filterName);
    }

    /**
     * Shares this object's lock with the copy taken in fireChanged. Listeners are only ever added.
     */
    public synchronized void hookChangeListener(FilterChangeListener l) {
        listeners.add(l);
    }

    /** A tool bar with the filter buttons, then the sort buttons and the view buttons; either may be null. */
    public JComponent getComponent(JToggleButton[] sortButtons, JToggleButton[] viewButtons) {
        JToolBar bar = new NoBorderToolBar();
        bar.setFloatable(false);
        bar.setOpaque(false);
        for (JToggleButton b : buttons.values()) {
            bar.add(b);
        }
        // Each non-null group gets a separator before it, and a null group adds nothing. For
        // example, with null sort buttons and two view buttons, the bar shows the filter buttons,
        // one separator, then the two view buttons.
        for (JToggleButton[] group : new JToggleButton[][]{sortButtons, viewButtons}) {
            if (group != null) {
                bar.addSeparator();
                for (JToggleButton b : group) {
                    bar.add(b);
                }
            }
        }
        return bar;
    }

    private void fireChanged(String filterName) {
        List<FilterChangeListener> copy;
        // Listeners are called outside the lock on a copy of the list, so one may hook another
        // listener while being told of a change.
        synchronized (this) {
            copy = new ArrayList<FilterChangeListener>(listeners);
        }
        ChangeEvent e = new ChangeEvent(filterName);
        for (FilterChangeListener l : copy) {
            l.filterStateChanged(e);
        }
    }
}
