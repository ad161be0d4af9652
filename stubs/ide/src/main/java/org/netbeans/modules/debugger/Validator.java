// Stand-in of the IDE host's API: tells the objects it holds when the data they show is no longer valid.
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;

public interface Validator {
    String PROP_VALIDATED = "validated";

    boolean isValidated();

    void add(Validator.Object o);

    void remove(Validator.Object o);

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    /** An object that a validator holds. */
    interface Object {
        void validate();

        boolean canRemove();
    }
}
