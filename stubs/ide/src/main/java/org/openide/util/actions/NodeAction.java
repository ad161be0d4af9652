// Stand-in of the IDE host's API: an action on the activated nodes (or on the nodes of a given context).
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import java.util.Collection;
import javax.swing.AbstractAction;
import javax.swing.Action;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public abstract class NodeAction extends CallableSystemAction implements ContextAwareAction {

    protected abstract void performAction(Node[] activatedNodes);

    protected abstract boolean enable(Node[] activatedNodes);

    /** Tells the action's buttons and menu items to look again at its state when the activated nodes change. */
    @Override
    protected void initialize() {
        super.initialize();
        TopComponent.getRegistry().addPropertyChangeListener(e -> {
            if (TopComponent.Registry.PROP_ACTIVATED_NODES.equals(e.getPropertyName())) {
                firePropertyChange(PROP_ENABLED, null, null);
            }
        });
    }

    /**
     * This stub never reads this flag, so getActivatedNodes always returns the registry's current
     * nodes. The IDE's NodeAction differs: when this returns true, it keeps the last non-empty
     * nodes while focus is in a window that has none.
     */
    protected boolean surviveFocusChange() {
        return true;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }

    public final Node[] getActivatedNodes() {
        Node[] n = TopComponent.getRegistry().getActivatedNodes();
        return n == null ? new Node[0] : n;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && enable(getActivatedNodes());
    }

    @Override
    public void performAction() {
        performAction(getActivatedNodes());
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        Node[] nodes = getActivatedNodes();
        if (enable(nodes)) {
            performAction(nodes);
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        Collection<? extends Node> c = actionContext.lookupAll(Node.class);
        final Node[] nodes = c.toArray(new Node[0]);
        AbstractAction a = new AbstractAction(getName(), getIcon()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (enable(nodes)) {
                    performAction(nodes);
                }
            }

            @Override
            public boolean isEnabled() {
                return enable(nodes);
            }
        };
        return a;
    }
}
