// Stand-in of the IDE host's API (native tools): an action whose work is invoke(), run off the event thread.
package org.netbeans.modules.nativeexecution.api.util;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import org.openide.util.RequestProcessor;

public abstract class AsynchronousAction extends AbstractAction {

    public abstract void invoke();

    public void actionPerformed(ActionEvent e) {
        RequestProcessor.getDefault().post(new Runnable() {
            public void run() {
                invoke();
            }
        });
    }
}
