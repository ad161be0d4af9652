// Stand-in of the IDE host's API: told the logger of user-interface gestures once its handler is installed.
package org.netbeans.modules.uihandler.api;

import java.util.logging.Logger;

public interface Activated {

    void activated(Logger uiLogger);
}
