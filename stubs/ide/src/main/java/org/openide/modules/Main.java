// Stand-in of the IDE host: its start. It starts the modules that the class path registers in
// META-INF/services/org.openide.modules.ModuleInstall, shows the main window, and closes the modules at exit.
package org.openide.modules;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public final class Main {

    private static final Logger LOG = Logger.getLogger(Main.class.getName());

    private Main() {
    }

    public static void main(String[] args) {
        final List<ModuleInstall> started = start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(started)));
        if (!GraphicsEnvironment.isHeadless()) {
            EventQueue.invokeLater(() -> WindowManager.getDefault().getMainWindow().setVisible(true));
        }
    }

    /** Validates and restores each registered module; a module that fails validation is left out. */
    public static List<ModuleInstall> start() {
        List<ModuleInstall> started = new ArrayList<>();
        for (ModuleInstall mi : Lookup.getDefault().lookupAll(ModuleInstall.class)) {
            try {
                mi.validate();
                mi.restored();
                started.add(mi);
                LOG.fine("Started " + mi.getClass().getName());
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Module " + mi.getClass().getName() + " did not start", e);
            }
        }
        return started;
    }

    /** Asks each module whether it may close, then closes them all; false if one refused. */
    public static boolean stop(List<ModuleInstall> started) {
        for (ModuleInstall mi : started) {
            if (!mi.closing()) {
                return false;
            }
        }
        for (ModuleInstall mi : started) {
            mi.close();
        }
        return true;
    }
}
