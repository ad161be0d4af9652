// Stand-in of the IDE host's API (native tools): UIThread runs a task on the event dispatch thread, at once when
// called there, else later.
package org.netbeans.modules.dlight.util;

import java.awt.EventQueue;

public class UIThread {
    public static Object invoke(Runnable task) {
        if (EventQueue.isDispatchThread()) {
            task.run();
        } else {
            EventQueue.invokeLater(task);
        }
        return null;
    }
}
