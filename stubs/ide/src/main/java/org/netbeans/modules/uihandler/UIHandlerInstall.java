// Stand-in of the IDE host: at start the gestures collector goes on the "org.netbeans.ui" logger, and each registered
// Activated is told of that logger. The collector takes records of every level.
package org.netbeans.modules.uihandler;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.netbeans.modules.uihandler.api.Activated;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

public class UIHandlerInstall extends ModuleInstall {

    /** Held, so the logger and its handlers are not collected. */
    private static final Logger UI_LOGGER = Logger.getLogger("org.netbeans.ui"); // NOI18N

    @Override
    public void restored() {
        UI_LOGGER.setLevel(Level.ALL);
        UI_LOGGER.addHandler(new UIHandler());
        for (Activated a : Lookup.getDefault().lookupAll(Activated.class)) {
            a.activated(UI_LOGGER);
        }
    }
}
