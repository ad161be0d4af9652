// Stand-in of the IDE host's API: a view that shows another view's component.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.GUIManager;
import org.openide.windows.TopComponent;

public class DelegatingView2 implements View2 {
    private final GUIManager.View delegate;

    public DelegatingView2(GUIManager.View delegate) {
        this.delegate = delegate;
    }

    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    public TopComponent getComponent() {
        return delegate.getComponent();
    }

    public boolean isVisible() {
        return getComponent().isShowing();
    }
}
