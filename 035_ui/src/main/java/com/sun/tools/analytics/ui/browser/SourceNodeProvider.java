/*
 * Builds one root node per valid UITarget found in a lookup and caches it, so repeated calls for
 * the same target return the same node.
 */
package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.ui.spi.AnalyticsNodeProvider;
import com.sun.tools.analytics.ui.support.UITarget;

import java.util.Map;
import java.util.WeakHashMap;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class SourceNodeProvider implements AnalyticsNodeProvider {

    /**
     * Weak keys let a cached root be dropped once its target is no longer strongly referenced; the
     * synchronized create guards the map.
     */
    private final Map<UITarget, ElementNode> sourceNodes = new WeakHashMap<UITarget, ElementNode>();
  
    @Override
    public synchronized Node create(Lookup lookup) {
        UITarget target = lookup.lookup(UITarget.class);

        ElementNode root = null;
        // Returns null, and caches nothing, when the lookup has no UITarget or the target reports
        // itself invalid.
        if (target != null && target.isValid()) {
            root = sourceNodes.get(target);
            if (root == null) {
                root = new ElementNode(
                        new ElementNode.Description(
                                lookup.lookup(SourceBrowserPanelUI.class),
                                NbBundle.getMessage(SourceNodeProvider.class, "SourcesRootNodeName")));
                sourceNodes.put(target, root);
            }
        }

        return root;
    }
}
