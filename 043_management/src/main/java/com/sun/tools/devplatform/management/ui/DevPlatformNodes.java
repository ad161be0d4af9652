/*
 * Filters the children produced by DevPlatformSelectorNodes for one environment and model.
 * Configuration nodes with a negative id are hidden; the others are wrapped so that the
 * configuration whose id is the negation of the default's id shows in bold. Nodes that carry no
 * configuration of the model's class pass through unchanged.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.ConfigurationsModel;
import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * A filter for nodes such that {@link DevPlatformConfiguration}s with a
 * negative id aren't displayed; other nodes are displayed unchanged.
 */
public class DevPlatformNodes<T extends DevPlatformConfiguration> extends FilterNode.Children {

    private final static DevPlatformConfigurationAccessor cfgAccess = DevPlatformConfigurationAccessor.getDefault();
    private final Class<T> clazz;
    private final ConfigurationsModel<T> model;
    private final ExecutionEnvironment env;

    public DevPlatformNodes(ExecutionEnvironment env,
            ConfigurationsModel<T> model) {
        // The selector children are hosted under a fresh AbstractNode, whose children this filter
        // then wraps.
        super(new AbstractNode(new DevPlatformSelectorNodes<T>(model, env)));

        this.clazz = model.getInstanceClass();
        this.model = model;
        this.env = env;
    }

    @Override
    protected Node[] createNodes(Node key) {
        T cfg = key.getLookup().lookup(clazz);

        if (cfg == null) {
            return super.createNodes(key);
        }

        // Ids of zero or above stay, and only the first node produced by super is wrapped.
        // Negative ids, or an empty result from super, give an empty array.
        if (cfgAccess.getID(cfg) >= 0) {
            Node[] orig = super.createNodes(key);
            if (orig != null && orig.length > 0) {
                return new Node[]{new CfgNode<T>(orig[0], env, model)};
            }
        }

        return new Node[0];
    }

    private static class CfgNode<T extends DevPlatformConfiguration> extends FilterNode {
        private final ExecutionEnvironment env;
        private final ConfigurationsModel<T> model;

        public CfgNode(Node original, ExecutionEnvironment env, ConfigurationsModel<T> model) {
            super(original);

            this.env = env;
            this.model = model;
        }

        @Override
        public String getHtmlDisplayName() {
            T dflt = model.getDefaultConfiguration(env);
            T cfg = getLookup().lookup(model.getInstanceClass());

            if (dflt == null || cfg == null) {
                return super.getHtmlDisplayName();
            }

            // The node is bold when the default's id is nonzero and the two ids sum to zero. A
            // default with id -3 marks the configuration with id 3, while a default with id 0
            // marks none.
            if (cfgAccess.getID(dflt) != 0 && cfgAccess.getID(dflt) +
                    cfgAccess.getID(cfg) == 0) {
                return "<b>" + super.getHtmlDisplayName() + "</b>"; // NOI18N
            }

            return super.getHtmlDisplayName();
        }
    }
}
