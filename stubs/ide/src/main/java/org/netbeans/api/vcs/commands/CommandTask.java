// Stand-in of the IDE host's API: a running version control command.
package org.netbeans.api.vcs.commands;

import org.openide.util.Task;

public class CommandTask extends Task {

    CommandTask(Runnable run) {
        super(run);
    }
}
