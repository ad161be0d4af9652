// Stand-in of the IDE host's API: a variable of the debugged program.
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;

public interface AbstractVariable {
    String getVariableName();

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);
}
