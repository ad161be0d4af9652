// Stand-in of the IDE host's API: the component of one view of a multi-view window and what the window tells it.
package org.netbeans.core.spi.multiview;

import javax.swing.Action;
import javax.swing.JComponent;
import org.openide.awt.UndoRedo;
import org.openide.util.Lookup;

public interface MultiViewElement {

    JComponent getVisualRepresentation();

    JComponent getToolbarRepresentation();

    Action[] getActions();

    Lookup getLookup();

    void componentOpened();

    void componentClosed();

    void componentShowing();

    void componentHidden();

    void componentActivated();

    void componentDeactivated();

    UndoRedo getUndoRedo();

    void setMultiViewCallback(MultiViewElementCallback callback);

    CloseOperationState canCloseElement();
}
