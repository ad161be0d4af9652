// Stand-in of the IDE host's API: a variable of the debugged program: its name, type and value
// as text, whether it has parts, and a description.
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;

public interface AbstractVariable {
    String getVariableName();

    String getType();

    String getAsText();

    void setAsText(String value) throws org.openide.debugger.DebuggerException;

    String getInfo();

    boolean isLeaf();

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);
}
