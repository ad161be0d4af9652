// Stand-in of the IDE host's API: what a property editor knows of where it edits: the property, the beans, the state.
package org.openide.explorer.propertysheet;

import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

public class PropertyEnv {

    public static final String PROP_STATE = "state";
    public static final Object STATE_VALID = "valid";
    public static final Object STATE_NEEDS_VALIDATION = "needs_validation";
    public static final Object STATE_INVALID = "invalid";

    private final FeatureDescriptor feature;
    private final Object[] beans;
    private Object state = STATE_VALID;
    private boolean editable = true;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);

    PropertyEnv(FeatureDescriptor feature, Object[] beans) {
        this.feature = feature;
        this.beans = beans;
    }

    public FeatureDescriptor getFeatureDescriptor() {
        return feature;
    }

    public Object getState() {
        return state;
    }

    /** Sets the state; vetoable listeners may refuse a move to the valid state. */
    public void setState(Object newState) {
        Object old = state;
        try {
            vetoes.fireVetoableChange(PROP_STATE, old, newState);
            state = newState;
        } catch (PropertyVetoException e) {
            state = STATE_INVALID;
        }
        support.firePropertyChange(PROP_STATE, old, state);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetoes.addVetoableChangeListener(l);
    }
}
