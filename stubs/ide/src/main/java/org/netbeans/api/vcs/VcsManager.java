// Stand-in of the IDE host's API: makes version control commands and shows their customizers; with no version
// control system here, no customizer is shown and the user is taken not to have confirmed.
package org.netbeans.api.vcs;

import org.netbeans.api.vcs.commands.Command;
import org.openide.filesystems.FileObject;

public final class VcsManager {

    private static final VcsManager DEFAULT = new VcsManager();

    private VcsManager() {
    }

    public static VcsManager getDefault() {
        return DEFAULT;
    }

    public Command createCommand(String name, FileObject[] files) {
        return Command.create(name, files);
    }

    public boolean showCustomizer(Command command) {
        return false;
    }
}
