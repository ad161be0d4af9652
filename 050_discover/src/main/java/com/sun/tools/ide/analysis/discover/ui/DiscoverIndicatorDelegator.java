/*
 * Caches one window per project. Projects are weak keys, and each window is held by a weak
 * reference, so a window nobody else holds can be collected. It is then rebuilt on the next
 * request. The method is synchronized so concurrent requests for one project get a single window.
 */
package com.sun.tools.ide.analysis.discover.ui;

import com.sun.tools.ide.analysis.discover.impl.DiscoverActionsProvider;
import com.sun.tools.ide.analysis.discover.impl.DiscoverConfiguration;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.netbeans.api.project.Project;

/**
 * Hands out the memory check window of a project: one a project, made on first request.
 */
public final class DiscoverIndicatorDelegator {
    private static final DiscoverIndicatorDelegator INSTANCE = new DiscoverIndicatorDelegator();
    private final Map<Project, WeakReference<DiscoverIndicatorsTopComponent>> components = new WeakHashMap<Project, WeakReference<DiscoverIndicatorsTopComponent>>();

    private DiscoverIndicatorDelegator() {
    }

    public static DiscoverIndicatorDelegator getInstance() {
        return INSTANCE;
    }

    public synchronized DiscoverIndicatorsTopComponent getProjectComponent(DiscoverActionsProvider actionsProvider, Project project, DiscoverConfiguration discoverConfiguration) {
        WeakReference<DiscoverIndicatorsTopComponent> ref = components.get(project);
        // A null here means either no window was ever made or it was collected.
        DiscoverIndicatorsTopComponent component = ref == null ? null : ref.get();
        if (component == null) {
            // actionsProvider and configuration matter only when a window is built; later calls'
            // arguments are ignored while it lives.
            component = new DiscoverIndicatorsTopComponent(actionsProvider, project, discoverConfiguration);
            components.put(project, new WeakReference<DiscoverIndicatorsTopComponent>(component));
        }
        return component;
    }
}
