// Stand-in of the IDE host's API: a debugger view that knows whether it shows.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.GUIManager;

public interface View2 extends GUIManager.View {
    boolean isVisible();
}
