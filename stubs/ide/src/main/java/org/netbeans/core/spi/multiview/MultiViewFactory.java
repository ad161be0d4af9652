// Stand-in of the IDE host's API: makes multi-view windows and the states of elements that may not close.
package org.netbeans.core.spi.multiview;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import org.openide.windows.CloneableTopComponent;

public final class MultiViewFactory {

    public static final Action NOOP_CLOSE_ACTION = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
        }
    };

    private MultiViewFactory() {
    }

    public static CloseOperationState createUnsafeCloseState(String warningId, Action proceedAction, Action discardAction) {
        return new CloseOperationState(false, warningId, proceedAction, discardAction);
    }

    public static CloneableTopComponent createCloneableMultiView(MultiViewDescription[] descriptions,
            MultiViewDescription defaultDescription, CloseOperationHandler closeHandler) {
        return new MultiViewTopComponent(descriptions, defaultDescription, closeHandler);
    }
}
