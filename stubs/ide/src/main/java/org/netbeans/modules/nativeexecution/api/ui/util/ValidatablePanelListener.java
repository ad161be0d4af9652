// Stand-in of the IDE host's API (native tools): ValidatablePanelListener as its callers use it.
package org.netbeans.modules.nativeexecution.api.ui.util;

public interface ValidatablePanelListener {
    void stateChanged(ValidateablePanel src);
}
