/*
 * Starts an interactive shell for a folder of an execution environment and shows it in its own
 * terminal window. On a local host the shell is /bin/sh -i with the folder as its working
 * directory. On a remote host ssh logs in as the environment's user, changes to the folder and
 * replaces itself with the login shell. The process's three streams are connected to a StreamTerm
 * in a JFrame, and closing the window destroys the process.
 */
package com.sun.tools.dlight.accessor.api;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JFrame;
import org.netbeans.lib.terminalemulator.StreamTerm;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Exceptions;

/**
 * Opens a terminal with a shell in a folder of the build's host. A local host's shell runs in the
 * host's terminal; a remote host gets one over ssh.
 */
public final class TerminalSupportAccess {

    private TerminalSupportAccess() {
    }

    public static void openTerminal(String title, ExecutionEnvironment env, String dir) {
        // -t makes ssh allocate a terminal on the remote side for the interactive shell, and the
        // single quotes keep a folder path with spaces as one argument to cd.
        ProcessBuilder pb = env.isLocal()
                ? new ProcessBuilder("/bin/sh", "-i").directory(new File(dir)) //NOI18N
                : new ProcessBuilder("ssh", "-t", env.getUser() + "@" + env.getHost(), "cd '" + dir + "' && exec $SHELL -i"); //NOI18N
        try {
            final Process process = pb.start();
            StreamTerm term = new StreamTerm();
            term.connect(process.getOutputStream(), process.getInputStream(), process.getErrorStream());
            // An empty title falls back to the folder path.
            JFrame frame = new JFrame(title.length() == 0 ? dir : title);
            frame.add(term);
            frame.setSize(640, 400);
            // DISPOSE_ON_CLOSE disposes the frame when it is closed, which fires windowClosed,
            // where the shell process is destroyed.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    process.destroy();
                }
            });
            frame.setVisible(true);
        } catch (IOException ex) {
            // If the process cannot be started, the exception is printed and no window is shown.
            Exceptions.printStackTrace(ex);
        }
    }
}
