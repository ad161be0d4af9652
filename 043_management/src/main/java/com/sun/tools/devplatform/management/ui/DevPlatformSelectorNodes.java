/*
 * Supplies the child list for a configuration selector: one key per configuration in the model for
 * the environment, preceded by the default configuration or, when that default has id 0, by a
 * placeholder. The keys are refreshed by a listener on the model, attached in addNotify and
 * detached in removeNotify. Each key becomes an InstanceConfigurationNode that listens to its
 * configuration and to the model to refresh its name. destroyNodes removes those listeners when
 * the keys go away.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.ConfigurationsModel;
import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.access.Factories;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * Child nodes for {@link DevPlatformConfiguration}s, headed by the default
 * configuration or a "not found" placeholder.
 */
public final class DevPlatformSelectorNodes
        <T extends DevPlatformConfiguration> extends Children.Keys<T> {

    private final ChangeListener cl;
    private final ConfigurationsModel<T> model;
    private final ExecutionEnvironment env;
    /**
     * A blank configuration of the model's class, used only as the sentinel key for the
     * placeholder row.
     */
    private final T notFoundNode;

    public DevPlatformSelectorNodes(
            final ConfigurationsModel<T> model, ExecutionEnvironment env) {
        super();
        this.model = model;
        this.env = env;
        notFoundNode = Factories.createConfiguration(model.getInstanceClass());

        cl = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The model's list is copied so the head element can be inserted without touching
                // it.
                List<T> cfgs = new ArrayList<T>(model.getConfigurations(env));
                T dlft = model.getDefaultConfiguration(env);

                boolean isFake =
                        DevPlatformConfigurationAccessor.getDefault().
                            getID(dlft) == 0;

                // With configurations A and B and a default D of id -1, the keys are D, A, B. If
                // the default's id is 0, they become placeholder, A, B.
                cfgs.add(0, isFake ? notFoundNode : dlft);
                setKeys(cfgs);
            }
        };
    }

    @Override
    protected Node[] createNodes(T key) {
        // Recognising the placeholder relies on the configuration's equals.
        if (notFoundNode.equals(key)) {
            return new Node[]{new NotFoundNode()};
        } else {
            return new Node[] {new InstanceConfigurationNode<T>(key, model, env)};
        }
    }

    @Override
    protected void addNotify() {
        super.addNotify();
        model.addChangeListener(cl);
        // Fills the keys at once instead of waiting for the first model change; the listener
        // ignores its event, so null is fine.
        cl.stateChanged(null);
    }

    @Override
    protected void removeNotify() {
        model.removeChangeListener(cl);
        // Clearing the keys makes the framework destroy the nodes, which runs destroyNodes and
        // drops their listeners.
        setKeys(Collections.<T>emptyList());
        super.removeNotify();
    }

    @Override
    protected void destroyNodes(Node[] nodes) {
        for (Node n : nodes) {
            if (n instanceof InstanceConfigurationNode) {
                InstanceConfigurationNode<?> node = (InstanceConfigurationNode<?>) n;
                // Without this, the configuration and the model would keep the node reachable and
                // keep firing name changes at it.
                node.getConfiguration().removeChangeListener(node.cl);
                node.getInstancesModel().removeChangeListener(node.cl);
            }
        }
        super.destroyNodes(nodes);
    }

    private static class NotFoundNode extends AbstractNode {

        public NotFoundNode() {
            super(Children.LEAF);
            setDisplayName(NbBundle.getMessage(DevPlatformSelectorNodes.class,
                    "DevPlatformSelectorNodes.noPlatformsFound"));
        }

        @Override
        public Image getIcon(int type) {
            // A transparent 1x1 image, so the placeholder shows no icon.
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
    }

    /**
     * A {@link Node} for displaying {@link DevPlatformConfiguration}s.
     */
    public static class InstanceConfigurationNode
            <T extends DevPlatformConfiguration> extends AbstractNode {

        private static final DevPlatformConfigurationAccessor cfgAccess =
            DevPlatformConfigurationAccessor.getDefault();
        /**
         * Shared 15x15 transparent icon; the static block below draws a black dot of 5 pixels
         * diameter on it.
         */
        private static final BufferedImage icon =
                new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        private final ChangeListener cl =
                new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        updateName();
                    }
                };

        static {
            Graphics2D g = (Graphics2D)icon.getGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.black);
            g.fillOval(7, 4, 5, 5);
        }

        /**
         * Constructor for a node representing a single configuration.
         *
         * @param cfg The configuration which this node represents
         */
        public InstanceConfigurationNode(
                T cfg, ConfigurationsModel<T> model, ExecutionEnvironment env) {
            // The lookup holds exactly the configuration, the model and the environment, which the
            // getters below read back by type.
            super(Children.LEAF, Lookups.fixed(cfg, model, env));

            // Both listeners must be removed again later, as destroyNodes does.
            cfg.addChangeListener(cl);
            model.addChangeListener(cl);
        }

        @Override
        public Action[] getActions(boolean context) {
            return new Action[0];
        }

        /**
         * Gets the node's {@link DevPlatformConfiguration}.
         *
         * @return The configuration
         */
        public T getConfiguration() {
            return (T) getLookup().lookup(DevPlatformConfiguration.class);
        }

        public ConfigurationsModel<T> getInstancesModel() {
            return getLookup().lookup(ConfigurationsModel.class);
        }

        public ExecutionEnvironment getEnv() {
            return getLookup().lookup(ExecutionEnvironment.class);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return icon;
        }

        public void updateName() {
            // Null old values make listeners take the current name as the new one.
            fireDisplayNameChange(null, getConfiguration().getName());
            fireNameChange(null, getConfiguration().getName());
        }

        @Override
        public Image getIcon(int type) {
            return icon;
        }

        @Override
        public String getHtmlDisplayName() {
            StringBuilder sb = new StringBuilder();
            T cfg = getConfiguration();
            // A negative id marks the default entry, whose label is the bundle message built
            // around the plain name.
            boolean isDefault = cfgAccess.getID(cfg) < 0;

            if (isDefault) {
                sb.append(NbBundle.getMessage(DevPlatformSelectorNodes.class,
                        "DevPlatformSelectorNodes.defaultPlatform", getDisplayName())); // NOI18N
            } else {
                sb.append(getDisplayName());
            }
            return sb.toString();
        }

        public String getDisplayName() {
            return getConfiguration().getName();
        }
    }
}
