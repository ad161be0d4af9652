// Stand-in of the IDE host's API: an action done by a performer that is set on it, or else by the active
// window's action map entry under its key.
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import javax.swing.Action;
import org.openide.windows.TopComponent;

public abstract class CallbackSystemAction extends CallableSystemAction {

    private static final String PROP_ACTION_PERFORMER = "actionPerformer";

    /** Tells the action's buttons and menu items to look again at its state when another window is activated. */
    @Override
    protected void initialize() {
        super.initialize();
        TopComponent.getRegistry().addPropertyChangeListener(e -> {
            if (TopComponent.Registry.PROP_ACTIVATED.equals(e.getPropertyName())) {
                firePropertyChange(PROP_ENABLED, null, null);
            }
        });
    }

    public ActionPerformer getActionPerformer() {
        return (ActionPerformer) getProperty(PROP_ACTION_PERFORMER);
    }

    public void setActionPerformer(ActionPerformer performer) {
        putProperty(PROP_ACTION_PERFORMER, performer);
        firePropertyChange(PROP_ENABLED, null, null);
    }

    public Object getActionMapKey() {
        return getClass().getName();
    }

    private Action fromActionMap() {
        TopComponent tc = TopComponent.getRegistry().getActivated();
        return tc == null ? null : tc.getActionMap().get(getActionMapKey());
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        if (getActionPerformer() != null) {
            return super.isEnabled();
        }
        Action a = fromActionMap();
        return a != null && a.isEnabled();
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        ActionPerformer p = getActionPerformer();
        if (p != null) {
            p.performAction(this);
            return;
        }
        Action a = fromActionMap();
        if (a != null && a.isEnabled()) {
            a.actionPerformed(ev);
        }
    }

    @Override
    public void performAction() {
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName()));
    }
}
