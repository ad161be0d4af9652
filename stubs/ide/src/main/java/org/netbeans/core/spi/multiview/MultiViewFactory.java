// Stand-in of the IDE host's API: makes multi-view windows and the states of elements that may not close.
package org.netbeans.core.spi.multiview;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.openide.awt.UndoRedo;
import org.openide.util.Lookup;
import org.openide.windows.CloneableTopComponent;

public final class MultiViewFactory {

    public static final Action NOOP_CLOSE_ACTION = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
        }
    };

    /** An element that shows an empty panel, for a view whose own element could not be made. */
    public static final MultiViewElement BLANK_ELEMENT = new MultiViewElement() {
        public JComponent getVisualRepresentation() {
            return new JPanel();
        }

        public JComponent getToolbarRepresentation() {
            return null;
        }

        public Action[] getActions() {
            return new Action[0];
        }

        public Lookup getLookup() {
            return Lookup.EMPTY;
        }

        public void componentOpened() {
        }

        public void componentClosed() {
        }

        public void componentShowing() {
        }

        public void componentHidden() {
        }

        public void componentActivated() {
        }

        public void componentDeactivated() {
        }

        public UndoRedo getUndoRedo() {
            return UndoRedo.NONE;
        }

        public void setMultiViewCallback(MultiViewElementCallback callback) {
        }

        public CloseOperationState canCloseElement() {
            return CloseOperationState.STATE_OK;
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
