/*
 * Shows the configurations of one type for one execution environment as a fixed-width toolbar
 * combo box. A ChoiceView renders the children of the ExplorerManager's root node, which is built
 * from the registry's model clone, and the manager's node selection is the live selection.
 * selectedConfig only records which configuration to select. updateRootNode pushes it into the
 * manager when the component is added to a hierarchy, when it is set, and on change events.
 */
package com.sun.tools.devplatform.management.api.ui;

import com.sun.tools.devplatform.management.ConfigurationsModel;
import com.sun.tools.devplatform.management.ConfigurationsRegistry;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.ui.DevPlatformSelectorCellRenderer;
import com.sun.tools.devplatform.management.ui.DevPlatformSelectorNodes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ChoiceView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

/**
 * Toolbar component for displaying and selecting configurations from the registry.
 */
public final class DevPlatformSelector<T extends DevPlatformConfiguration> extends JPanel 
    implements Presenter.Toolbar, ChangeListener, ExplorerManager.Provider {

    /**
     * Minimum and maximum width in pixels; height always follows the preferred size.
     */
    private static final int FIXED_WIDTH = 200;
    
    private final ChoiceView view;
    private final ExplorerManager manager = new ExplorerManager();
    private T selectedConfig;
    private final Class<T> clazz;
    

    public  DevPlatformSelector(Class<T> clazz, ExecutionEnvironment env) {
        super(new BorderLayout());
        this.clazz = clazz;
        setOpaque(false);
        view = new ChoiceView();
        view.setRenderer(new DevPlatformSelectorCellRenderer());

        ConfigurationsModel<T> model = ConfigurationsRegistry.getInstance().getModelClone(clazz);
        // The initial choice is the model's default configuration for env.
        selectedConfig = model.getDefaultConfiguration(env);
        manager.setRootContext(new AbstractNode(new DevPlatformSelectorNodes(model, env)));

        setToolTipText(NbBundle.getMessage(DevPlatformSelector.class, "DevPlatformSelector.ToolTip"));

        add(view, BorderLayout.CENTER);
    }

    public void setSelectedConfig(T cfg) {
        selectedConfig = cfg;
        updateRootNode();
    }

    /**
     * Reads the manager's current selection rather than selectedConfig, so it reflects the user's
     * choice. Returns null when nothing is selected or the first selected node carries no T in its
     * lookup.
     */
    public T getSelectedConfig() {
        Node[] selected = manager.getSelectedNodes();
        if (selected != null && selected.length > 0) {
            return selected[0].getLookup().lookup(clazz);
        }
        return null;
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        view.setToolTipText(text);
    }

    @Override
    public void addNotify() {
        // The selection is applied once the component is in a hierarchy, where the ChoiceView can
        // reach this panel as its ExplorerManager.Provider.
        super.addNotify();
        updateRootNode();
    }

    private void updateRootNode() {
        Children ch = manager.getRootContext().getChildren();
        // Passing true computes all child nodes now, so a match is not missed because the children
        // were still lazy.
        Node[] nodes = ch.getNodes(true);
        for(Node node : nodes) {
            T cfg = node.getLookup().lookup(clazz);
            // Selects the first node whose configuration equals selectedConfig. If none matches,
            // for example when selectedConfig is null, the current selection is left as it is.
            if (cfg != null && cfg.equals(selectedConfig)) {
                try {
                    manager.setSelectedNodes(new Node[] { node });
                } catch (PropertyVetoException ex) {
                    // A vetoed selection is logged and otherwise ignored.
                    Exceptions.printStackTrace(ex);
                }
                break;
            }
        }        
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(FIXED_WIDTH, getPreferredSize().height);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(FIXED_WIDTH, getPreferredSize().height);
    }

    public Component getToolbarPresenter() {
        return this;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        updateRootNode();
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }
}
