// Stand-in of the IDE host's API (native tools): ValidateablePanel as its callers use it; a settings panel that tells its listeners when its state changes.
package org.netbeans.modules.nativeexecution.api.ui.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JPanel;

public abstract class ValidateablePanel extends JPanel {
    private final List<ValidatablePanelListener> listeners = new CopyOnWriteArrayList<>();
    public void addValidationListener(ValidatablePanelListener listener) { listeners.add(listener); }
    protected void fireChange() {
        for (ValidatablePanelListener listener : listeners) {
            listener.stateChanged(this);
        }
    }
    public void applyChanges(Object env) {  }
    public String getProblem() { return null; }
    public boolean hasProblem() { return false; }
}
