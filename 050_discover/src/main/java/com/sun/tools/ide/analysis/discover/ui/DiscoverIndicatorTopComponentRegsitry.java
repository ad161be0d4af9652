/*
 * A singleton fed by the window hooks of DiscoverIndicatorsTopComponent, with every access
 * synchronized on the registry. opened keeps open order without duplicates, closing clears the
 * activated window if it is that one, and getOpened hands out a snapshot.
 */
package com.sun.tools.ide.analysis.discover.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The opened memory check windows, and the one activated last while it stays open.
 */
public final class DiscoverIndicatorTopComponentRegsitry {
    private static final DiscoverIndicatorTopComponentRegsitry REGISTRY = new DiscoverIndicatorTopComponentRegsitry();
    private final List<DiscoverIndicatorsTopComponent> opened = new ArrayList<DiscoverIndicatorsTopComponent>();
    private DiscoverIndicatorsTopComponent activated;

    private DiscoverIndicatorTopComponentRegsitry() {
    }

    public static DiscoverIndicatorTopComponentRegsitry getRegistry() {
        return REGISTRY;
    }

    public synchronized Collection<DiscoverIndicatorsTopComponent> getOpened() {
        // The copy is made under the lock so callers can iterate while windows open or close.
        return Collections.unmodifiableList(new ArrayList<DiscoverIndicatorsTopComponent>(opened));
    }

    public synchronized DiscoverIndicatorsTopComponent getActivated() {
        return activated;
    }

    synchronized void opened(DiscoverIndicatorsTopComponent component) {
        // A window opened again is not listed twice.
        if (!opened.contains(component)) {
            opened.add(component);
        }
    }

    synchronized void closed(DiscoverIndicatorsTopComponent component) {
        opened.remove(component);
        // activated is cleared only on close, by identity; deactivation leaves it set.
        if (activated == component) {
            activated = null;
        }
    }

    synchronized void activated(DiscoverIndicatorsTopComponent component) {
        // The window is recorded even if it was never reported as opened.
        activated = component;
    }
}
