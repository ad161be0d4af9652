// Stand-in of the IDE host's API: an action that makes a copy bound to a context.
package org.openide.util;

import javax.swing.Action;

public interface ContextAwareAction extends Action {
    Action createContextAwareInstance(Lookup actionContext);
}
