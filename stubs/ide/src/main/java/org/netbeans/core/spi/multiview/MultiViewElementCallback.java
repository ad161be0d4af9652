// Stand-in of the IDE host's API: an element's way to the multi-view window that holds it.
package org.netbeans.core.spi.multiview;

import org.openide.windows.TopComponent;

public final class MultiViewElementCallback {

    private final MultiViewTopComponent window;

    MultiViewElementCallback(MultiViewTopComponent window) {
        this.window = window;
    }

    public TopComponent getTopComponent() {
        return window;
    }
}
