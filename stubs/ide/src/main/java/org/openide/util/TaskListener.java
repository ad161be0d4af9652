// Stand-in of the IDE host's API: hears a task finish.
package org.openide.util;

import java.util.EventListener;

public interface TaskListener extends EventListener {
    void taskFinished(Task task);
}
