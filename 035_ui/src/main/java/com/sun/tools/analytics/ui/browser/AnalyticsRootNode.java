package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.ui.spi.AnalyticsNodeProvider;
import com.sun.tools.analytics.ui.support.UITarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The hidden root of the source browser: one child from each registered node provider that has
 * something for the target, or, when none has, a node showing the browser's state message.
 */
final class AnalyticsRootNode extends AbstractNode {

    AnalyticsRootNode(UITarget target, AtomicReference<String> stateRef, SourceBrowserPanelUI panel) {
        super(new Children.Array());
        setDisplayName(target.getDisplayName());
        Lookup context = Lookups.fixed(target, panel);
        List<Node> nodes = new ArrayList<Node>();
        for (AnalyticsNodeProvider provider : Lookup.getDefault().lookupAll(AnalyticsNodeProvider.class)) {
            Node node = provider.create(context);
            if (node != null) {
                nodes.add(node);
            }
        }
        if (nodes.isEmpty()) {
            AbstractNode state = new AbstractNode(Children.LEAF);
            state.setDisplayName(stateRef.get());
            nodes.add(state);
        }
        getChildren().add(nodes.toArray(new Node[nodes.size()]));
    }
}
