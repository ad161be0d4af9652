/*
 * Runs JarContentEditor.main in a separate JVM on a virtual X display and checks that the dialog
 * it opens shows the jar-content panel. The child JVM runs this class's main, which waits for the
 * dialog to show, prints its title and the class of its content pane, and exits with a status that
 * the test checks.
 */
package com.sun.forte4j.j2ee.lib.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** JarContentEditor.main, run on a virtual display: its dialog shows the extra-files panel. */
class JarContentEditorTest {

    /** Runs the editor's main and reports the dialog it shows. */
    public static void main(String[] args) throws Exception {
        JarContentEditor.main(args);
        // It polls up to 100 times at 100 ms, so about 10 seconds, for a showing dialog; if none
        // appears, the exit status is 1.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    JDialog d = (JDialog) w;
                    System.out.println("shown: " + d.getTitle() + " " + d.getContentPane().getClass().getSimpleName());
                    // The exit is needed because the open dialog would otherwise keep the JVM
                    // running.
                    System.exit(0);
                }
            Thread.sleep(100);
        }
        System.exit(1);
    }

    @Test
    void mainShowsTheExtraFilesPanelInADialog() throws Exception {
        // xvfb-run gives the child a virtual screen, and -a picks a free display number; the child
        // uses the same java and class path and runs this class's main.
        Process p = new ProcessBuilder("xvfb-run", "-a", "-s", "-screen 0 1024x768x24",
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), JarContentEditorTest.class.getName())
                .redirectErrorStream(true).start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // Error output is merged into this stream, so a stack trace from the child shows in the
        // failure message.
        List<String> out = p.inputReader().lines().toList();
        assertEquals(0, p.exitValue(), out.toString());
        assertTrue(out.contains("shown: Jar Content Panel JarContentCustomPanel"), out.toString());
    }
}
