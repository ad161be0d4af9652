// Stand-in of the IDE host's API: a version control command on some files. No version control system is in the
// stand-in: running one logs it and does nothing else.
package org.netbeans.api.vcs.commands;

import java.util.Arrays;
import java.util.logging.Logger;
import org.openide.filesystems.FileObject;

public final class Command {

    private final String name;
    private final FileObject[] files;

    Command(String name, FileObject[] files) {
        this.name = name;
        this.files = files;
    }

    /** Made by the version control manager. */
    public static Command create(String name, FileObject[] files) {
        return new Command(name, files);
    }

    public CommandTask execute() {
        CommandTask task = new CommandTask(() -> Logger.getLogger(Command.class.getName())
                .info("No version control here to run " + name + " on " + Arrays.toString(files)));
        task.run();
        return task;
    }
}
