// Stand-in of the IDE host's API: finds the handler of a multi-view window.
package org.netbeans.core.api.multiview;

import javax.swing.JTabbedPane;
import org.netbeans.core.spi.multiview.MultiViewTopComponent;
import org.openide.windows.TopComponent;

public final class MultiViews {

    private MultiViews() {
    }

    /** The handler of a window made by MultiViewFactory, else null. */
    public static MultiViewHandler findMultiViewHandler(TopComponent tc) {
        if (!(tc instanceof MultiViewTopComponent)) {
            return null;
        }
        MultiViewTopComponent mv = (MultiViewTopComponent) tc;
        return new MultiViewHandler(mv.tabs(), mv.preferredIDs());
    }
}
