// Stand-in of the IDE host's API: whether an element may close, and else the actions that save or discard it.
package org.netbeans.core.spi.multiview;

import javax.swing.Action;

public final class CloseOperationState {

    public static final CloseOperationState STATE_OK = new CloseOperationState(true, null, null, null);

    private final boolean canClose;
    private final String closeWarningID;
    private final Action proceedAction;
    private final Action discardAction;

    CloseOperationState(boolean canClose, String closeWarningID, Action proceedAction, Action discardAction) {
        this.canClose = canClose;
        this.closeWarningID = closeWarningID;
        this.proceedAction = proceedAction;
        this.discardAction = discardAction;
    }

    public boolean canClose() {
        return canClose;
    }

    public String getCloseWarningID() {
        return closeWarningID;
    }

    public Action getProceedAction() {
        return proceedAction;
    }

    public Action getDiscardAction() {
        return discardAction;
    }
}
