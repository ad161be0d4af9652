// Stand-in of the IDE host's API: the IDE's own window manager, the default one (registered in the default lookup).
package org.netbeans.core.windows;

import org.openide.windows.WindowManager;

public final class WindowManagerImpl extends WindowManager {
}
