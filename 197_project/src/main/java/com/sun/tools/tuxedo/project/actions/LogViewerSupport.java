package com.sun.tools.tuxedo.project.actions;

import java.io.IOException;
import org.openide.filesystems.FileObject;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/** Shows a log file (the application's ULOG) in an output tab of the given name. */
final class LogViewerSupport {

    private final FileObject file;
    private final String tabName;

    LogViewerSupport(FileObject file, String tabName) {
        this.file = file;
        this.tabName = tabName;
    }

    void showLogViewer() throws IOException {
        InputOutput io = IOProvider.getDefault().getIO(tabName, true);
        for (String line : file.asText().split("\r?\n")) { //NOI18N
            io.getOut().println(line);
        }
        io.getOut().close();
        io.select();
    }
}
